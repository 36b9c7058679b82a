/*
 * Declares an Activity subclass with no members of its own.
 */
package com.garsavo.zheshian.video.dahua;

import android.app.Activity;

public class PlayOnlineActivity extends Activity {
}
