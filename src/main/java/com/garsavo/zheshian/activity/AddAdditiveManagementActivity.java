/*
 * Registers a food additive through a chain of dependent pickers: choosing a category loads its
 * suppliers, a supplier loads its products, and a product loads its specifications. Each choice
 * blanks the texts below it. The four picker lists are refilled in place by fill, from responses
 * that all pass through post, which shares one loading dialog. On confirm, uploadNext uploads
 * every photo after the placeholder tile in turn and joins the returned paths into imgs; only then
 * does save post the record. Photos come back from the picker through onActivityResult and are
 * appended to listPath, which the grid adapter displays.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.AdditiveNameBean;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.bean.SupplierBean;
import com.garsavo.zheshian.bean.UploadResultBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.newdatapic.NewCustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 添加剂登记：分类(字典tjjgys)→供应商(getSupplierByTypeAndOId)→产品(getProductNameBySupplier)→规格
 * (getModelByProductName)，生产日期、保质期、采购日期，成分说明和照片，保存(insertAdditive)后以结果码1返回。
 * Views are bound by the committed AddAdditiveManagementActivity_ViewBinding.
 */
public class AddAdditiveManagementActivity extends BaseActivity implements PhotoDialogs.PhotoCallback {

    TextView textAdditiveType;
    LinearLayout btnAdditiveType;
    TextView textSupplier;
    LinearLayout btnSupplier;
    LinearLayout btnProductName;
    TextView tvproductName;
    LinearLayout btnSpecifications;
    TextView specifications;
    TextView dateOfManufacture;
    LinearLayout btnDateOfManufacture;
    TextView qualityGuaranteePeriod;
    LinearLayout btnQualityGuaranteePeriod;
    TextView dateOfPurchase;
    LinearLayout btnDateOfPurchase;
    EditText componentDescription;
    RecyclerView photoRecyclerView;
    TextView btnSure;

    /**
     * One dialog is shared by every request and upload; each post shows it and each callback
     * cancels it.
     */
    private LoadingDialog progressDialog;
    /**
     * Picker sources. Each list is cleared and refilled by fill when its request succeeds, and
     * otherwise keeps what was last loaded.
     */
    private final List<DictionaryBean> types = new ArrayList<>();
    private final List<SupplierBean> suppliers = new ArrayList<>();
    private final List<AdditiveNameBean> products = new ArrayList<>();
    private final List<DictionaryBean> models = new ArrayList<>();
    /**
     * Slot 0 is the empty ImgUrl added in initData for the add tile; real photos start at index 1.
     */
    private final ArrayList<ImgUrl> listPath = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Empty means no category has been chosen yet; the supplier picker and the save check both
     * test this.
     */
    private String typeId = "";
    /**
     * Organization id of the chosen supplier; it is reset to empty whenever the category changes.
     */
    private String supplierId = "";
    /**
     * Comma-terminated list of uploaded image paths built by uploadNext, e.g. two photos give
     * "p1,p2,".
     */
    private String imgs = "";
    /**
     * Index in listPath of the next photo to upload; it starts at 1 to skip the add tile.
     */
    private int num = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_additive_management;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("添加剂登记");
        progressDialog = ShowDialog(R.string.please_wait);
        // The placeholder goes in before the adapter is built, so the grid has its add tile at
        // index 0 from the start.
        listPath.add(new ImgUrl());
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, 3, 0, listPath, new ArrayList<String>(), true);
        photoAdapter.setCallback(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // The purchase date defaults to today; the manufacture date and guarantee period stay
        // blank until picked.
        dateOfPurchase.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        Map<String, String> map = new HashMap<>();
        map.put("type", "tjjgys");
        post(HttpUrl.DICTIONARY_DICTIONARY, map, new Done() {
            @Override
            public void ok(String result) throws JSONException {
                // The category response is an object whose items field holds the array. The
                // supplier, product and specification responses are parsed as arrays directly.
                fill(types, new JSONObject(result).getString("items"), new TypeToken<List<DictionaryBean>>() {
                }.getType());
            }
        });
    }

    @Override
    public void setOnListener() {
    }

    /** The click target of every picker row and of btnSure (wired by the committed binding). */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_additive_type:
                choose(view, types, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        // A new category makes the supplier, product and specification choices
                        // stale, so they are blanked before the new supplier list is requested.
                        typeId = t.getId();
                        textAdditiveType.setText(t.getKeyValue());
                        supplierId = "";
                        textSupplier.setText("");
                        tvproductName.setText("");
                        specifications.setText("");
                        Map<String, String> map = orgMap();
                        map.put("type", typeId);
                        post(HttpUrl.ADDITIVE_MANAGEMENT_SUPPLIER, map, new Done() {
                            @Override
                            public void ok(String result) {
                                fill(suppliers, result, new TypeToken<List<SupplierBean>>() {
                                }.getType());
                            }
                        });
                    }
                });
                break;
            case R.id.btn_supplier:
                // Suppliers are only offered after a category is chosen, because the category
                // choice is what loads the supplier list.
                if (TextUtils.isEmpty(typeId)) {
                    ToastUtil.showToast(nowActivity, "请选择添加剂分类");
                    break;
                }
                choose(view, suppliers, new OnChangeListener<SupplierBean>() {
                    @Override
                    public void onChange(SupplierBean t) {
                        supplierId = t.getOrganizationId();
                        textSupplier.setText(t.getName());
                        tvproductName.setText("");
                        specifications.setText("");
                        Map<String, String> map = orgMap();
                        map.put("type", typeId);
                        map.put("supplierId", supplierId);
                        // Products are looked up by organization, category and supplier together.
                        post(HttpUrl.ADDITIVE_MANAGEMENT_PRODUCT, map, new Done() {
                            @Override
                            public void ok(String result) {
                                fill(products, result, new TypeToken<List<AdditiveNameBean>>() {
                                }.getType());
                            }
                        });
                    }
                });
                break;
            case R.id.btn_product_name:
                if (TextUtils.isEmpty(supplierId)) {
                    ToastUtil.showToast(nowActivity, "请选择供应商");
                    break;
                }
                choose(view, products, new OnChangeListener<AdditiveNameBean>() {
                    @Override
                    public void onChange(AdditiveNameBean t) {
                        tvproductName.setText(t.getProductName());
                        specifications.setText("");
                        Map<String, String> map = orgMap();
                        map.put("productName", t.getProductName());
                        // Specifications are requested by organization and product name only.
                        post(HttpUrl.ADDITIVE_MANAGEMENT, map, new Done() {
                            @Override
                            public void ok(String result) {
                                fill(models, result, new TypeToken<List<DictionaryBean>>() {
                                }.getType());
                            }
                        });
                    }
                });
                break;
            case R.id.btn_specifications:
                // A chosen product is detected by its displayed name, since no product id is kept.
                if (TextUtils.isEmpty(tvproductName.getText())) {
                    ToastUtil.showToast(nowActivity, "请选择产品");
                    break;
                }
                choose(view, models, new OnChangeListener<DictionaryBean>() {
                    @Override
                    public void onChange(DictionaryBean t) {
                        specifications.setText(t.getKeyValue());
                    }
                });
                break;
            case R.id.date_of_manufacture:
            case R.id.quality_guarantee_period:
            case R.id.date_of_purchase:
                // The clicked view is cast to TextView and becomes the picker's target, so each of
                // these ids must belong to the date text itself.
                pickDate((TextView) view);
                break;
            case R.id.btnSure:
                // Only category, supplier and product are required; specifications, dates,
                // description and photos may be left empty.
                if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(supplierId) || TextUtils.isEmpty(tvproductName.getText())) {
                    ToastUtil.showToast(nowActivity, "请完善添加剂信息");
                    break;
                }
                progressDialog.show();
                // num and imgs are reset so that a retry after a failed upload starts again from
                // the first photo instead of appending to a partial list.
                num = 1;
                imgs = "";
                uploadNext();
                break;
        }
    }

    private <T> void choose(View v, final List<T> items, OnChangeListener<T> listener) {
        // An empty list shows the no-data toast instead of an empty wheel, e.g. when the previous
        // step's request failed or returned nothing.
        if (items.isEmpty()) {
            ToastUtil.showToast(nowActivity, getString(R.string.not_data));
            return;
        }
        MyChoseView<T> view = new MyChoseView<T>(nowActivity, new BaseWheelAdapter<T>(nowActivity, items) {
            @Override
            protected CharSequence getItemText(int index) {
                T item = items.get(index);
                // The label depends on the runtime type: dictionary entries show keyValue,
                // suppliers show their name, and anything else is cast to AdditiveNameBean. Only
                // these three types may be passed in.
                if (item instanceof DictionaryBean) {
                    return ((DictionaryBean) item).getKeyValue();
                }
                if (item instanceof SupplierBean) {
                    return ((SupplierBean) item).getName();
                }
                return ((AdditiveNameBean) item).getProductName();
            }
        }, listener);
        view.bindData(items);
        view.show(v);
    }

    private void pickDate(final TextView target) {
        // now is both the upper bound for ordinary dates and the start value when the target is
        // empty.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Dates can range from the fixed lower bound up to now, except the quality guarantee
        // period, which may reach the far-future bound.
        NewCustomDatePicker picker = new NewCustomDatePicker(this, new NewCustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns "yyyy-MM-dd HH:mm"; only the part before the space is shown,
                // since time selection is hidden.
                target.setText(time.split(" ")[0]);
            }
        }, "2010-01-01 00:00", target == qualityGuaranteePeriod ? "2099-12-31 23:59" : now, true);
        picker.showSpecificTime(false);
        // An existing value gets " 00:00" appended to match the picker's date-time format.
        picker.show(TextUtils.isEmpty(target.getText()) ? now : target.getText() + " 00:00");
    }

    /** Photos go up one by one (index 0 is the add tile); then the record is saved. */
    private void uploadNext() {
        // Ends the recursion. With only the add tile (size 1, num 1), save runs at once with imgs
        // empty; with two photos, it runs after num reaches 3.
        if (num >= listPath.size()) {
            save();
            return;
        }
        NetWorkUtil.uploadPic(nowActivity, listPath.get(num).getValueUrl(), progressDialog, new NetWorkUtil.DoWhenUpImgOver() {
            @Override
            public void toDo(String response) {
                // An empty response, or one without data, aborts the whole save: the dialog
                // closes, the error toast shows, and save is never reached.
                UploadResultBean bean = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, UploadResultBean.class);
                if (bean == null || TextUtils.isEmpty(bean.getData())) {
                    progressDialog.cancel();
                    ToastUtil.showToast(nowActivity, "保存失败，请稍后再试");
                    return;
                }
                // Encoded slashes in the returned path are restored before appending. The next
                // upload starts only from this callback, so photos go up strictly one at a time in
                // list order.
                imgs = imgs + bean.getData().replace("%2F", "/") + ",";
                num++;
                uploadNext();
            }
        }, false, "additive");
    }

    private void save() {
        Map<String, String> map = orgMap();
        map.put("additiveType", typeId);
        map.put("additiveTypeName", textAdditiveType.getText().toString());
        map.put("supplierId", supplierId);
        map.put("supplierName", textSupplier.getText().toString());
        map.put("productName", tvproductName.getText().toString());
        map.put("specifications", specifications.getText().toString());
        map.put("dateOfManufacture", dateOfManufacture.getText().toString());
        map.put("qualityGuaranteePeriod", qualityGuaranteePeriod.getText().toString());
        map.put("dateOfPurchase", dateOfPurchase.getText().toString());
        map.put("componentDescription", componentDescription.getText().toString().trim());
        map.put("imgs", imgs);
        // creatUser is the stored user id, or -1 if none is stored.
        map.put("creatUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
        post(HttpUrl.ADDITIVE_MANAGEMENT_ADD, map, new Done() {
            @Override
            public void ok(String result) {
                ToastUtil.showToast(nowActivity, R.string.com_success);
                // Result code 1 tells the caller that a record was added.
                setResult(1);
                finish();
            }
        });
    }

    private Map<String, String> orgMap() {
        Map<String, String> map = new HashMap<>();
        // jydId is the stored organization id; a missing value is sent as "-1".
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        return map;
    }

    private <T> void fill(List<T> target, String json, java.lang.reflect.Type type) {
        // A null parse result, such as from an empty body, leaves the target list empty instead of
        // failing.
        List<T> list = new Gson().fromJson(json, type);
        // Contents are replaced in place because the lists are final fields that choose reads
        // directly.
        target.clear();
        if (list != null) {
            target.addAll(list);
        }
    }

    private void post(String url, Map<String, String> map, final Done done) {
        progressDialog.show();
        NetWorkUtil.loadDataPost(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String msg, int code) {
                progressDialog.cancel();
                // A JSONException from the Done body is printed and dropped, so a malformed
                // category response leaves types unchanged.
                try {
                    done.ok(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result, int total, String msg, int code) {
                // A failure shows the server message and leaves the earlier lists and choices as
                // they were.
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));
    }

    /**
     * Success callback for post. It may throw JSONException so that its body can parse JSON
     * objects directly.
     */
    private interface Done {
        void ok(String result) throws JSONException;
    }

    @Override
    public void onCamera() {
        // The camera returns a single image through REQUEST_CAMERA into onActivityResult.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.REQUEST_CAMERA);
    }

    @Override
    public void onAlbum() {
        // The album limit counts the add tile: with no photos, listPath has size 1, so 3 may be
        // picked; with two photos, only 1 more.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(4 - listPath.size())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                ImgUrl imgUrl = new ImgUrl();
                // The compressed file is used when the picker produced one; otherwise the original
                // path is used.
                imgUrl.setValueUrl(media.isCompressed() ? media.getCompressPath() : media.getPath());
                // New photos go after the existing ones, which keeps the add tile at index 0 for
                // uploadNext.
                listPath.add(imgUrl);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }
}
