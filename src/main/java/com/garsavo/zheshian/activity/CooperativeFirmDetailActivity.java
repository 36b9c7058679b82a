/*
 * Fetches one partner's record by the "id" extra, writes each field into its labelled TextView and
 * refills two photo strips from comma-separated image lists. getDetail is the single loading path:
 * initData calls it once after building the adapters and the dialog, and onRestart calls it again
 * so changes made on the edit screen show on return. The two image lists belong to this screen and
 * are shared with their PhotoAdapters, which are notified after fill rewrites them.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.CooperativeFirmDetailBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 合作商详情：按"id"加载并显示，tv_save(编辑)打开CooperativeModiyActivity，回到本页时重新加载
 */
public class CooperativeFirmDetailActivity extends BaseActivity {
    @BindView(R.id.tv_save)
    TextView tvRight;
    @BindView(R.id.name_of_co_operator)
    TextView nameOfCoOperator;
    @BindView(R.id.type_of_co_operator)
    TextView typeOfCoOperator;
    @BindView(R.id.major_cooperation)
    TextView majorCooperation;
    @BindView(R.id.initial_cooperation)
    TextView initialCooperation;
    @BindView(R.id.termination_of_cooperation)
    TextView terminationOfCooperation;
    @BindView(R.id.business_license_number)
    TextView businessLicenseNumber;
    @BindView(R.id.production_license_no)
    TextView productionLicenseNo;
    @BindView(R.id.time_to)
    TextView timeTo;
    @BindView(R.id.affiliated_area)
    TextView affiliatedArea;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.responsible_personnel)
    TextView responsiblePersonnel;
    @BindView(R.id.contact_information)
    TextView contactInformation;
    @BindView(R.id.id_number)
    TextView idNumber;
    @BindView(R.id.relevant_explanation)
    TextView relevantExplanation;
    @BindView(R.id.photo_qualification_certificate)
    RecyclerView photoQualificationCertificate;
    @BindView(R.id.photo_cooperative_evidence)
    RecyclerView photoCooperativeEvidence;
    @BindView(R.id.yy_zz_yxq)
    TextView yyZzYxq;
    @BindView(R.id.sc_xkz)
    TextView scXkz;
    @BindView(R.id.sc_xkz_yxq)
    TextView scXkzYxq;

    /**
     * Key of the record; sent with every detail request and passed on unchanged to the edit
     * screen.
     */
    private String id;
    /**
     * Built in initData before the first request, so getDetail needs initData to have run.
     */
    private LoadingDialog progressDialog;
    /**
     * Shared with the adapters made in initData; fill changes these lists in place, so they must
     * not be reassigned.
     */
    private ArrayList<ImgUrl> licenseList = new ArrayList<>();
    private ArrayList<ImgUrl> evidenceList = new ArrayList<>();
    private PhotoAdapter licenseAdapter, evidenceAdapter;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cooperative_firm_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("合作商详情");
        id = getIntent().getStringExtra("id");
        progressDialog = ShowDialog(R.string.please_wait);
        // License photos scroll in one horizontal row, while evidence photos sit in a three-column
        // grid.
        photoQualificationCertificate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        licenseAdapter = new PhotoAdapter(this, 1, 0, licenseList, new ArrayList<String>(), false);
        photoQualificationCertificate.setAdapter(licenseAdapter);
        photoCooperativeEvidence.setLayoutManager(new GridLayoutManager(this, 3));
        evidenceAdapter = new PhotoAdapter(this, 3, 1, evidenceList, new ArrayList<String>(), false);
        photoCooperativeEvidence.setAdapter(evidenceAdapter);
        getDetail();
    }

    @Override
    public void setOnListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(nowActivity, CooperativeModiyActivity.class).putExtra("id", id));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the screen comes back to the front, for example after the edit screen
        // closes.
        getDetail();
    }

    private void getDetail() {
        // The dialog is cancelled in both callbacks, so every request closes it.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/api/app/partnership/selectPartnershipOrganizationDetail", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                CooperativeFirmDetailBean bean = new Gson().fromJson(response, CooperativeFirmDetailBean.class);
                // A null parse result leaves whatever was shown before.
                if (bean != null) {
                    show(bean);
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int pageNo) {
                progressDialog.cancel();
                // On failure the previous values stay on screen and only the server message is
                // shown.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void show(CooperativeFirmDetailBean bean) {
        // text() turns null into "", so a missing field shows its label with nothing after it.
        nameOfCoOperator.setText("合作商名称 : " + text(bean.getFullName()));
        typeOfCoOperator.setText("合作商类型 : " + text(bean.getTypeName()));
        majorCooperation.setText("主要合作 : " + text(bean.getMajorGoods()));
        initialCooperation.setText("开始合作 : " + text(bean.getBeginTime()));
        terminationOfCooperation.setText("结束合作 : " + text(bean.getEndTime()));
        businessLicenseNumber.setText("营业执照号码 : " + text(bean.getLicenseno()));
        yyZzYxq.setText("营业执照有效期至 : " + text(bean.getBusinessLicensePeriod()));
        scXkz.setText("生产许可证号 : " + text(bean.getProductionLicence()));
        scXkzYxq.setText("生产许可证有效期至 : " + text(bean.getProductionLicensePeriod()));
        productionLicenseNo.setText("食品经营许可证 : " + text(bean.getPermitnumberno()));
        timeTo.setText("食品经营许可证有效期至 : " + text(bean.getLicensePeriod()));
        // The four area parts are joined with no separator, so parts "A" and "B" with null area
        // and street give "所属地区 : AB".
        affiliatedArea.setText("所属地区 : " + text(bean.getProvinceName()) + text(bean.getCityName())
                + text(bean.getAreaName()) + text(bean.getStreetName()));
        address.setText("详细地址 : " + text(bean.getDetailAddress()));
        responsiblePersonnel.setText("负责人 : " + text(bean.getProvideName()));
        contactInformation.setText("联系电话 : " + text(bean.getProvidePhoneAll()));
        idNumber.setText("身份证号 : " + text(bean.getProvideIdcodeAll()));
        relevantExplanation.setText("相关说明 : " + text(bean.getExplain()));
        // Each list is refilled and then its adapter is notified, so the strips match the new
        // record.
        fill(licenseList, bean.getLicenseImg());
        licenseAdapter.notifyDataSetChanged();
        fill(evidenceList, bean.getCompactImg());
        evidenceAdapter.notifyDataSetChanged();
    }

    /**
     * 逗号分隔的服务器图片地址
     */
    private static void fill(ArrayList<ImgUrl> list, String imgs) {
        // Clearing first stops a reload from appending to the old photos; null or empty input
        // leaves the list empty.
        list.clear();
        if (TextUtils.isEmpty(imgs)) {
            return;
        }
        // Empty pieces are skipped, so "a.jpg,,b.jpg" gives two entries.
        for (String img : imgs.split(",")) {
            if (!TextUtils.isEmpty(img)) {
                ImgUrl imgUrl = new ImgUrl();
                imgUrl.setValueUrl("");
                // The server address goes into textUrl, while valueUrl stays empty.
                imgUrl.setTextUrl(img);
                list.add(imgUrl);
            }
        }
    }

    private static String text(String s) {
        // Null-safe display value; non-null strings pass through unchanged.
        return s == null ? "" : s;
    }
}
