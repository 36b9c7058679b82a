/*
 * Shows a paged, pull-to-refresh list of evaluation tasks for one type, "1" or "2", read from the
 * "type" argument, and starts a test when a task is tapped. getData fetches pages and its success
 * path feeds processSellerList. page, list and the pull layout's indicators are shared by those
 * two and by the refresh, loadMore, onResume and refreshData entry points. A start tap asks for
 * storage and camera permissions, then ifToJoinTest checks with the server before opening
 * JoinTestActivity. A once-per-second timer, started in onActivityCreated and cancelled in
 * onDestroyView, renotifies every row. The host must be a SupervisionExaminationActivity, because
 * processSellerList casts to it to update the tab red dots.
 */
package com.garsavo.zheshian.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.JoinTestActivity;
import com.garsavo.zheshian.activity.SupervisionExaminationActivity;
import com.garsavo.zheshian.adapter.OffSiteAdapter;
import com.garsavo.zheshian.bean.OffSiteMo;
import com.garsavo.zheshian.bean.OffSiteOutMo;
import com.garsavo.zheshian.custom.MyLinearLayoutManager;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OffSiteFrg extends MyBaseFragment implements BaseRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Unbinder unbinder;
    private OffSiteAdapter adapter;
    /**
     * Rows for all pages loaded so far. The list is given to the adapter at creation and is only
     * changed in place (clear, addAll), never reassigned. Each change is followed by a notify
     * call.
     */
    private List<OffSiteMo> list = new ArrayList<>();
    /**
     * 1-based page number, sent as "page". loadMore raises it before the request, and it steps
     * back when that page fails or comes back empty, so the next loadMore asks for the same page
     * again.
     */
    private int page = 1;
    private String mType = "1";//1日常考评 2专项考评
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout activityRecyclerView;
    /**
     * One dialog serves both task loading and the join-test check. It is shown in
     * onActivityCreated and on a start tap, and dismissed by each network callback and by a
     * permission denial.
     */
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_off_site, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires arguments that carry "type"; a null getArguments() would throw here.
        mType = getArguments().getString("type");
        progressDialog = ShowDialog(R.string.please_wait);
        adapter = new OffSiteAdapter(getActivity(), list);
        adapter.setListener(new OffSiteAdapter.OnStartClickListener() {
            @Override
            public void onStartClick(OffSiteMo siteMo) {
                // Proceeds only when isFastClick() is false. The dialog is shown before the
                // permission request so it covers both the prompt and the server check that
                // follows; each exit path below dismisses it.
                if (!CommonUtils.isFastClick()) {
                    progressDialog.show();
                    PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permission) {
                            // The dialog stays up here; ifToJoinTest dismisses it when its request
                            // answers.
                            ifToJoinTest(siteMo);
                        }

                        @Override
                        public void permissionDenied(String[] permission) {
                            // “权限”为用户拒绝的权限
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "用户拒绝开启权限,无法正常考试", Toast.LENGTH_LONG).show();
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA);

                }

            }
        });
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        activityRecyclerView.setRefreshListener(this);
        return view;
    }

    /**
     * 是否去考试
     *
     * @param siteMo
     */
    private void ifToJoinTest(OffSiteMo siteMo) {
        // Asks the server about exams for this task, type, organisation and user. Both ids come
        // from shared preferences and fall back to 0 when missing.
        Map<String, String> map = new HashMap<>();
        map.put("orgId", SharedPrefUtils.getInt(getActivity(), "jydId", 0) + "");
        map.put("type", mType);
        map.put("taskId", String.valueOf(siteMo.taskId));
        map.put("sysUserId", SharedPrefUtils.getInt(getActivity(), "id", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/exam/getCheckExams", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int sign) {
                progressDialog.dismiss();
                // Any non-empty body counts as success. Its content is not parsed; only the tapped
                // task's own fields are passed on.
                if (!TextUtils.isEmpty(response)) {
                    Intent intent = new Intent(getActivity(), JoinTestActivity.class);
                    intent.putExtra("type", mType);
                    intent.putExtra("taskId", siteMo.taskId);
                    intent.putExtra("name", siteMo.name);
                    intent.putExtra("timeLimit", siteMo.timeLimit);
                    // Opened for a result with request code 67. When the user comes back, onResume
                    // reloads page 1 from scratch.
                    startActivityForResult(intent, 67);
                } else {
                    ToastUtil.showToast(getActivity(), "获取题目异常");
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int sign) {
                progressDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tick checks the adapter for null, and onCreateView has already built it by the time
        // this runs.
        timer.start();
        progressDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling stops the ticks from notifying the adapter after the views are unbound.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void refresh() {
        // Clears the shown rows before the request, because processSellerList always appends, so
        // page 1 replaces the old data instead of adding to it.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData(mType);
    }

    @Override
    public void loadMore() {
        // Advances page before requesting. For example, with pages 1 and 2 loaded, page becomes 3,
        // and an empty or failed reply puts it back to 2.
        page++;
        getData(mType);
    }

    /**
     * Posts a request for one page of 10 rows. type is a parameter so that refreshData can ask for
     * a type other than mType.
     */
    private void getData(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("orgId", SharedPrefUtils.getInt(getActivity(), "jydId", 0) + "");
        map.put("type", type);
        map.put("sysUserId", SharedPrefUtils.getInt(getActivity(), "id", 0) + "");
        NetWorkUtil.loadDataPost(getActivity(), "https://api.example/zsacom/app/exam/getCheckTasks", map, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int sign) {
                progressDialog.dismiss();
                // page tells which indicator was pending: 1 means refresh (also the initial load),
                // and anything higher means load-more.
                if (page == 1) {
                    activityRecyclerView.finishRefresh();
                }
                if (page != 1) {
                    activityRecyclerView.finishLoadMore();
                }
                processSellerList(response);
            }

            @Override
            public void onFailure(String response, int total, String msg, int sign) {
                progressDialog.dismiss();
                // Either indicator may be pending, so both are stopped. page steps back to the last
                // loaded page.
                activityRecyclerView.showView(3);
                activityRecyclerView.finishRefresh();
                activityRecyclerView.finishLoadMore();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    private void processSellerList(String response) {
        Gson gson = new Gson();
        // The body is parsed as OffSiteOutMo. Its sign drives the tab dot and info.rows holds this
        // page's rows.
        OffSiteOutMo mo = gson.fromJson(response, OffSiteOutMo.class);
        SupervisionExaminationActivity activity = (SupervisionExaminationActivity) getActivity();
        Random random = new Random();
        int i = random.nextInt(2);
        // sign == 1 shows the red dot and any other value hides it, on tab 0 for type "1" and tab
        // 1 for type "2". Other type values change no dot.
        if (mo.sign == 1) {
            switch (mType) {
                case "1":
                    activity.showOrHideRedDot(true, 0);
                    break;
                case "2":
                    activity.showOrHideRedDot(true, 1);
                    break;
            }
        } else {
            switch (mType) {
                case "1":
                    activity.showOrHideRedDot(false, 0);
                    break;
                case "2":
                    activity.showOrHideRedDot(false, 1);
                    break;
            }
        }
        if (mo.info != null) {
            List<OffSiteMo> data = mo.info.rows;
            if (data != null && data.size() != 0) {
                // Scrolls to the top only for a first page, so load-more keeps the user's
                // position.
                if (page == 1) {
                    recyclerView.scrollToPosition(0);
                }
                activityRecyclerView.showView(0);
                list.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                // An empty page after the first means the end was reached: page steps back and a
                // toast says there is no more data. An empty first page shows the layout's view 2
                // instead.
                if (page != 1) {
                    page--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    activityRecyclerView.showView(2);
                }
            }
        } else {
            // A reply with no info at all is handled the same way as an empty rows list.
            if (page != 1) {
                page--;
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                activityRecyclerView.showView(2);
            }
        }
    }

    /**
     * Runs for Long.MAX_VALUE ms with a 1000 ms interval, so in practice it never finishes. Each
     * tick notifies every row with the payload "countdown", which RecyclerView hands to the
     * adapter's payload-taking bind.
     */
    private CountDownTimer timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "countdown");
            }
        }

        @Override
        public void onFinish() {

        }
    };

    //刷新数据
    public void refreshData(int position) {
        // Reloads page 1 for type position + 1, so position 0 asks for "1" and position 1 for "2".
        // mType is not changed, so later refresh, loadMore and onResume calls still use mType.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData(String.valueOf(position + 1));
    }

    @Override
    public void onResume() {
        // Reloads from page 1 on every resume, including the first one after creation and each
        // return from JoinTestActivity. This is where the first page gets requested.
        super.onResume();
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getData(mType);
    }
}
