/*
 * Shows the organization's stored certificate records as rows and opens a screen for adding more.
 * getInfo posts the organization id, the user id and a select permission code. From the returned
 * record it builds at most three CertificateBean rows, keyed licenseno, permitnumberno and idcard,
 * one for each kind that has a number or an image. At the same time, chosed collects the key of
 * every row it builds. The add button passes chosed as JSON to AddCertificateUploadingActivity,
 * and a result code of 1 from that screen triggers a full reload.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.CertificateUploadingAdapter;
import com.garsavo.zheshian.bean.CertificateBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.YydGetbyidData;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资质上报
 */

public class CertificateUploadingActivity extends BaseActivity {

    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout activityRecyclerView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.btnSure)
    TextView btnSure;
    private CertificateUploadingAdapter certificateUploadingAdapter;
    private int id;
    private List<CertificateBean> list;
    private LoadingDialog progressDialog;
    /**
     * Keys of the certificate kinds currently shown, rebuilt by every getInfo. It is sent to the
     * add screen as a JSON array, for example ["licenseno","idcard"] when those two rows exist.
     */
    private List<String> chosed = new ArrayList<>();

    @Override
    public int setContentViewId() {
        return R.layout.activity_certificate_uploading;
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void initView() {
        // Assigns the annotated view fields and the click handler, which are null until this runs.
        // Refresh and load-more are both turned off, so the pull layout only hosts the list.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityRecyclerView.setCanRefresh(false);
        activityRecyclerView.setCanLoadMore(false);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.enterprise_license_upload));
        // The add button stays hidden unless the authority check passes for the delete permission
        // code.
        if (CommonUtils.checkAuthority(CertificateUploadingActivity.this, "code", Constants.appcomEnterpriseCertificate_delete)) {
            ibAdd.setVisibility(View.VISIBLE);
        }
        // The organization id is read once here and reused by every getInfo call. It is -1 when
        // absent.
        id = SharedPrefUtils.getInt(this, "jydId", -1);
        list = new ArrayList<>();
        certificateUploadingAdapter = new CertificateUploadingAdapter(nowActivity, list);
        recyclerView.setAdapter(certificateUploadingAdapter);
        progressDialog = ShowDialog(R.string.please_wait);
        getInfo();
    }


    /**
     * Loads the certificate record and rebuilds the rows. list and chosed are both cleared at the
     * start of a success, so repeated loads replace the rows rather than append to them.
     */
    private void getInfo() {
        progressDialog.show();
        String host = "https://www.app-server.example/api/app/organization/selectOrganizationLicense";
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + id);
        map.put("permissionCode", Constants.appcomEnterpriseCertificate_select);
        map.put("permissionUserId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "id", -1)));
        map.put("permissionOrgId", String.valueOf(SharedPrefUtils.getInt(nowActivity, "jydId", -1)));
        NetWorkUtil.loadDataPost(nowActivity, host
                , map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String json, int severNo, String severMsg, int code) {
                        progressDialog.cancel();
                        list.clear();
                        chosed.clear();
                        YydGetbyidData yydGetbyidData = new Gson().fromJson(json, new TypeToken<YydGetbyidData>() {
                        }.getType());
                        if (yydGetbyidData != null) {
                            // A row is built when either the number or the image is non-empty. The
                            // image goes into workListPath and listPath only when present, so a
                            // record with only a number gives a row with no pictures.
                            if (!Util.isEmpty(yydGetbyidData.getLicenseno()) || !Util.isEmpty(yydGetbyidData.getLicenseImg())) {
                                CertificateBean bean = new CertificateBean();
                                bean.setKeyImg("licenseImg");
                                bean.setKeyNumber("licenseno");
                                bean.setNoTitle("营业执照号码");
                                bean.setImgTitle("营业执照图片");
                                bean.setLicensen(yydGetbyidData.getLicenseno());
                                ImgUrl url = new ImgUrl();
                                if (!TextUtils.isEmpty(yydGetbyidData.getLicenseImg())) {
                                    url.setTextUrl(yydGetbyidData.getLicenseImg());
                                    bean.getWorkListPath().add(yydGetbyidData.getLicenseImg());
                                    url.setValueUrl("");
                                    bean.getListPath().add(url);
                                }

                                chosed.add("licenseno");
                                list.add(bean);
                            }
                            // The permit row also carries the licence period.
                            if (!Util.isEmpty(yydGetbyidData.getPermitnumberno()) || !Util.isEmpty(yydGetbyidData.getPermitnumberImg())) {
                                CertificateBean bean = new CertificateBean();
                                bean.setKeyImg("permitnumberImg");
                                bean.setKeyNumber("permitnumberno");
                                bean.setNoTitle("经营许可证号码");
                                bean.setImgTitle("经营许可证图片");
                                bean.setLicensen(yydGetbyidData.getPermitnumberno());
                                ImgUrl url = new ImgUrl();
                                bean.setLicensePeriod(yydGetbyidData.getLicensePeriod());
                                if (!TextUtils.isEmpty(yydGetbyidData.getPermitnumberImg())) {
                                    url.setTextUrl(yydGetbyidData.getPermitnumberImg());
                                    bean.getWorkListPath().add(yydGetbyidData.getPermitnumberImg());
                                    url.setValueUrl("");
                                    bean.getListPath().add(url);
                                }

                                chosed.add("permitnumberno");
                                list.add(bean);
                            }
                            // The idcard row can hold several images. The image field is split on
                            // commas and empty pieces are skipped, so "a.jpg,,b.jpg" yields two
                            // images. This row also carries the icardAll value.
                            if (!Util.isEmpty(yydGetbyidData.getIdcard()) || !Util.isEmpty(yydGetbyidData.getIdcardImg())) {
                                CertificateBean bean = new CertificateBean();
                                bean.setKeyImg("idcardImg");
                                bean.setKeyNumber("idcard");
                                bean.setNoTitle("法人身份证号码");
                                bean.setImgTitle("法人身份证图片");
                                bean.setLicensen(yydGetbyidData.getIdcard());
                                bean.setIcardAll(yydGetbyidData.getIcardAll());
                                if (!TextUtils.isEmpty(yydGetbyidData.getIdcardImg())) {
                                    String[] ids = yydGetbyidData.getIdcardImg().split(",");
                                    for (int i = 0; i < ids.length; i++) {
                                        if (!Util.isEmpty(ids[i])) {
                                            ImgUrl url = new ImgUrl();
                                            url.setTextUrl(ids[i]);
                                            url.setValueUrl("");
                                            bean.getWorkListPath().add(ids[i]);
                                            bean.getListPath().add(url);
                                        }
                                    }
                                }

                                chosed.add("idcard");
                                list.add(bean);
                            }
                            certificateUploadingAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String json, int severNo, String severMsg, int code) {
                        // A failure only closes the loading dialog. The rows keep whatever they
                        // showed before.
                        progressDialog.cancel();
                    }
                }));
    }

    @OnClick({R.id.ib_add, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_add:
                // Uses request code 1. onActivityResult reloads whenever the add screen returns
                // result code 1, without checking the request code.
                startActivityForResult(new Intent(nowActivity, AddCertificateUploadingActivity.class)
                                .putExtra("chosed", new Gson().toJson(chosed))
                        , 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            getInfo();
        }
    }
}
