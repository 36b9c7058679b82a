/*
 * Shows an image resource in a BottomDialog-styled dialog built from dialog_rules; tapping the
 * image dismisses the dialog.
 */
package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.garsavo.zheshian.R;

/**
 * 规则说明：整屏显示一张规则图片，点一下关闭
 */
public class RulesDialog extends Dialog {

    public RulesDialog(Activity context, int imageRes) {
        super(context, R.style.BottomDialog);
        // The content view must be set before findViewById, which searches only the dialog's
        // content.
        setContentView(R.layout.dialog_rules);
        ImageView image = (ImageView) findViewById(R.id.iv_rules);
        image.setImageResource(imageRes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
