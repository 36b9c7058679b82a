/*
 * Shows one purchase record looked up by id and lets the user confirm it. initData reads the id,
 * builds the shared loading dialog and calls getFastBillById, which posts the id to the detail
 * endpoint, parses the JSON reply into a FoodAndRawPRDetailBean and fills the bound views. The
 * record's confirmed flag decides whether the confirm button or the confirm-time row is visible.
 * Pressing the button runs submit, which posts the id with the stored organization id; on success
 * the screen closes. Both requests show the same dialog and cancel it in each callback, so the
 * dialog must exist before either runs.
 */
package com.garsavo.zheshian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.FoodAndRawPRDetailBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ZslCgDetailActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_selTime)
    ImageView ivSelTime;
    @BindView(R.id.tv_selTime)
    TextView tvSelTime;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.pb_connect)
    ProgressBar pbConnect;
    @BindView(R.id.pb_small)
    ProgressBar pbSmall;
    @BindView(R.id.ly_more)
    LinearLayout lyMore;
    @BindView(R.id.rltitle)
    RelativeLayout rltitle;
    /**
     * Record id taken from the intent extra "id" and sent as the "id" parameter of both requests;
     * inside the callbacks the int parameter also named id hides this field.
     */
    private String id;
    /**
     * Created once in initData; shown at the start of each request and cancelled in both the
     * success and failure callbacks.
     */
    private LoadingDialog progressDialog;
    /**
     * Holds the last parsed detail reply; stays null until a fetch succeeds.
     */
    private FoodAndRawPRDetailBean foodAndRawPRDetailBean;

    @BindView(R.id.purchasing_time)
    TextView purchasingTime;
    @BindView(R.id.tv_hp_zl)
    TextView tvHpZl;
    @BindView(R.id.tv_gys)
    TextView tvGys;
    @BindView(R.id.tv_gg)
    TextView tvGg;
    @BindView(R.id.tv_sl)
    TextView tvSl;
    @BindView(R.id.tv_dw)
    TextView tvDw;
    @BindView(R.id.tv_sc_rq)
    TextView tvScRq;
    @BindView(R.id.tv_bzq)
    TextView tvBzq;
    @BindView(R.id.tv_sj_ly)
    TextView tvSjLy;
    @BindView(R.id.tv_cg_sm)
    TextView tvCgSm;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.tv_hp_mc)
    TextView tvHpMc;
    @BindView(R.id.tv_xt_time)
    TextView tvXtTime;
    @BindView(R.id.tv_qr_rk_time)
    TextView tvQrRkTime;
    @BindView(R.id.ly_qr_rk_time)
    LinearLayout lyQrRkTime;

    @Override
    public void initView() {
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

        // The steps run in this order because getFastBillById sends id and shows progressDialog,
        // so both must be assigned first.
        tvTitle.setText(getString(R.string.ledger_detail));
      id= getIntent().getStringExtra("id");
        progressDialog = ShowDialog(R.string.please_wait);
        getFastBillById();
    }

    @Override
    public void setOnListener() {
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }
    /**
     * Sends the confirmation for this record; the button that calls it is only visible when the
     * record's confirmed flag is "0".
     */
    private void submit() {
        progressDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        // The stored int under "jydId" is turned into text by string concatenation, and 0 is used
        // when nothing is stored, e.g. a stored 42 sends "42" and no entry sends "0".
        map.put("organizationId",""+SharedPrefUtils.getInt(getApplicationContext(),"jydId",0));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodtrace.example/zsacom/app/purchaseCount/updateUnconfirmedStatus", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String arg0, int arg1, String msg, int id) {
                progressDialog.cancel();
                // On success the button is hidden and the screen closed; on failure only the
                // dialog is dismissed, so the button stays and the user can press it again.
                btnEnter.setVisibility(View.GONE);
                finish();
            }
            @Override
            public void onFailure(String arg0, int arg1, String msg, int id) {
                progressDialog.cancel();

            }
        }));
    }


    /**
     * Loads the record's details for the current id and fills the views from the reply.
     */
    private void getFastBillById() {
        progressDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        NetWorkUtil.loadDataPost(nowActivity, "https://www.foodtrace.example/zsacom/app/purchaseCount/selectBanyunRequireBillInfo", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {

                    @Override
                    public void onSuccess(String arg0, int arg1, String msg, int id) {
                        progressDialog.cancel();
                        // The reply body arg0 is parsed as one FoodAndRawPRDetailBean; if parsing
                        // yields null, the views keep their layout text.
                        foodAndRawPRDetailBean = new Gson().fromJson(arg0, new TypeToken<FoodAndRawPRDetailBean>() {
                        }.getType());
                        if (foodAndRawPRDetailBean != null) {
                            purchasingTime.setText(foodAndRawPRDetailBean.getPurchaseDate());
                            tvHpZl.setText(foodAndRawPRDetailBean.getGoodsType());
                            tvHpMc.setText(foodAndRawPRDetailBean.getGoodsName());
                            tvGys.setText(foodAndRawPRDetailBean.getSupplier());
                            tvGg.setText(foodAndRawPRDetailBean.getSpecifications());
                            tvSl.setText(foodAndRawPRDetailBean.getNum());
                            tvDw.setText(foodAndRawPRDetailBean.getUnit());
                            tvDw.setText(foodAndRawPRDetailBean.getUnit());
                            tvScRq.setText(foodAndRawPRDetailBean.getManufactureDate());
                            tvBzq.setText(foodAndRawPRDetailBean.getQualityDate());
                            tvCgSm.setText(foodAndRawPRDetailBean.getPurchaseExplain());
                            // The data-source label is fixed text and is not taken from the reply.
                            tvSjLy.setText("浙食链");
                            // Empty or missing times are skipped, so those views keep whatever
                            // text the layout gives them.
                            if(!TextUtils.isEmpty(foodAndRawPRDetailBean.getCreateTime()))
                            tvXtTime.setText(foodAndRawPRDetailBean.getCreateTime());
                            if(!TextUtils.isEmpty(foodAndRawPRDetailBean.getUpdateTime()))
                            tvQrRkTime.setText(foodAndRawPRDetailBean.getUpdateTime());
                            // "1" shows the confirm-time row, "0" shows the confirm button, and
                            // any other value (or none) hides both.
                            if("1".equals(foodAndRawPRDetailBean.getConfirmed()))
                            {
                                lyQrRkTime.setVisibility(View.VISIBLE);

                            }else {
                                lyQrRkTime.setVisibility(View.GONE);
                            }
                            if("0".equals(foodAndRawPRDetailBean.getConfirmed()))
                            {
                                btnEnter.setVisibility(View.VISIBLE);

                            }else {
                                btnEnter.setVisibility(View.GONE);
                            }

                        }
                    }
                    @Override
                    public void onFailure(String arg0, int arg1, String msg, int id) {
                        progressDialog.cancel();
                    }
                }));
    }

    /**
     * Binds the annotated fields to the activity's window once super.onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this) ;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activirt_zsl_cg_detail;
    }
}
