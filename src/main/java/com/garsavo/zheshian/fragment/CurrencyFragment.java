package com.garsavo.zheshian.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.OrderTabActivity;
import com.garsavo.zheshian.adapter.CloseOrderAdapter;
import com.garsavo.zheshian.adapter.OverOrderAdapter;
import com.garsavo.zheshian.adapter.ReadyOrderAdapter;
import com.garsavo.zheshian.adapter.WaitingOrderAdapter;
import com.garsavo.zheshian.bean.OrderDetailBean;
import com.garsavo.zheshian.bean.PosBean;
import com.garsavo.zheshian.bean.ZtBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.wheelview.CzWheelDialog;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fragment serves all four order tabs. The "type" argument picks the tab: 1 waiting, 2 ready,
 * 3 finished, 4 closed. All four adapters wrap the same list instance, and only the adapter for
 * the current type is attached.
 */
public class CurrencyFragment extends MyBaseFragment {
    private View mRootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WaitingOrderAdapter waitingOrderAdapter;
    private CloseOrderAdapter closeOrderAdapter;
    private OverOrderAdapter overOrderAdapter;
    private ReadyOrderAdapter readyOrderAdapter;
    private List<OrderDetailBean> list = new ArrayList<>();
    private LoadingDialog progressDialog;
    private int page = 1;
    private String type = "1";
    private LoadingLayout loadingLayout;
    private Handler handler = new Handler();
    private String deviceId = "";
    private boolean mIsLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so its fields,
        // listeners and loaded rows carry over.
        if (null != mRootView) {
            return mRootView;
        } else {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_waiting_orders, null);
            type = getArguments().getString("type");
            progressDialog = ShowDialog(R.string.please_wait);
            recyclerView = mRootView.findViewById(R.id.recycler_view);
            loadingLayout = mRootView.findViewById(R.id.loading);
            refreshLayout = mRootView.findViewById(R.id.refreshLayout);
            //控制recycleview是否能滑动
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches are consumed while a page request is in flight, so the list cannot
                    // be scrolled. On refresh the backing list is cleared first and only refilled
                    // when the response arrives.
                    if (mIsLoading) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            return mRootView;
        }
    }

    private void getDeviceId(){
        Map<String, String> param = new HashMap<>();
        param.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        param.put("deviceCode", Build.ID);

        // deviceId stays "" until this request succeeds. Order actions sent before that carry an
        // empty deviceId.
        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/pos/selectByCode", param, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Gson gson = new Gson();
                PosBean posBean = gson.fromJson(response, new TypeToken<PosBean>() {
                }.getType());
                deviceId = "" + posBean.getId();
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is shown here, but no list request starts in this method. The first load
        // comes from onResume, which runs next, and its response dismisses the dialog.
        progressDialog.show();
        getDeviceId();
        // These four adapters share one list. Any clear or addAll on it must be followed by
        // notifying the attached adapter before the RecyclerView lays out again.
        waitingOrderAdapter = new WaitingOrderAdapter(getActivity(), list);
        readyOrderAdapter = new ReadyOrderAdapter(getActivity(), list);
        overOrderAdapter = new OverOrderAdapter(getActivity(), list);
        closeOrderAdapter = new CloseOrderAdapter(getActivity(), list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type.equals("1")) {
            recyclerView.setAdapter(waitingOrderAdapter);
            // Only the waiting tab runs the per-second countdown refresh.
            timer.start();
        } else if (type.equals("2")) {
            recyclerView.setAdapter(readyOrderAdapter);
        } else if (type.equals("3")) {
            recyclerView.setAdapter(overOrderAdapter);
        } else if (type.equals("4")) {
            recyclerView.setAdapter(closeOrderAdapter);
        }

        // Starts the five-second read-status poll. It keeps reposting itself until onDestroy
        // removes it.
        handler.post(runnable);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(R.color.Black).setAccentColorId(android.R.color.white));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to page 1 and empties the list before reloading, so
                // the response replaces the rows instead of appending to them.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoading = true;
                        //结束刷新
                        refreshlayout.finishRefresh();
                        //恢复加载更多
                        refreshlayout.resetNoMoreData();
                        page = 1;
                        list.clear();
                        loadSellerList(type);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoading = true;
                        // The page number is advanced before the request, so loadSellerList
                        // fetches the next page of 10 rows.
                        page += 1;
                        loadSellerList(type);
                    }
                }, 0);
            }
        });

        // The two order actions send the same request and differ only in orderOpt ("2" here, "1"
        // below).
        waitingOrderAdapter.setListener(new WaitingOrderAdapter.OnItemClickListener() {
            @Override
            public void onJdClick(OrderDetailBean bakeBookMo) {
                Map<String, String> param = new HashMap<>();
                param.put("id", "" + bakeBookMo.getId());
                param.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
                param.put("createUser", SharedPrefUtils.getString(getActivity(), "userOrId", ""));
                param.put("orderOpt", "2");
                param.put("deviceId", deviceId);

                NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrder/updateOrderStatus", param, new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        // The list is refreshed on success and on failure, so the rows follow the
                        // server state either way. When optStatus is false, the server's flowMsg
                        // is shown instead of the success toast.
                        refreshLayout.autoRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("optStatus")){
                                ToastUtil.showToast(getActivity(), "操作成功！");
                            }else {
                                String flowMsg = jsonObject.getString("flowMsg");
                                ToastUtil.showToast(getActivity(), flowMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        ToastUtil.showToast(getActivity(), msg);
                        refreshLayout.autoRefresh();
                    }
                }));

            }

            @Override
            public void onJdsClick(OrderDetailBean bakeBookMo) {
                Map<String, String> param = new HashMap<>();
                param.put("id", "" + bakeBookMo.getId());
                param.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
                param.put("createUser", SharedPrefUtils.getString(getActivity(), "userOrId", ""));
                param.put("orderOpt", "1");
                param.put("deviceId", deviceId);
                NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrder/updateOrderStatus", param, new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        refreshLayout.autoRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("optStatus")){
                                ToastUtil.showToast(getActivity(), "操作成功！");
                            }else {
                                String flowMsg = jsonObject.getString("flowMsg");
                                ToastUtil.showToast(getActivity(), flowMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        ToastUtil.showToast(getActivity(), msg);
                        refreshLayout.autoRefresh();
                    }
                }));
            }
        });

        readyOrderAdapter.setListener(new ReadyOrderAdapter.OnItemClickListeners() {
            @Override
            public void onClick(final OrderDetailBean bean) {
                // The dialog picks a table for this order. The choice is posted to choseTable, and
                // the list reloads from page 1 whatever the result.
                new CzWheelDialog(getActivity(), CzWheelDialog.LWheelDialogType.TIME, "" + bean.getId(), bean.getNum(), new CzWheelDialog.OnItemClick() {
                    @Override
                    public void Click(ZtBean ztBean) {
                        Map<String, String> param = new HashMap<>();
                        param.put("orderId", "" + bean.getId());
                        param.put("organizationId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
                        param.put("createUser", SharedPrefUtils.getString(getActivity(), "userOrId", ""));
                        param.put("tableId", "" + ztBean.getId());
                        param.put("deviceId", deviceId);
                        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrder/choseTable", param, new MyStringCallback(getActivity(), new DealCallBacks() {
                            @Override
                            public void onSuccess(String response, int total, String msg, int error) {
                                ToastUtil.showToast(getActivity(), msg);
                                refreshDate(type);
                            }

                            @Override
                            public void onFailure(String response, int total, String msg, int error) {
                                ToastUtil.showToast(getActivity(), msg);
                                refreshDate(type);
                            }
                        }));
                    }
                }).show();
            }
        });
    }

    /**
     * A duration of Long.MAX_VALUE means onFinish is practically never reached. The timer only
     * ticks every 1000 ms. The "countdown" payload lets the adapter rebind just the countdown part
     * of each row if it handles payloads.
     */
    private CountDownTimer timer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (waitingOrderAdapter != null)
                waitingOrderAdapter.notifyItemRangeChanged(0, waitingOrderAdapter.getItemCount(), "countdown");
        }

        @Override
        public void onFinish() {
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Removing before reposting keeps at most one pending callback, even if run was posted
            // from more than one place.
            handler.removeCallbacks(runnable);
            loadDate();
            // 每隔5s循环执行run方法
            handler.postDelayed(runnable, 1000 * 5);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped with the view. The poll runnable lives until onDestroy.
        if (timer != null)
            timer.cancel();
    }

    private void loadSellerList(final String type) {
        Map<String, String> params = new HashMap<String, String>();//1 等待订单、2 准备订单、3 完成订单、4 关闭订单
        params.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        params.put("page", page + "");
        params.put("pageSize", "10");
        params.put("orderType", type);
        params.put("read", "1");
        // Finished and closed orders are limited to a single day: the same value is sent as both
        // start and end date.
        if (type.equals("3") || type.equals("4")) {
            params.put("startDate", CommonUtils.getStyleNyr());
            params.put("endDate", CommonUtils.getStyleNyr());
        }
        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrder/selectOrderList", params,
                new MyStringCallback(getActivity(), new DealCallBacks() {
                    @Override
                    public void onSuccess(String response, int total, String msg, int error) {
                        progressDialog.dismiss();
                        refreshLayout.finishLoadMore();
                        mIsLoading = false;
                        // The host must be OrderTabActivity, or this cast throws. Loading the
                        // waiting tab clears red dot 0, and loading the closed tab clears red dot
                        // 3. loadDate turns them back on while unread counts are above zero.
                        OrderTabActivity orderTabActivity = (OrderTabActivity) getActivity();
                        if (type.equals("1")) {
                            orderTabActivity.showOrHideRedDot(false, 0);
                        } else if (type.equals("4")) {
                            orderTabActivity.showOrHideRedDot(false, 3);
                        }
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String rows = jObject.getString("rows");
                            Gson gs = new Gson();
                            List<OrderDetailBean> message = gs.fromJson(rows, new TypeToken<List<OrderDetailBean>>() {
                            }.getType());
                            // An empty page after the first only shows a toast and keeps the
                            // current rows. An empty first page switches to the empty-state view.
                            if (message == null || message.size() == 0) {
                                if (page != 1) {
                                    page--;
                                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                } else {
                                    loadingLayout.setEmptyText("暂无数据");
                                    loadingLayout.setEmptyImage(R.mipmap.ic_zwsj);
                                    loadingLayout.showEmpty();
                                }
                            } else {
                                loadingLayout.showContent();
                                // Rows are appended. Every path that sets page back to 1 must
                                // clear the list first, or old rows stay in front.
                                list.addAll(message);
                                if (type.equals("1")) {
                                    waitingOrderAdapter.notifyDataSetChanged();
                                } else if (type.equals("2")) {
                                    readyOrderAdapter.notifyDataSetChanged();
                                } else if (type.equals("3")) {
                                    overOrderAdapter.notifyDataSetChanged();
                                } else if (type.equals("4")) {
                                    closeOrderAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String response, int total, String msg, int error) {
                        ToastUtil.showToast(getActivity(), msg);
                        mIsLoading = false;
                        progressDialog.dismiss();
                        refreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                })

        );
    }

    private void loadDate() {
        Map<String, String> param = new HashMap<>();
        param.put("orgId", "" + SharedPrefUtils.getInt(getActivity(), "jydId", -1));
        NetWorkUtil.loadDataPost(getActivity(), "https://www.orders.example/app/kbOrder/selectOrderRead", param, new MyStringCallback(getActivity(), new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Gson gson = new Gson();
                OrderDetailBean message = gson.fromJson(response, new TypeToken<OrderDetailBean>() {
                }.getType());
                OrderTabActivity orderTabActivity = (OrderTabActivity) getActivity();
                // Only the waiting and closed tabs have red dots. The other types ignore the
                // unread counts.
                if (type.equals("1") && message.getOrderWait() > 0) {
                    orderTabActivity.showOrHideRedDot(true, 0);
                } else if (type.equals("4") && message.getOrderOff() > 0) {
                    orderTabActivity.showOrHideRedDot(true, 3);
                }
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }));
    }

    /**
     * Reloads the given type from page 1. mIsLoading is set first so scrolling is blocked while
     * the list is empty.
     */
    public void refreshDate(String type) {
        mIsLoading = true;
        page = 1;
        list.clear();
        // The shared list has just been cleared. Notifying here keeps the RecyclerView from
        // binding positions that no longer exist.
        waitingOrderAdapter.notifyDataSetChanged();
        loadSellerList(type);
        if (type.equals("1")) {
            waitingOrderAdapter.notifyDataSetChanged();
            // Calling start again restarts the countdown ticker from the beginning.
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page. This also performs the initial load after
        // onActivityCreated.
        page = 1;
        list.clear();
        waitingOrderAdapter.notifyDataSetChanged();
        loadSellerList(type);
    }
}
