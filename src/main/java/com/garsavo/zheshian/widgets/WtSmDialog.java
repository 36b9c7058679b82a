/*
 * Builds a centered dialog with a title, a text field and a photo RecyclerView, sized to 85% of
 * the screen width, and gives the trimmed text to a MyOnListener on confirm. Callers construct it,
 * call builder() to inflate and wire the views, and then call show(). The getters expose the
 * inflated views so the caller can set the title or attach a PhotoAdapter to the list. Screen
 * metrics are read once, in the constructor.
 */
package com.garsavo.zheshian.widgets;

import android.app.Dialog;
import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.question.QuestionBtnItem;

import java.util.ArrayList;
import java.util.List;

public class WtSmDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Captured once in the constructor, so a later rotation does not change the width that
     * builder() computes.
     */
    private DisplayMetrics dm;

    private MyOnListener onListener;
    private EditText etWtSm;
    private RecyclerView ryPhoto;
    private List<String> mPhoto =new ArrayList();
    /**
     * Only its getter and setter use it; nothing inside the dialog reads or fills it.
     */
    private ArrayList<String> networkListPath = new ArrayList<>();
    public EditText getEtWtSm() {
        return etWtSm;
    }

    public void setEtWtSm(EditText etWtSm) {
        this.etWtSm = etWtSm;
    }

    public RecyclerView getRyPhoto() {
        return ryPhoto;
    }

    public void setRyPhoto(RecyclerView ryPhoto) {
        this.ryPhoto = ryPhoto;
    }

    public ArrayList<String> getNetworkListPath() {
        return networkListPath;
    }

    public void setNetworkListPath(ArrayList<String> networkListPath) {
        this.networkListPath = networkListPath;
    }

    private PhotoAdapter photoAdapter;
    private QuestionBtnItem questionBtnItem;

    public PhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public void setPhotoAdapter(PhotoAdapter photoAdapter) {
        this.photoAdapter = photoAdapter;
    }

    public TextView getTxt_title() {
        return txt_title;
    }

    public void setTxt_title(TextView txt_title) {
        this.txt_title = txt_title;
    }

    /**
     * Stores the listener and item and reads the display metrics. No views exist until builder()
     * runs.
     */
    public WtSmDialog(Context context, MyOnListener listener, QuestionBtnItem questionBtnItem) {
        this.context = context;
        this.onListener = listener;
        this.questionBtnItem = questionBtnItem;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Each call creates a new Dialog and inflates the layout again, replacing the view fields from
     * any earlier call. Returning this lets callers chain into show().
     */
    public WtSmDialog builder() {
        // 获取Dialog布局
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.wt_sm_dialog, (ViewGroup) dialog.getWindow().getDecorView(), false);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        etWtSm = (EditText) view.findViewById(R.id.et_wt_sm);// 内容
        ryPhoto = (RecyclerView) view.findViewById(R.id.photo_recycler_view);// 图片
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_enter);
        // 定义Dialog布局和参数
        dialog.setContentView(view);
        // The width is the display width times 0.85, truncated, so 1080 px gives 918. The height
        // follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Cancel only closes the dialog; the listener's cancle method is not called here.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm passes the text with the surrounding whitespace removed, so "  ok " becomes
        // "ok". It leaves the dialog open, so closing it is up to the listener.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onListener.ok(etWtSm.getText().toString().trim());
            }
        });
        return this;
    }

    /**
     * Does nothing if builder() has not run, so calling show() first is silently ignored.
     */
    public void show() {
        if (dialog != null && context != null && dialog.getWindow() != null) {
            dialog.show();
        }
    }

    /**
     * Acts only on a dialog that is showing, so extra calls do nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Implemented by the caller. Only ok is triggered from within this class.
     */
    public interface MyOnListener {
        public void ok(String content);

        public void cancle();
    }

}
