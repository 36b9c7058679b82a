/*
 * Shows a grid of warning categories for the organization saved under "jydId" and routes each tap
 * to the screen for that category. initData ties the shared list to the adapter and fetches the
 * summary. getWarnSummar refills that same list in place, so the adapter sees each reload. When
 * the intent carries isFromPush, both setContentViewId and onNewIntent open a detail screen chosen
 * by the push type. Every detail screen except the sampling-ratio one is started with request code
 * 10001, and onActivityResult reloads the summary when such a screen returns.
 */
package com.garsavo.zheshian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.school.BillWarningActivity;
import com.garsavo.zheshian.adapter.NewWarnSummaryAdapter;
import com.garsavo.zheshian.bean.NewWarnBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警中心首页
 */
public class NewWarnSummarActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    private NewWarnSummaryAdapter adapter;
    /**
     * Backing list shared with the adapter. It is only cleared and refilled, never replaced, so
     * the adapter keeps pointing at the current data.
     */
    private List<NewWarnBean> list;
    /**
     * Created in initData, so getWarnSummar must not run before that. It is shown for each request
     * and cancelled on both success and failure.
     */
    private LoadingDialog progressDialog;

    /**
     * 通过Push打开的页面的Type
     */
    private String type = "";
    /**
     * true--通过点击推送打开activity
     */
    private boolean mFromPush;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            mFromPush=intent.getBooleanExtra("isFromPush", false);
            type=intent.getStringExtra("type");
            if (mFromPush){
                // Only types "3", "2" and "107" have a target; any other type leaves the summary
                // showing.
                switch (type) {
                    case "3":
                        startActivityForResult(new Intent(nowActivity, BafflePlateWarningListActivity.class),10001);
                        break;
                    case "2":
                    case "107":
                        startActivityForResult(new Intent(nowActivity, VideoWarnActivity.class),10001);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected int setContentViewId() {
        // Reads the launch intent before returning the layout, so a push that started this
        // activity opens its detail screen with request code 10001, and the summary is refreshed
        // when that screen returns.
        mFromPush = getIntent().getBooleanExtra("isFromPush", false);
        type = getIntent().getStringExtra("type");
        if (mFromPush){
            switch (type) {
                case "3":
                    startActivityForResult(new Intent(nowActivity, BafflePlateWarningListActivity.class),10001);
                    break;
                case "2":
                case "107":
                    startActivityForResult(new Intent(nowActivity, VideoWarnActivity.class),10001);
                    break;
                default:
                    break;
            }
        }
        return R.layout.activity_new_warn_summar;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        tvTitle.setText("预警中心");
        progressDialog=ShowDialog(R.string.please_wait);
        // The adapter is built over the empty list before loading, so the grid stays blank until
        // the response arrives.
        list = new ArrayList<>();
        adapter = new NewWarnSummaryAdapter(nowActivity, list);
        gridView.setAdapter(adapter);
        getWarnSummar();
    }

    /**
     * Posts the organization id from preferences ("-1" when "jydId" was never saved) with isNew
     * and isZheShiAn both "1", and parses the response as a JSON array of NewWarnBean.
     */
    private void getWarnSummar() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", String.valueOf(SharedPrefUtils.getInt(this, "jydId", -1)));
        map.put("isNew", "1");
        map.put("isZheShiAn", "1");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.service.example/zsacom/app/warningCenter/selectWarningCenterData", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.cancel();
                        // Clearing before parsing means a response that parses to null leaves the
                        // grid empty rather than showing the previous items.
                        list.clear();
                        List<NewWarnBean> beans = new Gson().fromJson(response, new
                                TypeToken<List<NewWarnBean>>() {
                                }.getType());
                        if (beans != null) {
                            list.addAll(beans);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        // On failure the previous list is kept unchanged, and only the server
                        // message is shown.
                        progressDialog.cancel();
                        Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    @Override
    public void setOnListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the tapped item's warningIndex. For most indexes a warningLevel of
                // "1" means there is nothing to show, so a toast appears instead of a screen.
                // Example: index 0 with level "1" shows a toast, while level "2" opens
                // NewWarnListActivity.
                switch (list.get(position).getWarningIndex()) {
                    case 0:
                        if ("1".equals(list.get(position).getWarningLevel())) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivityForResult(new Intent(nowActivity, NewWarnListActivity.class),10001);
                        break;
                    case 1:
                        // Opens the company-warning H5 page with the title bar hidden. The URL
                        // embeds the organization id and the saved "node" value, which is empty
                        // when unset.
                        startActivityForResult(new Intent(nowActivity, NewWebViewActivity.class).putExtra("isHidTitle",true).putExtra("url",
                                "https://www.service.example/statusweb/h5/com-info-warning/index.html#/?URL=https://www.service.example/zsacom/html/&organizationId="
                                        + SharedPrefUtils.getInt(nowActivity, "jydId", -1)
                                        + "&isZsaApp=1&BASEURL=https://www.service.example/zsagov/&node="+SharedPrefUtils.getString(nowActivity,"node","")),10001);
                        break;
                    case 2: //缺证预警
                        // Here the test is inverted: only level "3" opens the certificate upload
                        // screen, and every other level shows a toast.
                        if ("3".equals(list.get(position).getWarningLevel())) {
                            startActivityForResult(new Intent(nowActivity, CertificateUploadingActivity.class),10001);
                        } else {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Indexes 3, 6, 8, 10 and 12 always show a toast without checking the level.
                    case 3:
                        Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        if ("1".equals(list.get(position).getWarningLevel())) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivityForResult(new Intent(nowActivity, AdditivePurchaseActivity.class),10001);
                        break;
                    case 5: //体温异常预警
                        if ("1".equals(list.get(position).getWarningLevel())) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The temperature and mouse-baffle pages use the same query shape: the
                        // receiving org id, the user id stored under "id" (-1 if missing) and
                        // node.
                        startActivityForResult(new Intent(nowActivity, NewWebViewActivity.class).putExtra("url",
                                "https://www.service.example/statusweb/h5/iot/#/temperatureWarning?isZsaApp=1&plaform=iot&receiveOrgId="
                                + SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "&userId="
                                + SharedPrefUtils.getInt(nowActivity, "id", -1) + "&node="+SharedPrefUtils.getString(nowActivity,"node","")),10001);
                        break;
                    case 6:
                        Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();

                        break;
                    case 7: //视频异常预警
                        // Indexes 7, 24 and 25 open their screens regardless of warningLevel.
                        startActivityForResult(new Intent(nowActivity, VideoWarnActivity.class),10001);
                        break;
                    case 8:
                        Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                        break;
                    case 9: //账单告警
                        if ("1".equals(list.get(position).getWarningLevel())) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivityForResult(new Intent(nowActivity, BillWarningActivity.class),10001);
                        break;
                    case 10:
                        Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                        break;
                    case 11: //抽检占比预警
                        if (list.get(position).getWarningLevel().equals("1")) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Started without a request code, so returning from this screen does not
                        // trigger the reload in onActivityResult.
                        startActivity(new Intent(nowActivity, SamplingRatioActivity.class));
                        break;
                    case 12:
                        Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                        break;
                    case 13: //挡鼠板预警
                        if (list.get(position).getWarningLevel().equals("1")) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivityForResult(new Intent(nowActivity, NewWebViewActivity.class).putExtra("url",
                                "https://www.service.example/statusweb/h5/iot/#/mouseBaffleWarning?isZsaApp=1&plaform=iot&receiveOrgId="
                                + SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "&userId="
                                + SharedPrefUtils.getInt(nowActivity, "id", -1)+"&node="+SharedPrefUtils.getString(nowActivity,"node","")),10001);

                        break;
                    case 14: //手部消毒预警
                        if (list.get(position).getWarningLevel().equals("1")) {
                            Toast.makeText(nowActivity, "暂无预警消息.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startActivityForResult(new Intent(nowActivity, HandDisinfectionWarningActivity.class).putExtra("isFrom", "isWarn"),10001);
                        break;
                    case 24: //早归预警
                        startActivityForResult(new Intent(nowActivity, EarlyWarningListActivity.class),10001);
                        break;
                    case 25: //红外光栅告警
                        startActivityForResult(new Intent(nowActivity, InfraredGratingWarningActivity.class),10001);
                        break;
                    // Any index not listed, such as 15 through 23, does nothing on tap.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including a cancel, so the grid is fetched again after
        // every detail screen started with 10001.
        if (requestCode==10001){
            getWarnSummar();
        }
    }
}
