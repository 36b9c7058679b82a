/*
 * Declares a plain Activity subclass that adds no members.
 */
package com.garsavo.zheshian.video.hik;

import android.app.Activity;

public class NewLiveActivity extends Activity {
}
