/*
 * Shows a two-button dialog at 85% of the screen width. Cancel closes it, and confirm starts a
 * one-off location lookup and closes the dialog at once without waiting. When the lookup reports
 * back, it builds a short address and opens NewWebViewActivity on a rectification-list page. The
 * page's query string is made from stored user and organization values plus that address. The
 * constructor's context is reused for the lookup and the later activity start, so it must still be
 * able to start activities when the location arrives.
 */
package com.garsavo.zheshian.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.NewWebViewActivity;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import java.util.Calendar;

public class ZlZgDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Button btn_neg,btn_pos;
    private DisplayMetrics dm;
    private TimeSfDialog timeSfDialog;
    private boolean isWarn = true;

    private MyOnListener onListener;

    /**
     * Only reads the display metrics, so builder() must run before show() has anything to display.
     */
    public ZlZgDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
    }


    public ZlZgDialog builder() {
        // 获取Dialog布局
        int minute;
        int hour;
        Calendar mycalendar = Calendar.getInstance();
        hour = mycalendar.get(Calendar.HOUR_OF_DAY);
        minute = mycalendar.get(Calendar.MINUTE);
        // Each builder() call creates a new Dialog, dropping the views from any earlier call.
        dialog = new Dialog(context, R.style.AlertDialogStyle);

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_zl_zg_dialog, (ViewGroup) dialog.getWindow().getDecorView(),
                false);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        // 定义Dialog布局和参数
        dialog.setContentView(view);

        // The width is the display width times 0.85, truncated; 720 px gives 612.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        // 设置按钮监听
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ZlZgDialog.this
                        .dismiss();
            }
        });
        // 定位后打开整改列表
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result arrives later through getAddress. The dismiss below runs first, so
                // the page opens after the dialog is already gone.
                new GetLocationUtil(context, new GetLocationUtil.AddressImpl() {
                    @Override
                    public void getAddress(BDLocation addressStr) {
                        String address = "";
                        // The address is built only when a district is known. District D, no
                        // street and number 12 give "D12". A null result or a null district leaves
                        // it empty, and the page still opens.
                        if (addressStr != null && addressStr.getDistrict() != null) {
                            address = address + addressStr.getDistrict();
                            if (addressStr.getStreet() != null) {
                                address = address + addressStr.getStreet();
                            }
                            if (addressStr.getStreetNumber() != null) {
                                address = address + addressStr.getStreetNumber();
                            }
                        }
                        // The query values come from shared preferences, with -1 for missing ids
                        // and empty strings for missing text, each appended straight after its
                        // parameter name.
                        context.startActivity(new Intent(context, NewWebViewActivity.class)
                                .putExtra("isHidTitle",false).putExtra("isHidXc",true)
                                .putExtra("url","https://www.merchant-app.example/statusweb/merchantH5/#/pages/VideoAnalysisWarn/RectificationList/RectificationList?"
                                +"resource=merchant"
                                +"&userId="+SharedPrefUtils.getInt(context,"id",-1)
                                +"&organizationId="+SharedPrefUtils.getInt(context,"jydId",-1)
                                +"&userOrganizationId="+SharedPrefUtils.getString(context,"organizationId","")
                                +"&organizationName="+SharedPrefUtils.getString(context,"name","")
                                +"&node="+SharedPrefUtils.getString(context,"node","")
                                +"&userName="+SharedPrefUtils.getString(context,"username","")
                                +"&detailAddress="+address));

                    }
                });
                ZlZgDialog.this
                        .dismiss();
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
     * Acts only on a dialog that is showing, so a second call does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface MyOnListener {
        public void ok(String content, boolean isCharge,String remind,String country);

        public void cancle();
    }

}
