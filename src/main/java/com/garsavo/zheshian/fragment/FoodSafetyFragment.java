/*
 * Home screen for a food business's safety tools. It fills a header with the organization's photo,
 * name, rating and list badge, draws a colored QR code, and sends tile taps to management screens,
 * most of them behind an authority check. Loading starts in onCreateView and runs again on every
 * resume, through server posts keyed by the stored jydId. Their callbacks write to the bound views
 * and cache imgs, fullName, leave and licenseNo for later intents. The QR path is a chain:
 * getStreet builds zxingUrl, then getZxing fetches a status, renders the bitmap and shows it in
 * imgMa.
 */
package com.garsavo.zheshian.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.AdditiveManagementActivity;
import com.garsavo.zheshian.activity.CooperativeFirmListActivity;
import com.garsavo.zheshian.activity.DataManagementActivity;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.activity.FoodListActivity;
import com.garsavo.zheshian.activity.HealthCodeGenerateActivity;
import com.garsavo.zheshian.activity.NewCourseAssignListActivity;
import com.garsavo.zheshian.activity.ShianTeamActivity;
import com.garsavo.zheshian.activity.ZxingGenerateActivity;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.Organization;
import com.garsavo.zheshian.bean.QrCodeTypeBean;
import com.garsavo.zheshian.bean.StreetBean;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.utils.ZxingUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Bound views are valid only between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 * Every network callback writes to them, so a response is expected to arrive while the view is
 * still bound.
 */
public class FoodSafetyFragment extends MyBaseFragment {
    @BindView(R.id.headIcon)
    RoundedImageView headIcon;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.grade_status)
    TextView gradeStatus;
    @BindView(R.id.grade_status_image)
    ImageView gradeStatusImage;
    @BindView(R.id.btn_data_management)
    RelativeLayout btnDataManagement;
    @BindView(R.id.btn_employee_management)
    RelativeLayout btnEmployeeManagement;
    @BindView(R.id.btn_dishes_management)
    RelativeLayout btnDishesManagement;
    @BindView(R.id.btn_additive_management)
    RelativeLayout btnAdditiveManagement;
    @BindView(R.id.btn_curriculum_assignment)
    RelativeLayout btnCurriculumAssignment;
    @BindView(R.id.btn_partner_management)
    RelativeLayout btnPartnerManagement;
    @BindView(R.id.btn_zxing_management)
    RelativeLayout btnZxingManagement;
    @BindView(R.id.assign_view)
    View assignView;
    @BindView(R.id.ly_hhb)
    LinearLayout lyHhb;
    @BindView(R.id.btn_health_code_management)
    RelativeLayout btnHealthCodeManagement;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.img_ma)
    ImageView imgMa;
    @BindView(R.id.tv_hhb)
    TextView tvHhb;
    @BindView(R.id.img_hhb)
    ImageView imgHhb;
    private View fragmentView;
    /**
     * Raw operate-image path from the last organization response, empty until one arrives; it is
     * passed unchanged as an extra to the QR and health-code screens.
     */
    private String imgs = "";
    private String fullName = "";
    /**
     * Holds the aramlev value, the same text that gradeStatus shows.
     */
    private String leave = "";
    /**
     * Image path with "zoom" inserted before the extension, used to load the header photo.
     */
    private String zoomPhoto = "";
    private LoadingDialog progressDialog;
    /**
     * QR payload. getStreet sets it just before calling getZxing, and getZxing's callback reads
     * it, so it must be set first.
     */
    private String zxingUrl = "";
    /**
     * Kept in a field so the Runnable posted in getZxing can read the finished bitmap.
     */
    private Bitmap zbitmap;

    /**
     * Stays null until the first organization response sets it, so an early QR or health-code tap
     * sends a null extra.
     */
    private String licenseNo;

    /**
     * Factory that attaches the given Bundle as the fragment's arguments.
     */
    public static FoodSafetyFragment newInstance(Bundle args) {
        FoodSafetyFragment fragment = new FoodSafetyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment after its view is destroyed, and
        // EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentView = inflater.inflate(R.layout.fragment_food_safery, null);
        unbinder = ButterKnife.bind(this, fragmentView);
        // Created before any request is sent, because judgeUserIsAdmin shows this dialog and the
        // organization and admin callbacks cancel it.
        progressDialog = ShowDialog(R.string.please_wait);
        getOrganizationInfo();
        judgeUserIsAdmin();
        getStreet();
        return fragmentView;
    }

    /**
     * Shows the team entry only for login names longer than two characters that start with zz, zc
     * or jy, ignoring case.
     */
    private void isShowShianTeam() {
        String loginName  = SharedPrefUtils.getString(getActivity(),"loginName","");
        boolean isShow = false;
        // The length check needs at least three characters. For example "zz" alone stays hidden,
        // while "ZC01" gives head "ZC", which matches "zc" and shows the entry.
        if(!Util.isEmpty(loginName) && loginName.length()>2){
            String head = loginName.substring(0,2);
            if("zz".equalsIgnoreCase(head) || "zc".equalsIgnoreCase(head) || "jy".equalsIgnoreCase(head)){
                isShow = true;
            }else{
                isShow = false;
            }
        }
        if(isShow){
            tvTeam.setVisibility(View.VISIBLE);
        }else{
            tvTeam.setVisibility(View.GONE);
        }

    }

    /**
     * 获取健康证码
     */
    private void getHealthCode() {
        // Only the exact response "1" shows the health-code tile; any other body hides it. A
        // failure leaves the tile's visibility as it was.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "jcewm");
        String url = "https://www.food-app.example/zsacom/app//health/getDictionaryByType";
        NetWorkUtil.loadDataPost(getActivity(), url, map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totleCount, String msg, int type) {
                if ("1".equals(response)) {
                    btnHealthCodeManagement.setVisibility(View.VISIBLE);
                } else {
                    btnHealthCodeManagement.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(String response, int totleCount, String msg, int state) {

            }
        }));
    }

    private void getOrganizationInfo() {
        // Falls back to -1 when no id is stored, which is then sent as the string "-1".
        int jydId = SharedPrefUtils.getInt(getActivity(), "jydId", -1);
        Map organizationMap = new HashMap();
        organizationMap.put("organizationId",jydId+"");


        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-app.example/zsacom/app/organization/selectOrganizationMessage", organizationMap, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totleCount, String msg, int type) {
                Log.e("lv",response);
                // The dialog is cancelled before parsing, so it closes even if the body has no
                // usable fields.
                progressDialog.cancel();
                // Gson returns null for an empty body, which the following check covers.
                Organization organization = (Organization) new Gson().fromJson(response, Organization.class);
                if (organization != null) {


                    if (!TextUtils.isEmpty(organization.getOperateImg())) {
                        imgs = organization.getOperateImg();
                        if(!Util.isEmpty(imgs)){
                            StringBuilder imgBuilder = new StringBuilder(imgs);
                            // Inserts "zoom" at the last dot. For example "org/a.jpg" becomes
                            // "org/azoom.jpg", and the result is loaded under
                            // HttpUrl.RESOURCE_PREFIX.
                            zoomPhoto = imgBuilder.insert(imgs.lastIndexOf("."), "zoom").toString();
                            Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto).into(headIcon);
                        }
                    } else {
                        headIcon.setImageResource(R.mipmap.touxiang);
                    }
                    fullName = organization.getFullName();
                    leave = organization.getAramlev();
                    companyName.setText(organization.getName());
                    gradeStatus.setText(organization.getAramlev());
                    licenseNo = organization.getLicenseno();
                    // Rating values other than "0", "1" and "2" fall through the switch and leave
                    // the image as it was.
                    if (organization.getDynamicRating() != null && !organization.getDynamicRating().equals("")) {
                        // "0" green, "1" yellow, "2" red
                        switch (organization.getDynamicRating()){
                            case "0":
                                gradeStatusImage.setImageResource(R.mipmap.lv);
                                break;
                            case "1":
                                gradeStatusImage.setImageResource(R.mipmap.huang);
                                break;
                            case "2":
                                gradeStatusImage.setImageResource(R.mipmap.hong);
                                break;
                        }
                    } else {
                            gradeStatusImage.setVisibility(View.VISIBLE);
                    }


                        // "0" hides the list badge, "1" and "2" show it with matching text and
                        // icon, and any other value leaves the badge as it was.
                        if ("0".equals(organization.getBillboard())) {
                            lyHhb.setVisibility(View.GONE);
                        } else if ("1".equals(organization.getBillboard())) {
                            lyHhb.setVisibility(View.VISIBLE);
                            tvHhb.setText("红榜");
                            imgHhb.setImageResource(R.mipmap.ic_zan);
                        } else if ("2".equals(organization.getBillboard())) {
                            lyHhb.setVisibility(View.VISIBLE);
                            tvHhb.setText("黑榜");
                            imgHhb.setImageResource(R.mipmap.ic_cai);
                        }



                }
            }

            @Override
            public void onFailure(String response, int totleCount, String msg, int type) {
                progressDialog.cancel();
                ToastUtil.showToast(getActivity(), msg);
            }

        }));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so callbacks that arrive later no longer point at the
        // destroyed layout.
        unbinder.unbind();
    }

    /**
     * Every branch either builds an intent that is started once at the end, or shows a
     * no-permission toast and leaves intent null.
     */
    @OnClick({R.id.btn_data_management, R.id.btn_employee_management, R.id.btn_dishes_management, R.id.btn_additive_management, R.id.btn_curriculum_assignment, R.id.btn_partner_management, R.id.btn_zxing_management, R.id.btn_health_code_management,R.id.tv_team})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_team:
                intent = new Intent(getActivity(), ShianTeamActivity.class);
                break;
            case R.id.btn_data_management:
                //资料管理
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_organization)) {
                    intent = new Intent(getActivity(), DataManagementActivity.class);
                    // This branch starts its own screen with request code 1001 and then clears
                    // intent, so the shared startActivity at the end does not open it a second
                    // time. The result is handled in onActivityResult.
                    startActivityForResult(intent, 1001);
                    intent = null;
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_employee_management:
                //员工管理
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_user)) {
                    intent = new Intent(getActivity(), EmployeeManagementActivity.class);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_dishes_management:
                //菜品管理
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_variety)) {
                    intent = new Intent(getActivity(), FoodListActivity.class);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_additive_management:
                //添加剂管理
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_additiveSuper)) {
                    intent = new Intent(getActivity(), AdditiveManagementActivity.class);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_curriculum_assignment:
                //课程执行
                intent = new Intent(getActivity(), NewCourseAssignListActivity.class);
                break;
            case R.id.btn_partner_management:
                //公司管理
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_partnership)) {
                    intent = new Intent(getActivity(), CooperativeFirmListActivity.class);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_zxing_management:
                //二维码生成
                if (CommonUtils.checkAuthority(getActivity(), "code", Constants.appcom_qrcode)) {
                    // Passes the header values cached by getOrganizationInfo, so they hold
                    // whatever the last response supplied, or their initial values.
                    intent = new Intent(getActivity(), ZxingGenerateActivity.class).putExtra("imgs", imgs).putExtra("fullName", fullName).putExtra("leave", leave).putExtra("licenseNo", licenseNo);
                } else {
                    ToastUtil.showToast(getActivity(), "暂无权限！");
                }
                break;
            case R.id.btn_health_code_management:
                //健康证码生成
                intent = new Intent(getActivity(), HealthCodeGenerateActivity.class).putExtra("imgs", imgs).putExtra("fullName", fullName).putExtra("leave", leave).putExtra("licenseNo", licenseNo);


                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Fetches the street record for the organization, then builds zxingUrl from jydId, the stored
     * node and a status, and starts getZxing. On success the status is the street's mark; on
     * failure it is 0 and the server message is also shown as a toast.
     */
    private void getStreet() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        String url = "https://www.food-app.example/zsacom/app/organization/getStreetByOrgId";
        NetWorkUtil.loadDataPost(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totleCount, String msg, int type) {
                if (!TextUtils.isEmpty(response)) {
                    StreetBean streetBean = new Gson().fromJson(response, StreetBean.class);

                    // zxingUrl is set before getZxing is called, because getZxing's callback
                    // encodes it.
                    zxingUrl = "https://www.food-app.example/statusweb/h5/healthCode/jumpbox.html?isZsaApp=1&orgId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "") + "&status=" + streetBean.getMark();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point outSize = new Point();
                    display.getSize(outSize);
                    // The QR side is half the screen width for both dimensions. For example, a
                    // 1080-pixel-wide display passes 540.0 as height and width.
                    int h_screen = outSize.x;
                    int v_screen = outSize.y;
                    getZxing(h_screen * 0.5,h_screen * 0.5);
                }
            }

            @Override
            public void onFailure(String response, int totleCount, String msg, int type) {
                // On failure the URL still gets built with status 0, so a QR code is drawn anyway.
                zxingUrl = "https://www.food-app.example/statusweb/h5/healthCode/jumpbox.html?isZsaApp=1&orgId=" + SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "&node=" + SharedPrefUtils.getString(getActivity(), "node", "") + "&status=" + 0;
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                int h_screen = outSize.x;
                int v_screen = outSize.y;
                getZxing(h_screen * 0.5,h_screen * 0.5);
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Asks for the organization's health-code status and encodes zxingUrl into a bitmap colored by
     * that status, then shows it in imgMa.
     */
    private void getZxing(double height, double width) {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        String url = "https://www.food-app.example/zsacom/app/organization/getHealthCodeByOrganization";
        NetWorkUtil.loadDataPost(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totleCount, String msg, int type) {
                if (!TextUtils.isEmpty(response)) {
                    QrCodeTypeBean qrCodeTypeBeans = new Gson().fromJson(response, QrCodeTypeBean.class);
                    // Statuses 0 to 3 each map to their own color. The default set here also
                    // covers any other status and a null bean.
                    int color = Color.parseColor("#7D7D7D");
                    if (qrCodeTypeBeans != null && qrCodeTypeBeans.getHealthCodeStatus() == 0) {
                        color = Color.parseColor("#7D7D7D");
                    } else if (qrCodeTypeBeans != null && qrCodeTypeBeans.getHealthCodeStatus() == 1) {
                        color = Color.parseColor("#16DA23");
                    } else if (qrCodeTypeBeans != null && qrCodeTypeBeans.getHealthCodeStatus() == 2) {
                        color = Color.parseColor("#F9C03D");
                    } else if (qrCodeTypeBeans != null && qrCodeTypeBeans.getHealthCodeStatus() == 3) {
                        color = Color.parseColor("#F05523");
                    }
                    // The double sizes are truncated to int, so 540.7 becomes 540.
                    zbitmap = ZxingUtils.createBitmapByColor(zxingUrl, (int) height, (int) width, null,color);
                    // The view update is posted to the activity's UI thread instead of being done
                    // inside the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgMa.setImageBitmap(zbitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String response, int totleCount, String msg, int type) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the data-management request uses 1001. The result code is ignored, so the header
        // reloads after any return from that screen.
        if (requestCode == 1001) {
            getOrganizationInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the subscription lasts for the
        // fragment's whole life, not just its view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Only message code 67 is handled: it reloads
     * organization info unless the host activity is finishing.
     */
    public void onEventMainThread(MyEvent event) {
        switch (event.getMsgcode()) {
            case 67:
                if(!getActivity().isFinishing()){
                    getOrganizationInfo();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, right after onCreateView, so both requests are sent again
        // then.
        getOrganizationInfo();
        getStreet();
    }

    /**
     * Decides whether the course-assignment tile and its divider are shown. Only a response of
     * exactly "0" shows them; any other body or a failure hides them.
     */
    private void judgeUserIsAdmin() {
        // Shown here and cancelled by whichever callback, from this request or the organization
        // request, completes first.
        progressDialog.show();
        Map map = new HashMap();
        map.put("sysUserId", String.valueOf(SharedPrefUtils.getInt(getActivity(), "id", -1)));
        // Uses 0 as the fallback here, where the other requests use -1.
        int jydId = SharedPrefUtils.getInt(getActivity(), "jydId", 0);
        map.put("organizationId", jydId + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://www.food-app.example/zsacom/app/employeeCourse/isSuper", map, new MyStringCallback(getActivity(), new DealCallBacks() {

            @Override
            public void onSuccess(String response, int totleCount, String msg, int type) {
                progressDialog.cancel();
                if ("0".equals(response)) {
                    btnCurriculumAssignment.setVisibility(View.VISIBLE);
                    assignView.setVisibility(View.VISIBLE);
                } else {
                    btnCurriculumAssignment.setVisibility(View.GONE);
                    assignView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String response, int totleCount, String msg, int state) {
                progressDialog.cancel();
                btnCurriculumAssignment.setVisibility(View.GONE);
                assignView.setVisibility(View.GONE);
            }

        }));
    }

}
