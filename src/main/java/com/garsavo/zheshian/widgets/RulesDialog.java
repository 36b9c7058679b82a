package com.garsavo.zheshian.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

/**
 * 台账流程说明：整屏显示一张说明图，点击关闭
 */
public class RulesDialog extends Dialog {

    public RulesDialog(Activity activity, int imageRes) {
        super(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageResource(imageRes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
    }
}
