/*
 * Declares an AppCompatActivity subclass that adds no fields or methods.
 */
package com.garsavo.zheshian.video.daxun;

import androidx.appcompat.app.AppCompatActivity;

public class DaXunVedioActivity extends AppCompatActivity {
}
