/*
 * Shows a paged list of exam records for the task whose taskId and taskName arrive in the
 * launching Intent. initData sets up an adapter over the shared list and calls getListData, which
 * posts the org id, user id, taskId, page and a page size of 10. The success callback closes the
 * refresh or load-more spinner and hands the body to processSellerList, which appends the parsed
 * rows. The pull-to-refresh callbacks and onRestart drive the page counter: refresh and onRestart
 * clear the list and restart at page 1, and loadMore asks for the next page.
 */
package com.garsavo.zheshian.activity;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.ExaminationRecordListAdapter;
import com.garsavo.zheshian.bean.SiteMo;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationRecordListActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Created in initData and shown at the start of every getListData call; each callback cancels
     * it, so getListData must not run before initData.
     */
    private LoadingDialog progressDialog;
    private ExaminationRecordListAdapter adapter;
    /**
     * The same instance is handed to the adapter, which is why refresh and onRestart clear it and
     * processSellerList appends to it instead of replacing it; assigning a new list would leave
     * the adapter showing the old one.
     */
    private List<SiteMo> list ;
    /**
     * Page number sent to the server, starting at 1. loadMore raises it before requesting;
     * refresh, onRestart and a parse failure set it back to 1; a failed request steps it back one page.
     */
    private int page = 1;
    private String taskName = "";
    private String taskId = "";
    @Override
    protected int setContentViewId() {
        return R.layout.activity_examination_record_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Both extras are read as they are, so a missing extra leaves null in the title and in the
        // taskId request field.
        taskName = getIntent().getStringExtra("taskName");
        taskId = getIntent().getStringExtra("taskId");
        tvTitle.setText(taskName);
        progressDialog = ShowDialog(R.string.please_wait);
        list =new ArrayList<>();
        adapter=new ExaminationRecordListAdapter(nowActivity,list);
        mRecyclerView.setAdapter(adapter);
        getListData();
    }
    /**
     * 获取考试记录列表
     */
    private void getListData() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // Ids are read as ints from shared preferences and sent as text; when a key is absent the
        // server receives "-1".
        map.put("orgId", SharedPrefUtils.getInt(this, "jydId", -1) + "");
        map.put("sysUserId", SharedPrefUtils.getInt(this, "id", -1) + "");
        map.put("taskId",taskId);
        map.put("page",String.valueOf(page));
        map.put("pageSize",String.valueOf(10));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.api-host.example/zsacom/app/exam/getExamImRecord", map,
                new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String JsonStr, int total, String msg, int errorCode) {
                        // The check reads page when the response arrives: page 1 means the call
                        // came from initData, refresh or onRestart, so the refresh spinner is
                        // closed; any higher page came from loadMore.
                        if (page == 1) {
                            pullToRefreshLayout.finishRefresh();
                        }

                        if (page != 1) {
                            pullToRefreshLayout.finishLoadMore();
                        }
                        progressDialog.cancel();
                        processSellerList(JsonStr);
                    }

                    @Override
                    public void onFailure(String JsonStr, int total, String msg, int errorCode) {
                        // Code 25000 gets view state 2, the same state processSellerList uses for
                        // an empty first page, plus the server message as a toast; every other
                        // code gets state 3.
                        if(errorCode==25000){
                            pullToRefreshLayout.showView(2);
                            ToastUtil.showToast(nowActivity, msg);
                        }else {
                            pullToRefreshLayout.showView(3);
                        }
                        progressDialog.cancel();
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        // Paging steps back so the next request asks for the failed page again.
                        page = page > 1 ? page - 1 : 1;
                    }
                }));

    }

    /**
     * 解析考试记录列表
     */
    private void processSellerList(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            // The body must be a JSON object whose "rows" field holds the record array; getString
            // returns it as text for Gson, and a missing field throws JSONException into the catch
            // below.
            jsonStr = object.getString("rows");
            List<SiteMo> newList=new Gson().fromJson(jsonStr,new TypeToken<List<SiteMo>>(){}.getType());
            if (newList == null || newList.size() == 0) {
                // An empty later page undoes loadMore's increment, so page 3 coming back empty
                // sets page to 2 and the next pull asks for page 3 again.
                if (page != 1) {
                    page--;
                    Toast.makeText(nowActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pullToRefreshLayout.showView(2);
                }
            } else {
                // New rows are appended after the ones already shown and the whole adapter is
                // redrawn.
                pullToRefreshLayout.showView(0);
                list.addAll(newList);
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
            // Paging restarts at 1, while the list keeps the rows it already holds.
            page = 1;
            Toast.makeText(nowActivity, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnListener() {
        autoScrollBackLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(this);
    }


    @Override
    public void refresh() {
        // Page and list are reset before the request so the page-1 response lands in an empty
        // list.
        page=1;
        list.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        getListData();
    }

    @Override
    public void loadMore() {
        // The increment happens before the request; a failed request or an empty page undoes it.
        page=page+1;
        getListData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 each time the activity returns after being stopped, so the list is
        // rebuilt instead of growing.
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        getListData();
    }
}
