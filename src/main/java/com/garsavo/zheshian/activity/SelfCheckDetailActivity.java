/*
 * Shows one food-business self-check result and lets a reviewer act on feedback tied to it. The
 * launching intent supplies the record id and check method, which are read in setContentViewId, or
 * taken from push extras. initData sends two POSTs keyed by that id. The getResult reply goes
 * through onUpdateUI, which fills the header, the signatures, the photos and the count rows,
 * choosing labels and units by template code "506", "507" or "1889". The feedback reply is
 * appended to a list that a RecyclerView adapter shares. The menu and save button open
 * CheckTableActivity, and the review path (doIt, confirm or reason dialog, doitImp) posts a
 * verdict, closes the screen and posts MyEvent(390).
 */
package com.garsavo.zheshian.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.CheckDailSiginAdapter;
import com.garsavo.zheshian.adapter.GVAdpaterOrgin;
import com.garsavo.zheshian.adapter.UpdateOrginInfoCheckAdapter;
import com.garsavo.zheshian.bean.CheckManageBean;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.bean.OrginUpdateInfo;
import com.garsavo.zheshian.bean.SelfCheckDetailMo;
import com.garsavo.zheshian.bean.UserOrganizationListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.PicUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the bound views and the plain fields below, and the network callbacks
 * write to both.
 */
public class SelfCheckDetailActivity extends BaseActivity {

    private boolean aBoolean;

    /**
     * Handles an intent delivered to an already running instance. Only when the intent is flagged
     * isFromPush does it replace id and mCheckMethod. testCheckType "1" maps to method "0", and
     * any other value, null included, maps to "1". It only updates fields and does not itself send
     * a new request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mFromPush = intent.getBooleanExtra("isFromPush", false);
            if (mFromPush) {
                id = intent.getStringExtra("id");
                testCheckType = intent.getStringExtra("testCheckType");
                if ("1".equals(testCheckType)) {
                    mCheckMethod = "0";
                } else {
                    mCheckMethod = "1";
                }
            }
        }
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_companyName)
    TextView mTvCompanyName;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.tv_licenseNo)
    TextView mTvLicenseNo;

    @BindView(R.id.tv_contact)
    TextView mTvContact;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_checkTime)
    TextView mTvCheckTime;

    @BindView(R.id.tv_recorder)
    TextView mTvRecorder;

    @BindView(R.id.tv_checker)
    TextView mTvChecker;

    @BindView(R.id.tv_check_batch)
    TextView mTvCheckBatch;

    @BindView(R.id.tv_check_method)
    TextView mTvCheckMethod;

    @BindView(R.id.tv_check_num)
    TextView mTvCheckNum;

    @BindView(R.id.tv_point_num)
    TextView mTvPointNum;

    @BindView(R.id.point_num)
    TextView mPointNum;

    @BindView(R.id.normal_num)
    TextView mNormalNum;

    @BindView(R.id.tv_normal_num)
    TextView mTvNormalNum;

    @BindView(R.id.tv_point)
    TextView mTvPoint;

    @BindView(R.id.point)
    TextView mPoint;

    @BindView(R.id.normal)
    TextView mNormal;

    @BindView(R.id.tv_normal)
    TextView mTvNormal;

    @BindView(R.id.tv_lack)
    TextView mTvLack;

    @BindView(R.id.tv_lack_num)
    TextView mTvLackNum;

    @BindView(R.id.lack_num)
    TextView mLackNum;

    @BindView(R.id.tv_result)
    TextView mTvResult;

    @BindView(R.id.tv_status)
    TextView mTvStatus;

    @BindView(R.id.tv_result_intro)
    TextView mTvResultIntro;

    @BindView(R.id.tv_save)
    TextView mTvSave;

    @BindView(R.id.tv_handle_result)
    TextView mTvHandleResult;

    @BindView(R.id.iv_menu)
    ImageView mIvMenu;

    @BindView(R.id.open_layout)
    LinearLayout mOpenLayout;

    @BindView(R.id.gv)
    MyGridView gv;

    @BindView(R.id.tv_qm1)
    TextView tvQm1;

    @BindView(R.id.tv_qm2)
    TextView tvQm2;

    @BindView(R.id.iv_pic_fzr)
    ImageView ivPicFzr;

    @BindView(R.id.tv_result_do)
    TextView tvResultDo;

    @BindView(R.id.gv2_ipc)
    MyGridView gv2_ipc;

    @BindView(R.id.tv_dd)
    TextView tvDd;

    @BindView(R.id.tv_temple_name)
    TextView tvTempleName;

    @BindView(R.id.tv_job)
    TextView tvJob;

    @BindView(R.id.tv_fzr_qname)
    TextView tv_fzr_qname;

    @BindView(R.id.tv_jcname)
    TextView tv_jcname;

    @BindView(R.id.ly_fjx)
    LinearLayout lyFjx;

    /**
     * Backing list shared by reference with updateOrginInfoAdapter, so rows appended here appear
     * after notifyDataSetChanged.
     */
    private List<OrginUpdateInfo> Infos = new ArrayList<>();

    private UpdateOrginInfoCheckAdapter updateOrginInfoAdapter;

    @BindView(R.id.lack0_layout)
    LinearLayout mLack0Layout;

    @BindView(R.id.lack1_layout)
    LinearLayout mLack1Layout;

    @BindView(R.id.lack_view)
    View mLackView;

    @BindView(R.id.rv_update)
    RecyclerView rvUpdate;
    @BindView(R.id.tv_lack_name)
    TextView mLack;
    @BindView(R.id.ll_fzr)
    LinearLayout llFzr;

    /**
     * Replaced by each successful getResult reply before it is handed to onUpdateUI.
     */
    private List<UserOrganizationListBean> userOrganizationListBeans = new ArrayList<>();
    private LoadingDialog progressDialog;
    /**
     * id is the record key: it is sent as "id" to getResult, as "resultId" to the feedback list
     * and as checkId to CheckTableActivity. mCheckMethod is forwarded as checkMethodId.
     */
    private String id, mCheckMethod;
    private String yydId;
    private String batch;
    /**
     * Unit suffix, "项" for item counts or "分" for scores, chosen in onUpdateUI and appended to
     * every count shown after that.
     */
    private String type = "";

    /**
     * Thumbnail path built from the signature path by inserting "zoom" before its last dot.
     */
    private String zoomPhoto = "";

    // 是否是推送跳转过来的，如果是的话则根据跳转类型进行界面信息的渲染
    private boolean mFromPush;

    // 是否显示Menu菜单
    private boolean mShowRecorder;

    @BindView(R.id.fjx_layout)
    LinearLayout mFjxLayout;

    @BindView(R.id.fjx_view)
    View mFjxView;

    @BindView(R.id.tv_fjx)
    TextView mTvFjx;

    @BindView(R.id.ll_score)
    LinearLayout ll_jcfs;

    @BindView(R.id.tv_score)
    TextView jcdefen;

    private CheckManageBean.DataBean.ItemsBean itemsBean;

    /**
     * Picks, together with isShowCheckRecord, between the menu icon, a "自检记录" button and a "打印"
     * button in onUpdateUI.
     */
    boolean canPrint = false;

    private String pushType = "";

    private String testCheckType = "";

    private String checkMethod;
    /**
     * Template code from the last reply; it chooses between item-count labels and score labels.
     */
    private String templateType = "";
    private String filename = "word.pdf";
    /**
     * Built on first use in showMenuPopup and reused for every later tap.
     */
    private PopupWindow mMenuPopup = null;
    /**
     * Reason dialog for rejections, created once and reused, with its text box cleared on each
     * show.
     */
    private AlertDialog mAlertDialog;

    /**
     * Reads every launch extra before returning the layout. The "type" extra here is the check
     * method and is unrelated to the unit field named type.
     */
    @Override
    protected int setContentViewId() {

        mCheckMethod = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        yydId = getIntent().getStringExtra("yydId");
        batch = getIntent().getStringExtra("batch");
        mFromPush = getIntent().getBooleanExtra("isFromPush", false);
        mShowRecorder = getIntent().getBooleanExtra("showMenu", false);
        itemsBean = (CheckManageBean.DataBean.ItemsBean) getIntent().getSerializableExtra("items");
        checkMethod = getIntent().getStringExtra("checkMethod");

        // Push intents carry testCheckType rather than type, so the method is derived: "1" gives
        // "0", anything else gives "1".
        if (mFromPush) {
            id = getIntent().getStringExtra("id");
            testCheckType = getIntent().getStringExtra("testCheckType");
            if ("1".equals(testCheckType)) {
                mCheckMethod = "0";
            } else {
                mCheckMethod = "1";
            }
        }
        return R.layout.ac_self_check_detail;
    }

    /**
     * After the base handling, sends an "update" broadcast so that any receiver registered for
     * that action can refresh.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("update");
        sendBroadcast(intent);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        progressDialog = DialogUtils.createLoadingDialog(nowActivity, getString(R.string.please_wait));
        mTvTitle.setText("自检详情");

        // The back icon sends the same "update" broadcast as onBackPressed before finishing.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("update");
                sendBroadcast(intent);
                finish();
            }
        });

        // The adapter itself is attached in initData. This only fixes vertical list layout.
        rvUpdate.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Starts the detail request first, then attaches the feedback adapter before its request
     * starts, so the callback's notifyDataSetChanged reaches an attached adapter.
     */
    @Override
    public void initData() {

        getCheckDetail();
        updateOrginInfoAdapter = new UpdateOrginInfoCheckAdapter(this, Infos,false);
        rvUpdate.setAdapter(updateOrginInfoAdapter);
        getOrginInfo();
    }

    /**
     * Fetches feedback rows for this record. It reads the "rows" array from the reply, has Gson
     * turn it into OrginUpdateInfo objects and appends them to Infos. Because it appends, a second
     * call would add the rows again. A reply without "rows" throws JSONException, which is only
     * printed, so the list is left as it was. The failure callback does nothing.
     */
    private void getOrginInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("resultId", id);

        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/portal/app/feedback/getListByResultId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    Log.i("gsc", "-getOrginInfo---" + response);
                    JSONObject jsonObject = new JSONObject(response);

                    // getString returns the array as JSON text, which Gson parses again with the
                    // list TypeToken.
                    String data = jsonObject.getString("rows");
                    List<OrginUpdateInfo> orginUpdateInformations = new Gson().fromJson(data, new TypeToken<List<OrginUpdateInfo>>() {
                    }.getType());
                    Infos.addAll(orginUpdateInformations);
                    updateOrginInfoAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {

            }
        }));


    }

    /**
     * One handler for the three bound buttons, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_menu, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                showMenuPopup();
                break;
            case R.id.tv_save:
                // tv_save only acts when its label is "自检记录". When onUpdateUI has relabelled it
                // "打印", a tap falls through this case without doing anything.
                String s = mTvSave.getText().toString().trim();
                if (s.equals("自检记录")) {
                    Intent it = new Intent(nowActivity, CheckTableActivity.class);
                    it.putExtra("checkMethodId", mCheckMethod);
                    it.putExtra("titleName", "检查表");
                    it.putExtra("checkId", id);
                    // Extra "type" is sent as the int 1, not as a string.
                    it.putExtra("type", 1);
                    startActivity(it);
                }
                break;
        }
    }

    /**
     * 得到检查详情
     */
    private void getCheckDetail() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);


        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodsafety.example/portal/app/selfCheck/getResult", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Log.i("gsc", "-getCheckDetail---" + response);
                // The dialog is cancelled before parsing, so a parse error never leaves it
                // spinning.
                progressDialog.cancel();
                Gson gson = new Gson();
                SelfCheckDetailMo selfCheckDetailMo = gson.fromJson(response, SelfCheckDetailMo.class);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //userOrganizationList
                    String userOrganizationList = jsonObject.getString("userOrganizationList");
                    userOrganizationListBeans = gson.fromJson(userOrganizationList, new TypeToken<List<UserOrganizationListBean>>() {
                    }.getType());
                    onUpdateUI(selfCheckDetailMo, userOrganizationListBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
                EventBus.getDefault().post(new MyEvent(3900));
                Intent intent = new Intent();
                intent.setAction("update");
                sendBroadcast(intent);
            }
        }));
    }

    /**
     * 更新界面
     *
     * @param checkDetailMo
     */
    private void onUpdateUI(final SelfCheckDetailMo checkDetailMo, List<UserOrganizationListBean> userOrganizationListBeans) {
        if (checkDetailMo == null) {
            return;
        }
        if (checkDetailMo.getTemplateName() != null && !checkDetailMo.getTemplateName().equals("")) {
            tvTempleName.setText("我企业按照《" + checkDetailMo.getTemplateName() + "》开展自查，结果如下：");
        }
        // With isShowCheckRecord "1", the screen offers the menu or the "自检记录" button. Otherwise
        // it offers "打印" or nothing, depending on canPrint.
        if ("1".equals(checkDetailMo.getIsShowCheckRecord())) {
            // 自检详情页面，自检记录按钮只有跟自己项目相关项目才显示，其他不相关的项目只能显示：“打印”按钮
            if (canPrint) {
                mIvMenu.setVisibility(View.VISIBLE);
                mTvSave.setVisibility(View.GONE);
            } else {
                mTvSave.setText("自检记录");
                mTvSave.setVisibility(View.VISIBLE);
                mIvMenu.setVisibility(View.GONE);
            }


        } else {
            if (canPrint) {
                mIvMenu.setVisibility(View.GONE);
                mTvSave.setText("打印");
                mTvSave.setVisibility(View.VISIBLE);
            } else {
                mIvMenu.setVisibility(View.GONE);
                mTvSave.setVisibility(View.GONE);
            }


        }
        mTvResultIntro.setText(checkDetailMo.getExplain());
        // A value of "0" days clears the text. Any other value gets the day suffix, so "7" shows
        // as "7天".
        if ("0".equals(checkDetailMo.programmeDay)) {
            mTvHandleResult.setText("");
        } else {
            mTvHandleResult.setText(checkDetailMo.programmeDay + "天");
        }

        String status = "";

        // Codes 1, 2 and 3 map to pass, fail and suspension. A null or any other code leaves the
        // result text empty.
        if (checkDetailMo.getResultResolve() != null) {
            if (checkDetailMo.getResultResolve() == 1) {
                status = "合格";
            }
            if (checkDetailMo.getResultResolve() == 2) {
                status = "不合格";
            }
            if (checkDetailMo.getResultResolve() == 3) {
                status = "停业整顿";
            }
        }
        tvResultDo.setText(status);
        templateType = checkDetailMo.getTemplateType();
        // A null template code and "507" get item-count labels, while "506" and "1889" get score
        // labels. Any other non-null code, including an empty string, keeps the layout's own label
        // text.
        if (templateType == null && TextUtils.isEmpty(templateType)) {
            tv_jcname.setText("检查项数：");
            mPoint.setText("重点项数：");
            mNormal.setText("一般项数：");
            mLack.setText("合理缺项数：");
        } else {
            if (templateType.equals("507")) {
                tv_jcname.setText("检查项数：");
                mPoint.setText("重点项数：");
                mNormal.setText("一般项数：");
                mLack.setText("合理缺项数：");
            } else if (templateType.equals("506") || templateType.equals("1889")) {
                tv_jcname.setText("检查项总分：");
                mPoint.setText("重点项分数：");
                mNormal.setText("一般项分数：");
                mLack.setText("合理缺项分数：");
            }
        }

        // Grid of organisation signers from the reply's userOrganizationList.
        if (userOrganizationListBeans != null) {
            CheckDailSiginAdapter adapter = new CheckDailSiginAdapter(this, userOrganizationListBeans);
            gv.setAdapter(adapter);
        }
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color)
                .error(R.color.bg_color)
                .priority(Priority.HIGH);
        tv_fzr_qname.setText(checkDetailMo.getFzr());
        // An empty signature path hides the image. Otherwise tapping it opens the picture viewer
        // on the full path, and the view first tries the thumbnail.
        if (Util.isEmpty(checkDetailMo.getPrincipalSignatureImg())) {
            ivPicFzr.setVisibility(View.GONE);
        } else {
            ivPicFzr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicUtils.goToPicDail(nowActivity, checkDetailMo.getPrincipalSignatureImg(), 0);
                }
            });
            if (!Util.isEmpty(checkDetailMo.getPrincipalSignatureImg())) {
                // "a/sign.png" becomes "a/signzoom.png". If that thumbnail fails to load,
                // onLoadFailed falls back to the full path, loading it straight into the view.
                zoomPhoto = new StringBuilder(checkDetailMo.getPrincipalSignatureImg()).insert(checkDetailMo.getPrincipalSignatureImg().lastIndexOf("."), "zoom").toString();
                Glide.with(this).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto).apply(options2).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivPicFzr.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Glide.with(nowActivity).load(HttpUrl.RESOURCE_PREFIX + checkDetailMo.getPrincipalSignatureImg()).apply(options2).into(ivPicFzr);
                    }
                });
            }

        }
        RequestOptions options3 = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color)
                .error(R.color.bg_color)
                .priority(Priority.HIGH);
        // The image field is a comma-separated list: "a.jpg,b.jpg" gives two grid cells, and an
        // empty string gives one empty entry.
        String[] split = checkDetailMo.image.split(",");
        GVAdpaterOrgin adpaterOrgin = new GVAdpaterOrgin(this, Arrays.asList(split));
        gv2_ipc.setAdapter(adpaterOrgin);
        mTvCompanyName.setText(checkDetailMo.yydName);

        mTvAddress.setText(checkDetailMo.dizhi);
        mTvLicenseNo.setText(checkDetailMo.permitnumber);
        // Contact and signer both show fzr, while recorder and checker both show relname.
        mTvContact.setText(checkDetailMo.fzr);
        mTvPhone.setText(checkDetailMo.fzrtel);
        mTvCheckTime.setText(checkDetailMo.createTime);
        mTvRecorder.setText(checkDetailMo.relname);
        mTvChecker.setText(checkDetailMo.relname);
        tvJob.setText(checkDetailMo.getJob());

        String checkType = "";
        // Check method 0 is on-site and 1 is online. Any other value leaves the text blank.
        switch (checkDetailMo.getCheck()) {
            case 0://0-现场检查,1-在线检查
                checkType = "现场检查";
                break;
            case 1:
                checkType = "在线检查";
                break;
        }
        mTvCheckMethod.setText(checkType);
        mTvCheckBatch.setText(String.valueOf(checkDetailMo.getCheckCount()));

        // This local shadows the field. String.valueOf turns a null code into the text "null",
        // which matches no case below and falls to the final else, with item counts.
        String templateType = String.valueOf(checkDetailMo.getTemplateType());

        // Shown by default here and hidden again further down for "507".
        lyFjx.setVisibility(View.VISIBLE);
        if (templateType == null || TextUtils.isEmpty(templateType)) {
            mTvCheckNum.setText(checkDetailMo.countNum + "项");
            type = "项";
        } else {
            // For "506" the total prefers total over countNum. The score prefers score; otherwise
            // it is countNum minus both problem counts, so 100, 3 and 5 give a float of 92.0,
            // shown as "92.0分".
            if (templateType.equals("506")) {
                type = "分";
                if (!TextUtils.isEmpty(checkDetailMo.total)) {
                    mTvCheckNum.setText(checkDetailMo.total + type);
                } else {
                    mTvCheckNum.setText(checkDetailMo.getCountNum() + type);
                }
                if (!TextUtils.isEmpty(checkDetailMo.score)) {
                    jcdefen.setText(checkDetailMo.score + type);
                } else {
                    float totalScore = Float.valueOf(checkDetailMo.countNum) - Float.valueOf(checkDetailMo.getBugCommonlyNum()) - Float.valueOf(checkDetailMo.getBugImportantNum());
                    jcdefen.setText(totalScore + type);

                }
                ll_jcfs.setVisibility(View.VISIBLE);
                // The extra-points row is shown in both branches, with "0分" when bjfScore is
                // empty.
                if (!TextUtils.isEmpty(checkDetailMo.bjfScore)) {
                    mFjxLayout.setVisibility(View.VISIBLE);
                    mFjxView.setVisibility(View.VISIBLE);
                    mTvFjx.setText(checkDetailMo.bjfScore + type);
                } else {
                    mFjxLayout.setVisibility(View.VISIBLE);
                    mFjxView.setVisibility(View.VISIBLE);
                    mTvFjx.setText("0" + type);
                }
            } else if (templateType.equals("507")) {
                mTvCheckNum.setText(checkDetailMo.countNum + "项");
                ll_jcfs.setVisibility(View.GONE);
                type = "项";
            } else if (templateType.equals("1889")) {

                mTvCheckNum.setText(checkDetailMo.total + "分");
                type = "分";
                ll_jcfs.setVisibility(View.VISIBLE);
                jcdefen.setText(checkDetailMo.score + "分");
                if (!TextUtils.isEmpty(checkDetailMo.bjfScore)) {
                    mFjxLayout.setVisibility(View.VISIBLE);
                    mFjxView.setVisibility(View.VISIBLE);
                    mTvFjx.setText(checkDetailMo.bjfScore + type);
                } else {
                    mFjxLayout.setVisibility(View.VISIBLE);
                    mFjxView.setVisibility(View.VISIBLE);
                    mTvFjx.setText("0" + type);
                }
            } else {
                mTvCheckNum.setText(checkDetailMo.countNum + "项");
                type = "项";
            }
        }
        // Important-item row. "506" and "507" prefix the listed problems with "发现问题：", and "1889"
        // uses "得分项序号：". With no list the count becomes "0" plus the unit, and other template
        // codes leave these two views as they were.
        mTvPointNum.setText(checkDetailMo.importantNum + type);
        if ("506".equals(checkDetailMo.getTemplateType())) {
            if (!TextUtils.isEmpty(checkDetailMo.important)) {
                mTvPoint.setText("发现问题：" + checkDetailMo.important);
                mPointNum.setText(checkDetailMo.getBugImportantNum() + type);
            } else {
                mTvPoint.setText("发现问题：");
                mPointNum.setText("0" + type);
            }
        } else if ("507".equals(checkDetailMo.getTemplateType())) {
            lyFjx.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(checkDetailMo.getImportant())) {
                mTvPoint.setText("发现问题：" + checkDetailMo.getImportant());
                mPointNum.setText(checkDetailMo.getBugImportantNum() + type);
            } else {
                mTvPoint.setText("发现问题：");
                mPointNum.setText("0" + type);
            }
        } else if ("1889".equals(checkDetailMo.getTemplateType())) {
            if (!TextUtils.isEmpty(checkDetailMo.getImportant())) {
                mTvPoint.setText("得分项序号：" + checkDetailMo.getImportant());
                mPointNum.setText(checkDetailMo.getBugImportantNum() + type);
            } else {
                mTvPoint.setText("得分项序号：");
                mPointNum.setText("0" + type);
            }
        }

        // Same pattern for the general-item row, using commonly and bugCommonlyNum.
        mTvNormalNum.setText(checkDetailMo.commonlyNum + type);
        if ("506".equals(checkDetailMo.getTemplateType())) {
            if (!TextUtils.isEmpty(checkDetailMo.commonly)) {
                mTvNormal.setText("发现问题：" + checkDetailMo.commonly);
                mNormalNum.setText(checkDetailMo.getBugCommonlyNum() + type);
            } else {
                mTvNormal.setText("发现问题：");
                mNormalNum.setText("0" + type);
            }
        } else if ("507".equals(checkDetailMo.getTemplateType())) {
            if (!TextUtils.isEmpty(checkDetailMo.commonly)) {
                mTvNormal.setText("发现问题：" + checkDetailMo.commonly);
                mNormalNum.setText(checkDetailMo.getBugCommonlyNum() + type);
            } else {
                mTvNormal.setText("发现问题：");
                mNormalNum.setText("0" + type);
            }
            lyFjx.setVisibility(View.GONE);
        } else if ("1889".equals(checkDetailMo.getTemplateType())) {
            if (!TextUtils.isEmpty(checkDetailMo.commonly)) {
                mTvNormal.setText("得分项序号：" + checkDetailMo.commonly);
                mNormalNum.setText(checkDetailMo.getBugCommonlyNum() + type);
            } else {
                mTvNormal.setText("得分项序号：");
                mNormalNum.setText("0" + type);

            }
        }

        // The reasonable-missing rows are shown and filled only for "507" and hidden for "506" and
        // "1889". Any other code leaves their visibility and text untouched.
        if (!"506".equals(checkDetailMo.getTemplateType()) && !"1889".equals(checkDetailMo.getTemplateType())) {
            if ("507".equals(checkDetailMo.getTemplateType())) {
                mTvLackNum.setText(checkDetailMo.reasonableNum + type);
                if (!TextUtils.isEmpty(checkDetailMo.reasonable)) {
                    mTvLack.setText("发现问题：" + checkDetailMo.reasonable);
                } else {
                    mTvLack.setText("发现问题：");
                }
                mLackView.setVisibility(View.VISIBLE);
                mLack0Layout.setVisibility(View.VISIBLE);
                mLack1Layout.setVisibility(View.VISIBLE);
                lyFjx.setVisibility(View.GONE);
            }
        } else {
            mLackView.setVisibility(View.GONE);
            mLack0Layout.setVisibility(View.GONE);
            mLack1Layout.setVisibility(View.GONE);
        }
        mTvResult.setText(checkDetailMo.conclusion);
        mTvResultIntro.setText(checkDetailMo.explain);

        // A flag of 0 means open for business. Any other value marks the business closed, hides
        // the open-business section and both action controls, and zeroes every count with the
        // current unit. Because this runs last, it overrides the values set above.
        if (checkDetailMo.isClosedFlag == 0) {
            mTvStatus.setText("正常营业");
            mOpenLayout.setVisibility(View.VISIBLE);
        } else {
            mTvStatus.setText("关转并停");
            mOpenLayout.setVisibility(View.GONE);
            mIvMenu.setVisibility(View.GONE);
            mTvSave.setVisibility(View.GONE);
            // 关转并停状态下，各项检查项数置为：0
            mTvCheckNum.setText("0" + type);
            mTvPointNum.setText("0" + type);
            mTvPoint.setText("发现问题：");
            mPointNum.setText("0" + type);
            mTvNormalNum.setText("0" + type);
            mTvNormal.setText("发现问题：");
            mNormalNum.setText("0" + type);
            mTvLackNum.setText("0" + type);
        }

    }

    /**
     * Confirmation step of a review. A confirmed pass (1) posts straight away, while a confirmed
     * reject (2) opens the reason dialog. Any other value gets an empty message, and OK only
     * dismisses.
     */
    private void showAlterMsg(final int isPass, final int id) {
        final com.garsavo.zheshian.widgets.AlertDialog mAlertDialog = new com.garsavo.zheshian.widgets.AlertDialog(SelfCheckDetailActivity.this).builder();
        mAlertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (isPass == 1) {
                    doitImp(isPass, id);
                } else if (isPass == 2) {
                    showRejectDialog(id);
                }
            }
        };
        String sss = "";
        if (isPass == 2) {
            sss = "确认驳回此次反馈审核?";
        } else if (isPass == 1) {
            sss = "确认通过此次反馈审核?";
        }
        mAlertDialog.setCancelable(false)
                .setTitle(getResources().getString(R.string.prompt))
                .setMsg(sss)
                .setPositiveButton(getResources().getString(R.string.ok), clickListener).show();
    }

    /**
     * Reason dialog for a rejection. The views are looked up after show() because an AlertDialog
     * builds its content on first show, so an earlier lookup finds nothing. Listeners are attached
     * again on each call and replace the previous ones. The window gets an empty background and a
     * width of 280dp.
     */
    private void showRejectDialog(final int id) {
        if (mAlertDialog == null) {
            AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);
            mAlertDialog = mAlertDialogBuilder.setView(
                    R.layout.dialog_reject_feedback).setCancelable(true).create();
        }

        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window wmlpWindow = mAlertDialog.getWindow();
        wmlpWindow.setBackgroundDrawable(new BitmapDrawable());
        wmlpWindow.setGravity(Gravity.CENTER);
        wmlpWindow.setLayout(CommonUtils.dip2px(nowActivity, 280), LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText etContent = mAlertDialog.findViewById(R.id.et_reason);
        etContent.setText("");

        mAlertDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input keeps the dialog open with a prompt. Text is
                // trimmed before it is sent as the reason.
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mAlertDialog.dismiss();
                    doitImp(2, id, content);
                } else {
                    ToastUtil.showToast(nowActivity, "请输入驳回原因");
                }
            }
        });
    }

    /**
     * Entry point for a verdict. A pass needs confirmation, and a reject goes straight to the
     * reason dialog. Other values do nothing.
     */
    public void doIt(int isPass, int id) {
        if (isPass == 1) {
            showAlterMsg(isPass, id);
        } else if (isPass == 2) {
            showRejectDialog(id);
        }
    }

    /**
     * Posts the verdict with the user id stored under "id" in shared preferences, or 0 if it is
     * absent. Success and failure both finish the screen and post MyEvent(390); failure also shows
     * the server message first.
     */
    private void doitImp(final int isPass, final int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("isPass", isPass + "");
        params.put("userId", SharedPrefUtils.getInt(this, "id", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.DoIT, params, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                finish();
                EventBus.getDefault().post(new MyEvent(390));
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
                finish();
                EventBus.getDefault().post(new MyEvent(390));
            }
        }));
    }

    /**
     * Same as the two-argument form, but noPassReason is sent only when isPass is 2.
     */
    private void doitImp(final int isPass, final int id, final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("isPass", isPass + "");
        if (isPass == 2) {
            params.put("noPassReason", content);
        }
        params.put("userId", SharedPrefUtils.getInt(this, "id", 0) + "");
        NetWorkUtil.loadDataPost(nowActivity, HttpUrl.DoIT, params, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                finish();
                EventBus.getDefault().post(new MyEvent(390));
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(nowActivity, msg);
                finish();
                EventBus.getDefault().post(new MyEvent(390));
            }
        }));
    }

    @Override
    public void setOnListener() {

    }

    /**
     * Binds the views again right after the base onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 显示菜单Menu popup
     */
    private void showMenuPopup() {
        if (mMenuPopup == null) {
            mMenuPopup = new PopupWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.popup_of_check_menu, null);
            mMenuPopup.setWidth(CommonUtils.dip2px(this, 115));
            mMenuPopup.setHeight(CommonUtils.dip2px(this, 96));
            mMenuPopup.setContentView(view);
            mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopup.setOutsideTouchable(true);
            mMenuPopup.setFocusable(true);
            TextView mPrint = (TextView) view.findViewById(R.id.tv_print);
            mPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuPopup.dismiss();
                }
            });

            TextView mTableView = (TextView) view.findViewById(R.id.tv_table);
            mTableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuPopup.dismiss();
                    Intent it = new Intent(nowActivity, CheckTableActivity.class);
                    it.putExtra("checkMethodId", mCheckMethod);
                    it.putExtra("titleName", "检查表");
                    it.putExtra("checkId", id);
                    it.putExtra("type", 1);
                    startActivity(it);
                }
            });
        }
        mMenuPopup.showAsDropDown(mIvMenu);
    }

}
