/*
 * Declares an empty Activity subclass with no fields, methods or behavior of its own.
 */
package com.garsavo.zheshian.activity;

import android.app.Activity;

public class FaceRegisterActivity extends Activity {
}
