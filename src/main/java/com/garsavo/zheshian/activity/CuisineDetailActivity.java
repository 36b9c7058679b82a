/*
 * Shows one dish fetched from the server by id and lets the user open its editor. initView
 * prepares the title, the edit action and a horizontal photo list, and initData reads the id and
 * starts the request with the loading dialog shown. The response body is parsed as a single
 * RowsBean, which onUpdateUI stores in mCuisineMo and writes into the views. When the editor
 * returns RESULT_OK, this screen also returns RESULT_OK and finishes.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.FoodListBean2;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CuisineDetailActivity extends BaseActivity {

    @BindView(R.id.tv_save)
    TextView mTvEdit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_cuisineName)
    TextView mTvCuisineName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_meal)
    TextView mTvMeal;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.photo_rv)
    RecyclerView mPhotoRv;

    private LoadingDialog progressDialog;
    /**
     * The loaded dish; it stays null until the detail request succeeds and is then handed to the
     * editor.
     */
    private FoodListBean2.RowsBean mCuisineMo;
    /**
     * Set to -1 when the extra is missing, and that value is still sent as the id.
     */
    private int mCuisineId;
    private ArrayList<String> networkListPath = new ArrayList<>();
    private ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    public void initView() {
        ButterKnife.bind(this);

        progressDialog = ShowDialog(R.string.please_wait);
        mTvTitle.setText("菜品详情");
        mTvEdit.setText("编辑");
        mTvEdit.setVisibility(View.VISIBLE);
        // The save-labelled view acts as the edit button, and its clicks reach onClick below.
        mTvEdit.setOnClickListener(this);

        mPhotoRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(this, 1, 0, listPath, networkListPath, false);
        mPhotoRv.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        mCuisineId = getIntent().getIntExtra("cuisineId", -1);

        progressDialog.show();
        getCuisineDetail();
    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save:
                // mCuisineMo is set only after the detail loads; until then there is nothing to edit.
                if (mCuisineMo == null) break;
                Intent intent = new Intent(this, CuisineEditActivity.class);
                intent.putExtra("cuisine", mCuisineMo);
                // Request code 67 is matched in onActivityResult.
                startActivityForResult(intent, 67);
                break;
        }
    }

    private void getCuisineDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mCuisineId));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/zsacom/app/goods/getDetail", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String backInfo, int total, String msg, int errcode) {
                Log.e("food", backInfo);
                progressDialog.dismiss();
                // The whole response string is parsed as one RowsBean; a null result leaves the
                // screen unchanged apart from the closed dialog.
                FoodListBean2.RowsBean showMo = new Gson().fromJson(backInfo, FoodListBean2.RowsBean.class);
                if (showMo != null) {
                    onUpdateUI(showMo);
                }
            }

            @Override
            public void onFailure(String results, int total, String msg, int errcode) {
                progressDialog.dismiss();
                Toast.makeText(nowActivity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void onUpdateUI(FoodListBean2.RowsBean cuisine) {
        mCuisineMo = cuisine;
        mTvCuisineName.setText(cuisine.getGoodName());
        // The price view keeps its layout text when priceForView is null or empty; otherwise
        // "12.5" is shown as "¥12.5".
        if (cuisine.priceForView != null && !cuisine.priceForView.isEmpty()) {
            mTvPrice.setText("¥" + cuisine.priceForView);
        }
        mTvType.setText(cuisine.getTypeName());
        mTvMeal.setText(cuisine.getMealTimeName());
        mTvDescription.setText(cuisine.getExplain());

        // The server image goes into textUrl with an empty valueUrl, the reverse of locally picked
        // photos, and each successful load appends one entry.
        if (!TextUtils.isEmpty(cuisine.getImg())) {
            ImgUrl imgUrl = new ImgUrl();
            imgUrl.setValueUrl("");
            imgUrl.setTextUrl(cuisine.getImg());
            listPath.add(imgUrl);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the editor's success up, so this screen's own caller also receives RESULT_OK.
        if (requestCode == 67 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_cuisine_detail;
    }
}
