/*
 * Drives a staff-entry form. When the view is created it fires independent requests for duties,
 * departments, safety teams, education and health-certificate dictionaries, AI-enabled rooms and
 * the AI device. When the host Intent carries an "id", it also loads that person's record and face
 * image into the form. Request callbacks fill shared lists and selected-id fields, which the
 * chooser dialogs and picker activities read and overwrite. A host calls pdGz to copy and check
 * the text inputs, then submit to post them. After a successful post, isFinishLis is told the
 * outcome and, if a new face was captured, the image is uploaded.
 */
package com.garsavo.zheshian.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BanzuListActivity;
import com.garsavo.zheshian.activity.BumenListActivity;
import com.garsavo.zheshian.activity.ShowPicDetailActivity;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.AiFaceImageBean;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.DutyBean;
import com.garsavo.zheshian.bean.EmployeeBean;
import com.garsavo.zheshian.bean.GroupBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.bean.ShianTeamMo;
import com.garsavo.zheshian.bean.SpecialRoomMo;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.PhotoUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.utils.ValidatorUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.zhouzhuo810.cameracardcrop.CropActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员录入
 */
public class StepEmployeeFrg extends MyBaseFragment implements PhotoDialogs.PhotoCallback {

    public NewCustomDatePicker customDatePicker;
    public NewCustomDatePicker customDatePickerBrith;
    /**
     * Set in initData with the "yyyy-MM-dd HH:mm" pattern and China locale, and used there to
     * build now.
     */
    public SimpleDateFormat sdf;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    @BindView(R.id.groupSa)
    RadioGroup groupSa;

    @BindView(R.id.contact_information)
    EditText contactInformation;

    /**
     * Click dispatcher for the form rows. The department row returns its pick through resultCode
     * 1000 in onActivityResult, which switches on the result code, not on the request code 4008
     * sent here.
     */
    @OnClick({R.id.tv_education, R.id.ly_sa_xz,R.id.department, R.id.position,R.id.second_layout,R.id.third_layout,R.id.reupload_layout,R.id.first_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.department:
                Intent intent = new Intent(getActivity(), BumenListActivity.class);
                intent.putExtra("bumen", (Serializable) departmentBeanList);
                startActivityForResult(intent, 4008);
                break;
            case R.id.position:
                // The duty chooser is built on the first click only and bound to the same
                // dutyBeanList instance that getDuty fills asynchronously.
                if (dutyChoseView == null) {
                    dutyChoseView = new MyChoseView<>(getActivity(), new BaseWheelAdapter(getActivity(), dutyBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DutyBean duty = dutyBeanList.get(index);
                            if (duty != null) {
                                return duty.getName();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DutyBean>() {
                        @Override
                        public void onChange(DutyBean duty) {
                            // zhiwu holds the duty id that submit sends as "duty"; the TextView
                            // only shows the name.
                            zhiwu = duty.getId();
                            position.setText(duty.getName());
                        }
                    });
                    dutyChoseView.bindData(dutyBeanList);
                }
                Utils.hideKeyBoard(getActivity());
                dutyChoseView.show(view);
                break;
            case R.id.tv_education:
                // Unlike the other choosers, the education chooser is rebuilt on every click from
                // the dictionary list that getDictionaryByType stored under "cyry_jycd". Until
                // that request has stored the key, a "no data" toast is shown instead.
                if (dialogData.get("cyry_jycd") != null) {
                    eduChoseView = new MyChoseView<>(getActivity(), new BaseWheelAdapter(getActivity(), dialogData.get("cyry_jycd")) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DictionaryBean cyry = dialogData.get("cyry_jycd").get(index);
                            if (cyry != null) {
                                return cyry.getKeyValue();
                            }
                            return null;
                        }
                    }, new OnChangeListener<DictionaryBean>() {
                        @Override
                        public void onChange(DictionaryBean dictionaryBean) {
                            tvEducation.setText(dictionaryBean.getKeyValue());
                            // eduId is what pdGz checks and submit sends as "education", so an
                            // education row counts as chosen only through this listener or
                            // getInfo.
                            eduId = dictionaryBean.getId();
                        }
                    });
                    eduChoseView.bindData(dialogData.get("cyry_jycd"));
                    Utils.hideKeyBoard(getActivity());
                    eduChoseView.show(view);
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.not_data));
                }
                break;
            case R.id.ly_sa_xz:
                // Built once, like the duty chooser, over teamMoList as filled by getTeamList.
                if (saXzChoseView == null) {
                    saXzChoseView = new MyChoseView<>(getActivity(), new BaseWheelAdapter(getActivity(), teamMoList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            ShianTeamMo smo = teamMoList.get(index);
                            if (smo != null) {
                                return smo.name;
                            }
                            return null;
                        }
                    }, new OnChangeListener<ShianTeamMo>() {
                        @Override
                        public void onChange(ShianTeamMo smo) {
                            // teamGroupId is the safety-team id that pdGz requires when "yes" is
                            // checked and that submit sends as "groupId".
                            teamGroupId = smo.id;
                            tvSaXz.setText(smo.name);
                        }
                    });
                    saXzChoseView.bindData(teamMoList);
                }

                Utils.hideKeyBoard(getActivity());
                saXzChoseView.show(view);
                break;
            case R.id.third_layout:
                // The second and third tiles open the detail viewer on the same mFaceImage string,
                // distinguished only by the position extra (2 here, 1 below).
                Intent intent2 = new Intent(getActivity(), ShowPicDetailActivity.class);
                intent2.putExtra("pics", mFaceImage);
                intent2.putExtra("position", 2);
                startActivity(intent2);
                break;
            case R.id.second_layout:
                Intent intent1 = new Intent(getActivity(), ShowPicDetailActivity.class);
                intent1.putExtra("pics", mFaceImage);
                intent1.putExtra("position", 1);
                startActivity(intent1);
                break;
            // Re-upload asks for confirmation first, then opens the same camera flow as an empty
            // first tile.
            case R.id.reupload_layout:
                showSureChangeDialog();
                break;
            case R.id.first_layout:
                // A visible first image means a face already exists, so the tile opens the viewer
                // with the extra "isBd" set to the string "true". Otherwise it opens the camera,
                // and the shot comes back under request 909.
                if (ivFirst.getVisibility() == View.VISIBLE) {
                    Intent intent3 = new Intent(getActivity(), ShowPicDetailActivity.class);
                    intent3.putExtra("pics", mFaceImage);
                    intent3.putExtra("position", 0);
                    intent3.putExtra("isBd","true");
                    startActivity(intent3);
                } else {
                    PictureSelector.create(getActivity())
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .compress(true)// 是否压缩 true or false
                            .forResult(909);
                }

                break;
            default:
                break;
        }
    }

    // 校验录入信息，不通过时提示并返回 false
    public boolean pdGz() {
        relname = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(relname)) {
            progressDialog.dismiss();
            ToastUtil.showToast(getActivity(), "请输入姓名");
            return false;
        }
        // eduId is only filled by the education chooser or by getInfo, so typing cannot satisfy
        // this check.
        if (Util.isEmpty(eduId)) {
            progressDialog.dismiss();
            ToastUtil.showMessage("请选择文化程度");
            return false;
        }
        tel = contactInformation.getText().toString().trim();
        if (TextUtils.isEmpty(tel) || !ValidatorUtil.isPhone(tel)) {
            progressDialog.dismiss();
            ToastUtil.showToast(getActivity(), "请输入正确格式的手机号");
            return false;
        }
        midCard = idCard.getText().toString().trim();
        // With no id (a new record), the ID number must pass ValidatorUtil.isIdCard. When editing,
        // any non-empty text is accepted. For example, "123" is rejected for a new person but
        // passes for an existing one.
        if (Util.isEmpty(id)) {
            if (Util.isEmpty(midCard) || !ValidatorUtil.isIdCard(midCard)) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), "请输入正确格式的身份证号");
                return false;
            }
        } else if (Util.isEmpty(midCard)) {
            progressDialog.dismiss();
            ToastUtil.showToast(getActivity(), "请输入正确格式的身份证号");
            return false;
        }
        // The safety-team choice is mandatory only when the "yes" radio is checked; with "no",
        // teamGroupId is ignored here and omitted by submit.
        if (radioYes.isChecked() && teamGroupId.equals("")) {
            ToastUtil.showToast(getActivity(), "请选择食安管理岗位");
            progressDialog.dismiss();
            return false;
        }
        return true;
    }

    @BindView(R.id.name)
    EditText nameView;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;
    @BindView(R.id.third_layout)
    LinearLayout thirdLayout;
    @BindView(R.id.reupload_layout)
    RelativeLayout reuploadLayout;
    @BindView(R.id.account_line)
    View accountLine;
    @BindView(R.id.id_card)
    EditText idCard;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    @BindView(R.id.first_layout)
    RelativeLayout firstLayout;
    @BindView(R.id.banzu)
    TextView banzu;
    @BindView(R.id.lv_bz)
    LinearLayout lvBz;

    @BindView(R.id.ly_sa_xz)
    LinearLayout lySaXz;
    @BindView(R.id.tv_sa_xz)
    TextView tvSaXz;

    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_reupload)
    TextView tvReupload;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    /**
     * Keyed by dictionary type; getDictionaryByType stores "jkz_lb" and "cyry_jycd" lists here,
     * and a later response for the same type replaces the earlier list.
     */
    public Map<String, List<DictionaryBean>> dialogData = new HashMap<>();
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    public boolean isEnable = false;

    public String[] items = {"是", "否"};
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.ly_ai_face)
    LinearLayout lyAiFace;
    public String type = "";
    public int check = 0;
    public String loginName = "";

    /**
     * aiDeviceId from isUploadAi; it stays "" when the lookup fails, and submitTailor then sends
     * "".
     */
    public String devId = "";
    @BindView(R.id.radioYes)
    RadioButton radioYes;
    @BindView(R.id.radioNo)
    RadioButton radioNo;
    public String name = "";

    public ArrayList<String> networkListPath = new ArrayList<>();
    /**
     * Backing list of the ID-photo grid; index 0 holds an empty ImgUrl for the add tile, and
     * onActivityResult adds real photos after it.
     */
    public ArrayList<ImgUrl> listPath = new ArrayList<>();

    public String isCity;
    /**
     * Read from the "jydId" preference with default 0, so a missing value yields "0"; it is sent
     * as organizationId by isUploadAi and submit.
     */
    public String yydId;
    @BindView(R.id.department)
    TextView department;
    /**
     * Filled by selectAlldept and passed whole to the department picker activity.
     */
    public List<DepartmentBean> departmentBeanList = new ArrayList<>();
    /**
     * Set from the department picker or from getInfo. The team-group button refuses to open while
     * it is empty, and each new value triggers getGroupInfo.
     */
    private String departmentId;

    public MyChoseView departmentVhoseView;
    public MyChoseView bzChoseView;
    public MyChoseView eduChoseView;

    public MyChoseView saXzChoseView;
    //    班组
    public List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Selected team-group id, sent by submit as "teamGroup"; getGroupInfo resets it to "" because
     * the old group belongs to the previous department.
     */
    public String groupid = "";
    public MyChoseView typeChoseView;
    public MyChoseView dutyChoseView;
    public TagAdapter mTagAdapter;
    /**
     * Rooms from getUsableRoom, shown as tags in flowLayout; submit maps selected tag positions
     * back into this list to read room ids.
     */
    public List<SpecialRoomMo> mData = new ArrayList<>();
    public int indexChose = -1; //选中的
    public PhotoAdapter photoAdapter;
    /**
     * Set only by a fresh face capture in onActivityResult; a non-empty value makes a successful
     * submit call submitTailor. getAiFace does not set it, so an image already on the server is
     * not uploaded again.
     */
    public String tailorUrl = "";
    public String now = "";
    /**
     * Taken from the loaded record's sysUserId and passed to submitTailor on edit, where the
     * isEdit branch uses id instead.
     */
    public String mUserOrId = "";
    /**
     * Safety-team id from the loaded record. Both getInfo and getTeamList try to match it against
     * teamMoList, because either response may arrive first and only the later one finds both sides
     * present.
     */
    public String groupId = "";
    @BindView(R.id.group_sex)
    RadioGroup groupSex;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    /**
     * Rooms already assigned to the loaded person. getUsableRoom and getInfo each preselect them
     * in the tag list, whichever finishes second, and submit also sends them as "originals".
     */
    public List<EmployeeBean.NodeMo> mCheckedRoom = new ArrayList<>();
    private JkzMo mJkzMo;
    private boolean mShowCamera;
    private boolean mToCamera;
    public boolean mHasFaceImage = false;

    /**
     * Face image path shown by the detail viewer and uploaded by submitTailor. It is a
     * server-relative path from getAiFace or request 77, or the local compressed file path from
     * the 909 camera result.
     */
    public String mFaceImage = "";

    public boolean isGenerate = false;
    /**
     * Listener the host registers through setIsFinish; submit's callbacks call it directly.
     */
    private isFinishLis isFinishLis;
    public String userOrganizationId;

    public isFinishLis getIsFinish() {
        return isFinishLis;
    }

    public void setIsFinish(isFinishLis isFinishLis) {
        this.isFinishLis = isFinishLis;
    }


    /**
     * Outcome callback of submit. yes receives the record id (the save response for a new person,
     * or the existing id), the name and the ID number; no is called on request failure.
     */
    public interface isFinishLis {

        void yes(String id, String relname, String midcard);

        void no();

    }

    Unbinder unbinder;
    /**
     * One dialog shared by every request in this class; each callback dismisses it, so the first
     * response to arrive hides it even while other requests are still pending.
     */
    public LoadingDialog progressDialog;
    public String from = "";
    /**
     * Server-side size variants of the existing face image, derived in getAiFace by inserting
     * "zoom" or "medium" before the file extension.
     */
    public String zoomPhoto1 = "";
    public String mediumPhoto1 = "";
    public String zoomPhoto2 = "";
    public String mediumPhoto2 = "";
    public String zoomPhoto3 = "";
    public String mediumPhoto3 = "";
    /**
     * Education dictionary id, required by pdGz and sent unchanged as "education".
     */
    public String eduId = "";
    public List<ShianTeamMo> teamMoList = new ArrayList<>();
    public String teamGroupId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_step_employee, container, false);
        // Binds the @BindView fields and @OnClick handler to this view; unbinder releases them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here rather than in onCreateView because it calls getView(), which is only
        // set once onCreateView has returned.
        initData();
        setOnListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Reads preferences and the host Intent, builds the photo grid and the room tag list, and
     * starts every lookup request. The requests are independent and may complete in any order,
     * which is why getInfo, getTeamList and getUsableRoom each cross-check the others' data.
     */
    public void initData() {
        // Created before any request starts so every callback can dismiss it.
        progressDialog = ShowDialog(R.string.please_wait);
        mShowCamera = SharedPrefUtils.getBooelan(getActivity(), "canDiscern", false);
        from = getActivity().getIntent().getStringExtra("isFrom");
        isCity = SharedPrefUtils.getString(getActivity(), "isCity", "");
        yydId = SharedPrefUtils.getInt(getActivity(), "jydId", 0) + "";
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());

        Integer.valueOf(now.split(" ")[0].split("-")[0]);

        // A null or empty id means a new person. It selects the save endpoint in submit, the
        // stricter ID-card rule in pdGz, and whether the record and face image are loaded below.
        id = getActivity().getIntent().getStringExtra("id");
        photoUtils = new PhotoUtils(getActivity());
        // ID-card photos (requests 1 and 188): the add tile stays at index 0 of listPath.
        listPath.add(new ImgUrl());
        // This fragment is registered as the PhotoDialogs.PhotoCallback, so onCamera and onAlbum
        // are the paths that add ID photos to listPath.
        photoAdapter = new PhotoAdapter(getActivity(), 3, 0, listPath, new ArrayList<>(), true);
        photoAdapter.setCallback(this);
        RecyclerView rvIdCard = getView().findViewById(R.id.rv_id_card);
        rvIdCard.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvIdCard.setAdapter(photoAdapter);


        // Each room tag is a TextView inflated from item_tag_flow showing nodeName; selection
        // state lives in flowLayout and is set through setSelectedList.
        mTagAdapter = new TagAdapter<SpecialRoomMo>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, SpecialRoomMo specialRoomMo) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_flow, flowLayout, false);
                tv.setText(specialRoomMo.nodeName);
                return tv;
            }
        };
        flowLayout.setAdapter(mTagAdapter);
        // Only an existing record has details and a stored face image to fetch.
        if (!Util.isEmpty(id)) {
            getInfo();
            getAiFace();
        }
        //查询AI模块可以使用的房间
        getUsableRoom();
        getDictionaryByType("jkz_lb");
        getDictionaryByType("cyry_jycd");
        //查询职务
        getDuty();
        getTeamList();
        //        所有部门
        selectAlldept();

        if (!TextUtils.isEmpty(departmentId)) {
            getGroupInfo();
        }
        // The team-group picker needs a department, because its list comes from getGroupInfo for
        // departmentId. Its pick is handled under resultCode 300 in onActivityResult.
        banzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isEmpty(departmentId)) {
                    ToastUtil.showMessage("请先选择部门");
                    return;
                }
                Intent intent = new Intent(getActivity(), BanzuListActivity.class);
                intent.putExtra("banzu", (Serializable) groupBeanList);
                intent.putExtra("bmid", departmentId);//部门id

                startActivityForResult(intent, 400);
            }
        });

        isUploadAi();
    }

    /**
     * Looks up the AI device for the organization and keeps its id in devId. The AI face section
     * is hidden when the body is the literal no-device text or the device id is empty. That
     * literal body is not JSON, so parsing it throws a JSONException, which is caught and only
     * logged.
     */
    private void isUploadAi() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", yydId);

        // The base address comes from the "wfwUrl" preference, with a built-in default when it is
        // unset.
        String wfwUrl = SharedPrefUtils.getString(getActivity(), "wfwUrl", "https://cloud.example/pro-api/");
        String url = wfwUrl + "zsaai/ai/person/image/stranger/device/list";

        NetWorkUtil.loadPostWfw(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                if (response.equals("设备不存在")) {
                    lyAiFace.setVisibility(View.GONE);
                }
                try {
                    JSONObject object = new JSONObject(response);
                    devId = object.getString("aiDeviceId");
                    if (devId == null || devId.equals("")) {
                        lyAiFace.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));

    }

    /**
     * 拿身份证号
     */
    public String getIdCard() {
        // Returns the raw text without trimming, unlike the value pdGz stores in midCard.
        return idCard.getText().toString();
    }

    public String getName() {
        return nameView.getText().toString();
    }

    /**
     * Loads the stored face image of record id. A non-null bean marks a face as present and shows
     * the re-upload control; a null bean hides it.
     */
    private void getAiFace() {
        Map<String, String> params = new HashMap<>();
        params.put("userOrganizationId", id);
        String wfwUrl = SharedPrefUtils.getString(getActivity(), "wfwUrl", "https://cloud.example/pro-api/");
        String url = wfwUrl + "zsaai/ai/person/image/get";
        NetWorkUtil.loadPostWfw(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                AiFaceImageBean mo = new Gson().fromJson(response, AiFaceImageBean.class);
                if (mo != null) {
                    mHasFaceImage = true;
                    //显示
                    reuploadLayout.setVisibility(View.VISIBLE);
                    // Full address of the original compressed image, used as the last fallback
                    // below.
                    String url = HttpUrl.RESOURCE_PREFIX + mo.getCompressImgUrl();
                    if (!Util.isEmpty(mo.getCompressImgUrl())) {
                        // The variants are built by inserting before the last dot. For example,
                        // "face/a.jpg" gives "face/azoom.jpg" and "face/amedium.jpg". A path
                        // without a dot would make lastIndexOf return -1, and the insert would
                        // throw.
                        StringBuilder zoom = new StringBuilder(mo.getCompressImgUrl());
                        zoomPhoto1 = zoom.insert(mo.getCompressImgUrl().lastIndexOf("."), "zoom").toString();
                        StringBuilder medium = new StringBuilder(mo.getCompressImgUrl());
                        mediumPhoto1 = medium.insert(mo.getCompressImgUrl().lastIndexOf("."), "medium").toString();
                        // Tries the zoom variant first, then the medium variant on failure, and
                        // finally the original address. Whichever succeeds is shown in the first
                        // tile.
                        Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + zoomPhoto1).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ivFirst.setImageDrawable(resource);
                                ivFirst.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + mediumPhoto1).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        ivFirst.setImageDrawable(resource);
                                        ivFirst.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        Glide.with(getActivity()).load(url).into(ivFirst);
                                        ivFirst.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });

                    }

                    // Stored even when the compressed path is empty, so the viewer and
                    // submitTailor receive whatever the server returned.
                    mFaceImage = mo.getCompressImgUrl();
                } else {

                    reuploadLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }
        }));
    }

    /**
     * Reloads team groups for the current department. On success it clears the list, the shown
     * name and groupid before adding the new groups, so a group from the previous department
     * cannot be submitted.
     */
    private void getGroupInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", departmentId);
        // Unlike yydId, this reads "jydId" with default -1, so a missing preference sends "-1".
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/teamGroup/select", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                groupBeanList.clear();
                banzu.setText(null);
                groupid = "";
                List<GroupBean> bumen = new Gson().fromJson(response, new TypeToken<List<GroupBean>>() {
                }.getType());

                if (bumen != null) {
                    groupBeanList.addAll(bumen);
                }

            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Keeps sex in step with the radio buttons ("0" for radio1, "1" for radio2) and shows the
     * safety-team row only while "yes" is checked. The check calls in getInfo also fire these
     * listeners.
     */
    public void setOnListener() {

        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        sex = "0";
                        break;
                    case R.id.radio2:
                        sex = "1";
                        break;
                    default:
                        break;
                }

            }
        });

        groupSa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioNo:
                        lySaXz.setVisibility(View.GONE);
                        break;
                    case R.id.radioYes:
                        lySaXz.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    //    获取职位
    private void getDuty() {
        // Appends without clearing, which relies on this running once, from initData.
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/duty/list", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                List<DutyBean> duties = new Gson().fromJson(response, new TypeToken<List<DutyBean>>() {
                }.getType());
                if (duties != null) {
                    dutyBeanList.addAll(duties);
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Values posted by submit. Only pdGz (for name, phone and ID card), getInfo and the choosers
     * update them, not edits to the views themselves.
     */
    public String sysUserId = "";
    public String id = "";
    public String relname = "";
    public String tel = "";
    public String midCard = "";
    public String birthDay = "";

    /**
     * Defaults to "0", matching radio1, so an untouched sex group still submits a value.
     */
    public String sex = "0";
    public String zhiwu = "";
    public String dept = "";
    /**
     * tjrq, jkz and jkztp are posted as healthBegindate, healthTime and healthImg; "" is sent
     * while they are empty.
     */
    public String tjrq = "";
    public String jkz = "";
    public String jkztp = "";
    public String staus = "1";
    /**
     * Left null unless set elsewhere; submit sends "" in that case.
     */
    public String healthType;
    public PhotoUtils photoUtils;
    List<DutyBean> dutyBeanList = new ArrayList<>();

    //查询详情
    private void getInfo() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/userOrganization/selectById", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                Log.e("employee", response);
                EmployeeBean userBean = new Gson().fromJson(response, EmployeeBean.class);
                if (userBean != null) {
                    sysUserId = userBean.getSysUserId();
                    relname = userBean.getName();
                    nameView.setText(relname);
                    tel = userBean.getPhoneAll();
                    contactInformation.setText(tel);
                    sex = userBean.getSex();
                    midCard = userBean.getIcardAll();
                    groupId = userBean.getGroupId();
                    // Checking "yes" here also fires the groupSa listener. If teamMoList is still
                    // empty, getTeamList makes the match later using groupId.
                    if (groupId != null && !TextUtils.isEmpty(groupId)) {
                        radioYes.setChecked(true);
                        lySaXz.setVisibility(View.VISIBLE);
                        if(teamMoList.size()>0){
                            for(int i =0;i<teamMoList.size();i++){
                                if(teamMoList.get(i).id.equals(groupId)){
                                    tvSaXz.setText( teamMoList.get(i).name);
                                    teamGroupId = groupId;
                                }
                            }
                        }
                    } else {
                        radioNo.setChecked(true);
                        lySaXz.setVisibility(View.GONE);
                    }
                    idCard.setText(midCard);
                    birthDay = userBean.getBirthday();
                    name = userBean.getLoginName();
                    mUserOrId = userBean.getSysUserId();
                    userOrganizationId = userBean.getId();

                    eduId = userBean.getEducation();
                    tvEducation.setText(userBean.getEducationName());

                    // Converts assigned room ids into tag positions. For example, mData ids [A, B,
                    // C] with assigned [C, A] gives the selection {0, 2}. If mData is still empty,
                    // getUsableRoom performs the same mapping when it arrives.
                    if (userBean.getAsList() != null && userBean.getAsList().size() > 0) {
                        mCheckedRoom = userBean.getAsList();
                        if (mData != null && mData.size() > 0) {
                            Set<Integer> selectedList = new HashSet<>();
                            for (int j = 0; j < mData.size(); j++) {
                                for (EmployeeBean.NodeMo nodeMo : userBean.getAsList()) {
                                    if (nodeMo.nodeId.equals(mData.get(j).id)) {
                                        selectedList.add(j);
                                    }
                                }
                            }
                            mTagAdapter.setSelectedList(selectedList);
                        }
                        mTagAdapter.notifyDataChanged();
                    }

                    if (!Util.isEmpty(sex)) {
                        // Calling check fires the sex listener, which writes the same value back
                        // into sex. Values other than "0" or "1" leave the radio group as it was.
                        switch (sex) {
                            case "0":
                                groupSex.check(R.id.radio1);

                                break;
                            case "1":
                                groupSex.check(R.id.radio2);
                                break;

                            default:
                                break;
                        }
                    }


                    zhiwu = userBean.getDuty();
                    position.setText(userBean.getDutyName());
                    dept = userBean.getDepartment();
                    // departmentId is set directly here without calling getGroupInfo, so the
                    // loaded team group in groupid and banzu is kept rather than cleared.
                    departmentId = userBean.getDepartment();
                    department.setText(userBean.getDepartmentName());
                    groupid = userBean.getTeamGroup();
                    banzu.setText(userBean.getTeamGroupName());
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Appends every department of the organization to departmentBeanList, which the department
     * picker receives.
     */
    private void selectAlldept() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/department/selectListByOrganizationId", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();

                List<DepartmentBean> departmentBeans = new Gson().fromJson(response, new TypeToken<List<DepartmentBean>>() {
                }.getType());
                if (departmentBeans != null) {
                    departmentBeanList.addAll(departmentBeans);
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Two dispatches run one after the other. First the picker activities are matched by result
     * code (1000 for a department, 300 for a team group), whatever the request code. Then, only
     * for RESULT_OK, the request code selects the ID-photo and face-image handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1000:
                DepartmentBean bumen = (DepartmentBean) data.getSerializableExtra("bm");
                System.out.println("--------部门-----" + bumen);
                if (bumen != null) {
                    department.setText(bumen.getName());
                    departmentId = bumen.getId();
                }
                // A new department reloads its groups, and that reload clears any team group
                // already chosen.
                if (!TextUtils.isEmpty(departmentId)) {
                    getGroupInfo();
                }

                break;
            case 300:
                GroupBean bz = (GroupBean) data.getSerializableExtra("bz");
                System.out.println("--------班组-----" + bz);
                if (bz != null) {
                    banzu.setText(bz.getName());
                    groupid = bz.getId();


                }
                break;

        }


        if (resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                // A card-crop result is appended at the end, while album picks (188) are inserted
                // at index 1. Starting from [add], two crops p1 and p2 give [add, p1, p2]; an
                // album pick q then gives [add, q, p1, p2].
                if (requestCode == 1) {//扫描身份证
                    String path = data.getStringExtra("IMAGE_PATH");
                    ImgUrl imgUrl1 = new ImgUrl();
                    imgUrl1.setTextUrl("");
                    imgUrl1.setValueUrl(path);
                    listPath.add(imgUrl1);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == 188 && null != data) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {


                    for (LocalMedia selectLMedia : selectList) {
                        ImgUrl imgUrl1 = new ImgUrl();
                        imgUrl1.setTextUrl("");
                        // The compressed file is preferred when the picker produced one, otherwise
                        // the original path is used.
                        if (selectLMedia.isCompressed()) {
                            imgUrl1.setValueUrl(selectLMedia.getCompressPath());
                        } else {
                            imgUrl1.setValueUrl(selectLMedia.getPath());
                        }

                        // Each picked image is inserted at index 1, so the add tile at index 0 stays
                        // first. When several images come back, the later ones end up ahead of the
                        // earlier ones.
                        listPath.add(1, imgUrl1);
                    }

                    photoAdapter.notifyDataSetChanged();

                }
            } else if (requestCode == 67) {
                // Result carrying three server-relative images, shown in all three tiles, plus a
                // strImage that becomes both the face to upload and the image for the viewer.
                mHasFaceImage = true;
                reuploadLayout.setVisibility(View.VISIBLE);
                String image0 = data.getStringExtra("pic0");
                String image1 = data.getStringExtra("pic1");
                String image2 = data.getStringExtra("pic2");

                tailorUrl = data.getStringExtra("strImage");
                mFaceImage = data.getStringExtra("strImage");
                secondLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.VISIBLE);

                Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + image0).into(ivFirst);
                Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + image1).into(ivSecond);
                Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + image2).into(ivThird);

            } else if (requestCode == 909 && null != data) {
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                if (selectList1 != null && selectList1.size() > 0) {
                    // The camera is opened with one image and compression on, so the compressed
                    // path is used. If several items came back, the last one would win.
                    for (LocalMedia selectLMedia : selectList1) {
                        mHasFaceImage = true;
                        reuploadLayout.setVisibility(View.VISIBLE);
                        String path = selectLMedia.getCompressPath();
                        tailorUrl = path;
                        mFaceImage = path;
                        Glide.with(getActivity()).load(path).into(ivFirst);
                        ivFirst.setVisibility(View.VISIBLE);
                    }
                }

            } else if (requestCode == 77) {
                mHasFaceImage = true;
                reuploadLayout.setVisibility(View.VISIBLE);
                // The returned faceUrl is server-relative: it is prefixed only for display and
                // stored unprefixed for upload.
                String path = data.getStringExtra("faceUrl");
                tailorUrl = path;
                mFaceImage = path;
                Glide.with(getActivity()).load(HttpUrl.RESOURCE_PREFIX + path).into(ivFirst);
                ivFirst.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Clears and reloads the safety teams. It then matches groupId from getInfo in case the record
     * arrived first; while groupId is still "" no entry normally matches.
     */
    private void getTeamList() {
        teamMoList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/safetyGroup/selectGroupList", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {


                List<ShianTeamMo> list = new Gson().fromJson(response, new TypeToken<List<ShianTeamMo>>() {
                }.getType());

                if (list != null && list.size() > 0) {
                    teamMoList.addAll(list);
                }

                if(teamMoList.size()>0){
                    for(int i =0;i<teamMoList.size();i++){
                        if(teamMoList.get(i).id.equals(groupId)){
                            tvSaXz.setText( teamMoList.get(i).name);
                            teamGroupId = groupId;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }


    /**
     * Starts the card-crop camera with a 4:3 frame for ID photos. The output file is named by the
     * current time in milliseconds under a CameraCardCrop folder of external storage, and its path
     * comes back as "IMAGE_PATH" under request 1.
     */
    @Override
    public void onCamera() {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("ratio_width", 4);//设置裁剪框比例宽
        intent.putExtra("ratio_height", 3);//设置裁剪框比例高
        intent.putExtra("percent_large", 0.95f);//设置裁剪框大小在原图宽高中的百分比，0.95表示最大为原图的宽高的95%
        intent.putExtra("mask_color", 0x5F000000);//设置裁剪尺寸以外的区域的颜色
        intent.putExtra("top_offset", 0);//设置裁剪框出现的位置距离顶部的偏移量
        intent.putExtra("rect_corner_color", 0xFF00FF00);//设置裁剪框边角处的颜色
        intent.putExtra("text_color", 0xFF00FFFF);//设置提示文字颜色
        intent.putExtra("hint_text", "请将方框对准证件拍照");//设置提示文字
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CameraCardCrop/" + System.currentTimeMillis() + ".jpg";
        intent.putExtra("IMAGE_PATH", fileName);
        startActivityForResult(intent, 1);
    }

    /**
     * Picks one gallery image, cropped to 4:3 and compressed; it returns under request 188 and is
     * inserted after the add tile.
     */
    @Override
    public void onAlbum() {
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .isCamera(false)// 是否显示拍照按钮
                .compress(true)// 是否压缩 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(4, 3)// 裁剪比例
                .compress(true)// 是否压缩 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .forResult(188);//结果回调onActivityResult code
    }


    /**
     * Loads the rooms that can use AI face access into mData. Errors and failures are ignored, so
     * the tag list simply stays empty. On success it also preselects mCheckedRoom if getInfo has
     * already filled it.
     */
    private void getUsableRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("organizationId", SharedPrefUtils.getInt(getActivity(), "jydId", -1) + "");
        String url ="https://api.example/zsacom/app/aiFace/selectSecondNode";
        NetWorkUtil.loadDataPost(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBackError() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSuccess(String items, int totalCount, String msg, int code) {
                Log.i("getUsableRoom",items);
                List<SpecialRoomMo> list = new Gson().fromJson(items, new TypeToken<List<SpecialRoomMo>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    if (mCheckedRoom != null && mCheckedRoom.size() > 0) {
                        Set<Integer> selectedList = new HashSet<>();
                        for (int j = 0; j < mData.size(); j++) {
                            for (EmployeeBean.NodeMo nodeMo : mCheckedRoom) {
                                if (nodeMo.nodeId.equals(mData.get(j).id)) {
                                    selectedList.add(j);
                                }
                            }
                        }
                        mTagAdapter.setSelectedList(selectedList);
                    }
                    mTagAdapter.notifyDataChanged();
                }

            }

            @Override
            public void onFailure(String msg, int totalCount, String msg1, int codeReturn) {

            }
        }));


    }


    /**
     * Confirms before replacing the face image. On confirm it opens the same 909 camera flow,
     * whose result overwrites mFaceImage and tailorUrl.
     */
    private void showSureChangeDialog() {
        DialogUtils.showAlertDialog(getActivity(), "", "确定要重新上传吗？", new DialogUtils.DialogOnClickSureOrCancle() {
            @Override
            public void sure() {
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .compress(true)// 是否压缩 true or false
                        .forResult(909);
            }

            @Override
            public void cancle() {
            }
        });

    }

    /**
     * The response must be a JSON object whose "items" field holds the list. A missing field
     * raises a JSONException and a load-failed toast, and the type then stays absent from
     * dialogData.
     */
    private void getDictionaryByType(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/dictionary/getDictionaryByType", params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String items = jsonObject.getString("items");
                    List<DictionaryBean> list = new Gson().fromJson(items, new TypeToken<List<DictionaryBean>>() {
                    }.getType());
                    dialogData.put(type, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };
    private boolean registerSuccess = false;

    /**
     * A null or empty array counts as granted; otherwise every permission must be granted for the
     * result to be true.
     */
    private boolean checkPermissions(String[] neededPermissions) {
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(getActivity(), neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACTION_REQUEST_PERMISSIONS:
                // An empty grantResults array leaves isAllGranted true, so only an explicit denial
                // clears registerSuccess.
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    isAllGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (!isAllGranted) {
                    registerSuccess = false;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts the form fields to the save endpoint for a new person or the update endpoint for an
     * existing one. It assumes pdGz has already copied the inputs into the fields and that
     * setIsFinish was called, since both callbacks use isFinishLis.
     */
    public void submit() {
        progressDialog.show();
        String url;
        if (Util.isEmpty(id)) {
            url = "https://api.example/zsacom/app/userOrganization/save";
        } else {
            url = "https://api.example/zsacom/app/userOrganization/updateByUserIdAndOrgId2";
        }

        Map<String, String> params = new HashMap<>();

        // Selected tag positions are mapped to room ids and joined with commas, the trailing comma
        // removed. For example, {0, 2} over ids [A, B, C] gives "A,C". With nothing selected, ""
        // is sent.
        Set<Integer> selectedList = flowLayout.getSelectedList();
        if (selectedList != null && flowLayout.getSelectedList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Integer i : flowLayout.getSelectedList()) {
                sb.append(((SpecialRoomMo) mTagAdapter.getItem(i)).id);
                sb.append(",");
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                params.put("nodeIds", sb.substring(0, sb.toString().length() - 1));
            }
        } else {
            params.put("nodeIds", "");
        }

        if (!TextUtils.isEmpty(userOrganizationId)) {
            params.put("userOrganizationId", userOrganizationId);
        }

        // The previously assigned rooms are sent as "originals" next to the new nodeIds, joined
        // without a trailing comma.
        if (mCheckedRoom != null && mCheckedRoom.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mCheckedRoom.size(); i++) {
                sb.append(mCheckedRoom.get(i).nodeId);
                if (i != mCheckedRoom.size() - 1) {
                    sb.append(",");
                }
            }
            params.put("originals", sb.toString());
        }



        // Empty or null fields are sent as "", except sex, which falls back to "0".
        params.put("id", Util.isEmpty(id) ? "" : id);
        params.put("organizationId", yydId);
        params.put("teamGroup", Util.isEmpty(groupid) ? "" : groupid);
        params.put("name", Util.isEmpty(relname) ? "" : relname);
        params.put("phone", Util.isEmpty(tel) ? "" : tel);
        params.put("icard", Util.isEmpty(midCard) ? "" : midCard);
        params.put("sex", Util.isEmpty(sex) ? "0" : sex);
        params.put("birthday", Util.isEmpty(birthDay) ? "" : birthDay);
        params.put("duty", Util.isEmpty(zhiwu) ? "" : zhiwu);
        params.put("department", Util.isEmpty(departmentId) ? "" : departmentId);

        params.put("healthStatus", Util.isEmpty(staus) ? "" : staus);
        params.put("healthBegindate", Util.isEmpty(tjrq) ? "" : tjrq);
        params.put("healthTime", Util.isEmpty(jkz) ? "" : jkz);
        params.put("healthImg", Util.isEmpty(jkztp) ? "" : jkztp);
        // The creator id is read from the "id" preference, with "-1" when it is absent.
        params.put("createUser", SharedPrefUtils.getInt(getActivity(), "id", -1) + "");

        //                健康证类别
        params.put("healthType", TextUtils.isEmpty(healthType) ? "" : healthType);
        params.put("education",eduId);
        if (!Util.isEmpty(sysUserId)) {
            params.put("sysUserId", sysUserId);
        }
        if (!Util.isEmpty(loginName)) {
            params.put("loginName", loginName);

        }
        // groupId is sent only while "yes" is checked; with "no", the key is absent rather than
        // empty.
        if(radioYes.isChecked()){
            params.put("groupId", Util.isEmpty(teamGroupId) ? "" : (teamGroupId));
        }

        final String finalUrl = url;
        NetWorkUtil.loadDataPost(getActivity(), url, params, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int totalCount, String msg, int codeReturn) {
                // For a new record, the response body itself is treated as the new id and passed
                // on both to the listener and to submitTailor.
                if (TextUtils.isEmpty(id)) {

                    isFinishLis.yes(response, relname, midCard);
                } else {
                    isFinishLis.yes(id, relname, midCard);
                }
                progressDialog.dismiss();

                // The face upload follows only a successful save, because it needs the record id.
                // It runs only when a new face was captured in this session.
                if (!TextUtils.isEmpty(tailorUrl)) {
                    if (finalUrl.equals("https://api.example/zsacom/app/userOrganization/save")) {
                        submitTailor(response, false);
                    } else {
                        submitTailor(mUserOrId, true);
                    }
                }
            }

            @Override
            public void onFailure(String response, int totalCount, String msg, int codeReturn) {
                isFinishLis.no();
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Uploads mFaceImage for a record. When isEdit is true, the record id is sent and the userOrId
     * argument is not used. The reply counts as a success only when its "success" field reads
     * "true"; otherwise its "msg" is shown, and unparsable replies are only logged.
     */
    private void submitTailor(String userOrId, boolean isEdit) {
        String uId = isEdit ? id : userOrId;
        NetWorkUtil.upLoadAiFace(getActivity(), mFaceImage, Util.isEmpty(devId) ? "" : devId, uId, progressDialog,new NetWorkUtil.DoWhenUpImgOver(){
            @Override
            public void toDo(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("true")) {

                        ToastUtil.showToast(getActivity(), "上传成功！");
                    } else {
                        ToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
