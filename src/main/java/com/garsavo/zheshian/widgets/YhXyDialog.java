/*
 * Shows a non-cancelable consent dialog whose body text has two tappable links, each opening
 * NativeWebViewActivity with a title and a page URL, and whose two buttons record the user's
 * choice. Confirm stores true and cancel stores false under the shared-preference key
 * isReadXyDialog. The dialog then closes and the optional MyOnListener is notified. Callers
 * construct it, optionally set a listener, call builder() and then show(). The dialog itself never
 * uses the photo adapter or the text-field accessors.
 */
package com.garsavo.zheshian.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.NativeWebViewActivity;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.utils.SharedPrefUtils;

public class YhXyDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView tvContent1;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Read once in the constructor; builder() uses its width for the 85% layout.
     */
    private DisplayMetrics dm;

    private MyOnListener onListener;
    private EditText etWtSm;

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public void setPhotoAdapter(PhotoAdapter photoAdapter) {
        this.photoAdapter = photoAdapter;
    }

    private PhotoAdapter photoAdapter;

    public EditText getEtWtSm() {
        return etWtSm;
    }

    public void setEtWtSm(EditText etWtSm) {
        this.etWtSm = etWtSm;
    }


    public YhXyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Returns this so it can be chained before builder(). A null listener is allowed because both
     * buttons check for it.
     */
    public YhXyDialog setOnListener(MyOnListener onListener) {
        this.onListener = onListener;
        return this;
    }

    public TextView getTxt_title() {
        return txt_title;
    }

    public void setTxt_title(TextView txt_title) {
        this.txt_title = txt_title;
    }

    /**
     * Each call creates a new Dialog and rebuilds the text and spans, so call it once before
     * show().
     */
    public YhXyDialog builder() {
        // 获取Dialog布局
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.yh_xy_dialog, (ViewGroup) dialog.getWindow().getDecorView(), false);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        tvContent1 = (TextView) view.findViewById(R.id.tv_content1);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_enter);
        // 定义Dialog布局和参数
        dialog.setContentView(view);
        // The back key and outside taps cannot close it, so one of the two buttons is the only way
        // out.
        dialog.setCancelable(false);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        //设置超链接内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("感谢您信任并使用浙江外卖在线商户端餐饮商户端！\n" +
                "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，我们将严格按照经您同意的条款使用您的个人信息，以便为您提供更好的服务。");

        // The span ranges are fixed character offsets into the text appended above. Editing
        // anything before them moves the links onto other characters, so the offsets must be
        // recounted whenever the text changes.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                intent.putExtra("title_text", "隐私政策");
                intent.putExtra("url","https://www.merchant-app.example/statusweb/h5/zsaAgreement/privacy.html");
                context.startActivity(intent);
            }

            // Draws the link in the accent colour with no underline, replacing the default link
            // look.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FC8D6A"));
                ds.setUnderlineText(false); //不显示下划线
            }
        }, 73, 79, 0);
        // The second link has the same styling and opens the agreement page. Because span ends are
        // exclusive, the character at offset 79, between the two ranges, is not linked.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, NativeWebViewActivity.class);
                intent.putExtra("title_text", "用户协议");
                intent.putExtra("url","https://www.merchant-app.example/statusweb/h5/zsaAgreement/index.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FC8D6A"));
                ds.setUnderlineText(false); //不显示下划线
            }
        }, 80, 86, 0);
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan, so both
        // links would do nothing.
        tvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The preference is written before dismissing and before the listener runs, so a
                // listener that reads isReadXyDialog already sees the new value.
                SharedPrefUtils.setBoolean(context,"isReadXyDialog",false);
                dismiss();
                if (onListener!=null){
                    onListener.cancle();
                }
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPrefUtils.setBoolean(context,"isReadXyDialog",true);
                dismiss();
                if (onListener!=null){
                    // Passes an empty string, since this dialog has no content to return.
                    onListener.ok("");
                }
            }
        });
        return this;
    }

    /**
     * Ignored until builder() has created the dialog.
     */
    public void show() {
        if (dialog != null && context != null && dialog.getWindow() != null) {
            dialog.show();
        }
    }

    /**
     * Acts only on a dialog that is showing, so the button handlers can call it without checking.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface MyOnListener {
        public void ok(String content);

        public void cancle();
    }

}
