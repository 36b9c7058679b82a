/*
 * Shows an organization's employee list with three counters, filtered by a search name, a
 * department and a team group, and lets the user add, open or delete employees. initData wires the
 * search button and two wheel pickers; each filter change stores the chosen ids in ssName,
 * department and teamGroup and calls loadSellerList, whose success path hands the JSON to
 * processSellerList to rebuild the flat list the adapter draws. Departments come from getbm at
 * start and again on EventBus code 980, while team groups are fetched by getGroupInfo only after a
 * department is picked. Results from the add, edit and scan screens return through
 * onActivityResult and trigger a reload.
 */
package com.garsavo.zheshian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gaoneng.library.AutoScrollBackLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.school.SxAddEmployeeActivity;
import com.garsavo.zheshian.adapter.EmployeeManagementAdapter;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.EmployeeManagement;
import com.garsavo.zheshian.bean.GroupBean;
import com.garsavo.zheshian.bean.JkzMo;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.common.Constants;
import com.garsavo.zheshian.network.DealCallBackError;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.CommonUtils;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.CircularColorView;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the pull-to-refresh listener, so refresh and loadMore both rerun the employee query with
 * whatever filters are currently stored in the fields.
 */
public class EmployeeManagementActivity extends BaseActivity implements BaseRefreshListener {
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout scrollLayout;
    @BindView(R.id.activity_recycler_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.allCount)
    CircularColorView allCount;
    @BindView(R.id.shouldCount)
    CircularColorView shouldCount;
    @BindView(R.id.actualCount)
    CircularColorView actualCount;
    @BindView(R.id.tv_employ_search)
    TextView tvSerach;
    /**
     * Stays true until the first successful list response, which switches the refresh layout to
     * view 1 before processSellerList switches it to view 0.
     */
    private boolean isFirst = true;
    private int page = 1;
    private EmployeeManagementAdapter adapter;
    /**
     * Holds the last parsed main list and system list, each with a marker row at index 0; both are
     * cleared and replaced on every response, then merged into employeeManagements.
     */
    private EmployeeManagement employeeManagement = new EmployeeManagement();
    /**
     * Backing list shared with the adapter by reference; it is only mutated in place and followed
     * by notifyDataSetChanged, so the adapter never needs a new list.
     */
    private List<EmployeeManagement.UserInfo> employeeManagements;
    private LoadingDialog progressDialog;
    private EditText et_sousuoyg_name;
    @BindView(R.id.ll_bm_bumen)
    LinearLayout ll_bm_bumen;
    /**
     * 选择部门的控件
     */
    private LinearLayout ll_xzbm;
    private LinearLayout ll_xzbz;
    private TextView tv_bm;
    private TextView tv_bz;
    private List<DepartmentBean> departmentBeanList = new ArrayList<>();
    private List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Read from preferences in initData; the value "1" routes manual adding to
     * SxAddEmployeeActivity and stops the scanner from reopening after a result.
     */
    private String isCity = "";
    /**
     * Set to false only by the scan option in showDialog; while false, a result code of 1 reopens
     * the scanner (when isCity is not "1"), so several employees can be scanned in a row.
     */
    private boolean isHandle = true;
    private ImageView iv_ss;
    /**
     * Current filters sent with every list request; picking a "全部" entry stores an empty id, so an
     * empty department or teamGroup means no filter on that field.
     */
    private String ssName = "",
            department = "",  //部门id
            teamGroup = "";   //班组id

    /**
     * The department picker is built once on the first tap and reused, while the team picker below
     * is rebuilt on each tap.
     */
    private MyChoseView departmentVhoseView;
    private MyChoseView bzChoseView;
    /**
     * Matches the requestCode 0 branch in onActivityResult that handles the scanned code.
     */
    private static final int REQUEST_SCAN = 0;
    private AlertDialog mAlertDialog;
    @BindView(R.id.ll_work_set)
    LinearLayout llWorkSet;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_employee_management_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.staff_management));
        progressDialog = ShowDialog(R.string.please_wait);
        et_sousuoyg_name = findViewById(R.id.et_sousuoyg_name);
        isCity = SharedPrefUtils.getString(this, "isCity", "");
        ll_bm_bumen.setVisibility(View.VISIBLE);
        ll_xzbm = findViewById(R.id.ll_xzbm);
        ll_xzbz = findViewById(R.id.ll_xzbz);
        tv_bm = findViewById(R.id.tv_bm);
        tv_bz = findViewById(R.id.tv_bz);
        // Registration is paired with the unregister in onDestroy; without it onEventMainThread
        // would never receive the department reload event.
        EventBus.getDefault().register(this);
        iv_ss = findViewById(R.id.iv_ss);

        tvSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is kept in ssName so later refreshes and picker changes keep
                // the same name filter.
                ssName = et_sousuoyg_name.getText().toString().trim();
                loadSellerList(ssName,
                        department,
                        teamGroup);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshLayout.setCanRefresh(true);
        // Load-more is switched off, so the list is only reloaded as a whole through refresh.
        pullToRefreshLayout.setCanLoadMore(false);
        employeeManagements = new ArrayList<>();
        adapter = new EmployeeManagementAdapter(nowActivity,
                employeeManagements);
        recyclerView.setAdapter(adapter);
        // First load runs with an empty name, department and team group, i.e. no filters.
        loadSellerList(ssName,
                department,
                teamGroup);
        getbm();
        ll_xzbm.setOnClickListener(new View.OnClickListener() {
            //选择部门
            @Override
            public void onClick(View v) {
                // Created lazily so it binds departmentBeanList, which getbm fills asynchronously
                // after startup.
                if (departmentVhoseView == null) {
                    departmentVhoseView = new MyChoseView(nowActivity, new BaseWheelAdapter(nowActivity, departmentBeanList) {
                        @Override
                        protected CharSequence getItemText(int index) {
                            DepartmentBean item = departmentBeanList.get(index);
                            return item != null ? item.getName() : null;
                        }
                    }, new OnChangeListener() {
                        @Override
                        public void onChange(Object item) {
                            DepartmentBean departmentBean = (DepartmentBean) item;
                            department = departmentBean.getId();
                            tv_bm.setText(departmentBean.getName());
                            // A new department resets the team filter to all, since the old team
                            // id belongs to the previous department; the list reload and the team
                            // fetch for the new department then start together.
                            tv_bz.setText("全部");
                            teamGroup = "";
                            loadSellerList(ssName,
                                    department,
                                    teamGroup);

                            getGroupInfo(department);
                        }
                    });
                    departmentVhoseView.bindData(departmentBeanList);
                }
                Utils.hideKeyBoard(nowActivity);
                departmentVhoseView.show(v);
            }

        });

        ll_xzbz.setOnClickListener(new View.OnClickListener() {
            //选择班组
            @Override
            public void onClick(View v) {
                // Team groups are only fetched per department, so without a department id
                // groupBeanList has nothing valid to show.
                if (Util.isEmpty(department)) {
                    ToastUtil.showMessage("请先选择部门");
                    return;
                }

                // Rebuilt on every tap because getGroupInfo replaces the contents of groupBeanList
                // whenever the department changes.
                bzChoseView = new MyChoseView(nowActivity, new BaseWheelAdapter(nowActivity, groupBeanList) {
                    @Override
                    protected CharSequence getItemText(int index) {
                        GroupBean item = groupBeanList.get(index);
                        return item != null ? item.getName() : null;
                    }
                }, new OnChangeListener() {
                    @Override
                    public void onChange(Object item) {
                        GroupBean departmentBean = (GroupBean) item;
                        teamGroup = departmentBean.getId();
                        tv_bz.setText(departmentBean.getName());

                        loadSellerList(ssName,
                                department,
                                teamGroup);
                    }
                });
                bzChoseView.bindData(groupBeanList);
                Utils.hideKeyBoard(nowActivity);
                bzChoseView.show(v);
            }
        });
    }

    /**
     * 根据字典配置决定是否显示复工设置入口
     */
    private void getHealthCode() {
        // Shows the resumption-setting entry only when the returned items string is exactly "1"
        // and hides it otherwise; a failed request leaves the visibility unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("type", "ryfgdt");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app//health/getDictionaryByType", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                if ("1".equals(items)) {
                    llWorkSet.setVisibility(View.VISIBLE);
                } else {
                    llWorkSet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {

            }
        }));
    }

    private void jumpScanPage() {
        // The scanner's result arrives in onActivityResult with request code 0 and the scanned
        // text in the barCode extra.
        startActivityForResult(new Intent(this, CaptureActivity.class)
                .putExtra("scanUrl", "https://www.app-host.example/zsacom/app/QRCode/scanQRCode"), REQUEST_SCAN);
    }

    private void getRuntimeRight() {
        // With camera permission already granted it opens the scanner directly; otherwise this
        // method only requests the permission with request code 1 and does not open the scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            jumpScanPage();
        }
    }

    /**
     * 获取班组信息
     */
    private void getGroupInfo(String department) {
        Map<String, String> map = new HashMap<>();
        progressDialog.show();
        map.put("departmentId", department); //部门id
        // The organization id comes from the jydId preference, with -1 sent when it is missing.
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/teamGroup/select", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                progressDialog.cancel();
                List<GroupBean> groupBeans = new Gson().fromJson(items, new TypeToken<List<GroupBean>>() {
                }.getType());
                // Cleared before filling, so groups never pile up across departments; if the
                // response parses to null the list stays empty with no "全部" entry.
                groupBeanList.clear();
                if (groupBeans != null) {
                    groupBeanList.addAll(groupBeans);
                    GroupBean inspectionContent = new GroupBean();
                    inspectionContent.setName("全部");
                    inspectionContent.setId("");
                    // Server groups [A, B] become [全部, A, B]; choosing 全部 sets teamGroup to "" and
                    // so removes the team filter.
                    groupBeanList.add(0, inspectionContent);
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));

    }

    //获取部门列表
    private void getbm() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");

        // The base address is taken from the wfwUrl preference, falling back to a default when it
        // is not stored.
        String wfwUrl = SharedPrefUtils.getString(nowActivity, "wfwUrl", "https://cloud.app-host.example/pro-api/");
        String url = wfwUrl + "zsabasedata/department/selectListFilterByOrganizationId";
        NetWorkUtil.loadPostWfw(nowActivity, url, map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                List<DepartmentBean> departmentBeans = new Gson().fromJson(items, new TypeToken<List<DepartmentBean>>() {
                }.getType());

                // Unlike getGroupInfo this appends without clearing, which is why
                // onEventMainThread clears departmentBeanList before calling getbm again.
                if (departmentBeans != null) {
                    departmentBeanList.addAll(departmentBeans);
                    DepartmentBean departmentBean = new DepartmentBean();
                    departmentBean.setId("");
                    departmentBean.setName("全部");
                    departmentBeanList.add(0, departmentBean);
                }
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                progressDialog.cancel();
                ToastUtil.showToast(nowActivity, msg);
            }
        }));

    }

    @Override
    public void setOnListener() {
        scrollLayout.bindScrollBack();
        pullToRefreshLayout.setRefreshListener(EmployeeManagementActivity.this);
    }

    @OnClick(R.id.title_right_btn)
    public void onViewClicked() {
        SharedPrefUtils.getBooelan(EmployeeManagementActivity.this, "canDiscern", false);
        // Request code 1 means a result code of 1 from this screen triggers the reload in
        // onActivityResult.
        startActivityForResult(new Intent(nowActivity, AddStepEmployeeActivity.class).putExtra("title", "编辑员工"), 1);
    }

    @OnClick(R.id.ll_work_set)
    public void onSetViewClicked() {
        // Request code 1001 is checked in onActivityResult, where RESULT_OK reloads the list.
        startActivityForResult(new Intent(nowActivity, ResumptionWorkActivity.class), 1001);
    }

    //加载人员
    private void loadSellerList(String name, String department, String teamGroup) {
        // Each call sends all three filters plus permission fields; here organizationId falls back
        // to 0 while the permission ids fall back to -1.
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(getApplicationContext(), "jydId", 0));
        map.put("name", name);
        map.put("department", department);
        map.put("teamGroup", teamGroup);
        map.put("permissionCode", Constants.appcomPeopleManager_select);
        map.put("permissionUserId", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
        map.put("permissionOrgId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/kitchen/appEmployeeData", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String items, int total, String msg, int error) {
                Log.e("load", "response");
                // On the first response the layout shows view 1; processSellerList then sets view
                // 0 before the refresh indicator is stopped.
                if (isFirst) {
                    pullToRefreshLayout.showView(1);
                }
                isFirst = false;
                progressDialog.dismiss();
                processSellerList(items);
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String items, int total, String msg, int error) {
                // On failure both the refresh and load-more indicators are stopped so the layout
                // is not left spinning.
                Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
            }
        }));
    }

    private void processSellerList(String items) {
        new Gson();
        EmployeeManagement employeeManagements = new Gson().fromJson(items, new TypeToken<EmployeeManagement>() {
        }.getType());
        // The three counters show totalPage, needNum and realNum from the response.
        allCount.setTextContent("" + employeeManagements.getTotalPage());
        shouldCount.setTextContent("" + employeeManagements.getNeedNum());
        actualCount.setTextContent("" + employeeManagements.getRealNum());

        pullToRefreshLayout.showView(0);
        // The previous list is emptied before being replaced; the response's own lists then become
        // employeeManagement's lists and receive the marker rows.
        if (this.employeeManagement.getList() != null) {
            this.employeeManagement.getList().clear();
        }
        this.employeeManagement.setList(employeeManagements.getList());
        // Only a non-empty main list gets a UserInfo built with -1 at index 0 as its header row;
        // the system list gets a -2 row the same way.
        if (employeeManagements.getList() != null && employeeManagements.getList().size() > 0) {
            // 列表标题项
            this.employeeManagement.getList().add(0, new EmployeeManagement().new UserInfo(-1));
        }

        if (this.employeeManagement.getSysList() != null) {
            this.employeeManagement.getSysList().clear();
        }
        this.employeeManagement.setSysList(employeeManagements.getSysList());
        if (employeeManagements.getSysList() != null && employeeManagements.getSysList().size() > 0) {
            this.employeeManagement.getSysList().add(0, new EmployeeManagement().new UserInfo(-2));
        }

        // Flattened order is [-1 header, main users, -2 header, system users]; for example 2 main
        // users and 1 system user give 2+1+1+1 = 5 rows.
        this.employeeManagements.clear();
        if (this.employeeManagement.getList() != null) {
            this.employeeManagements.addAll(this.employeeManagement.getList());
        }
        if (this.employeeManagement.getSysList() != null) {
            this.employeeManagements.addAll(this.employeeManagement.getSysList());
        }
        adapter.notifyDataSetChanged();
    }

    public void deletItem(final String id, final EmployeeManagement.UserInfo userInfo) {
        // Users without the delete permission get no confirm dialog, and nothing else happens.
        if (CommonUtils.checkAuthority(this, "code", Constants.appcomPeopleManager_delete)) {
            DialogUtils.showAlertDialog(this, "提示", "是否要删除？", new DialogUtils.DialogOnClickSureOrCancle() {
                @Override
                public void sure() {

                    progressDialog.show();

                    Map<String, String> map = new HashMap<>();
                    map.put("id", id);
                    map.put("userId", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
                    map.put("permissionCode", Constants.appcomPeopleManager_delete);
                    map.put("permissionUserId", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
                    map.put("permissionOrgId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
                    NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/userOrganization/deleteById", map, new MyStringCallback(nowActivity, new DealCallBacks() {
                        @Override
                        public void onSuccess(String items, int total, String msg, int error) {
                            progressDialog.cancel();
                            ToastUtil.showToast(nowActivity, R.string.del_success);
                            // After a delete the list reloads through the refresh layout instead
                            // of calling loadSellerList directly.
                            pullToRefreshLayout.setRefeshing();
                        }

                        @Override
                        public void onFailure(String items, int total, String msg, int error) {
                            progressDialog.cancel();
                            Toast.makeText(nowActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }));
                }

                @Override
                public void cancle() {

                }
            });
        }
    }

    public void toDetailActivity(String id, String name, String idCard) {
        // Marks manual mode so that returning from the detail screen does not reopen the scanner.
        isHandle = true;
        startActivityForResult(new Intent(nowActivity, AddEmployeeActivity.class).putExtra("id", id).putExtra("fromName", name).putExtra("fromIdCard", idCard), 1);
    }

    @Override
    public void refresh() {
        // Clearing and notifying first removes stale rows while the new request is still running.
        employeeManagements.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        loadSellerList(ssName,
                department,
                teamGroup);
    }

    @Override
    public void loadMore() {
        // Advances page and reruns the query with the same filters.
        page++;
        loadSellerList(ssName,
                department,
                teamGroup);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 (not RESULT_OK) comes back from the add and edit screens; in scan mode
        // outside isCity "1" it also chains straight back to the scanner.
        if (resultCode == 1) {
            pullToRefreshLayout.setRefeshing();

            if (!"1".equals(isCity)) {
                if (!isHandle) {
                    jumpScanPage();
                }
            }
        }
        //复工设置返回后刷新
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Returning from the resumption settings with RESULT_OK reloads the list.
            refresh();
        }

        // The scanned barCode is posted to the scan endpoint, and the parsed JkzMo is forwarded to
        // AddEmployeeActivity with toCamera set and request code 1, so a result of 1 from there
        // reloads and, when isHandle is false, scans again.
        if (requestCode == 0 && data != null) {
            String url = data.getStringExtra("barCode");
            Map<String, String> map = new HashMap<>();
            map.put("url", url);
            NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/QRCode/scanQRCode", map, new MyStringCallback(this, new DealCallBackError() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onSuccess(String items, int total, String msg, int error) {
                    Log.e("getUsableRoom", items);
                    JkzMo jkzMo = (JkzMo) new Gson().fromJson(items, new TypeToken<JkzMo>() {
                    }.getType());
                    startActivityForResult(new Intent(nowActivity, AddEmployeeActivity.class).putExtra("toCamera", true).putExtra("jkzMo", jkzMo).putExtra("isFrom", "add"), 1);
                }

                @Override
                public void onFailure(String items, int total, String msg, int error) {
                    ToastUtil.showMessage(msg);
                }
            }));
        }
    }

    /**
     * EventBus calls this on the main thread by its method name; code 980 clears and refetches
     * departments, and -99 is ignored.
     */
    public void onEventMainThread(MyEvent event) {
        switch (event.getMsgcode()) {
            case -99:
                break;
            case 980:
                // getbm appends to the list, so it must be emptied first or every department would
                // appear twice.
                if (departmentBeanList.size() > 0) {
                    departmentBeanList.clear();
                }
                getbm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showDialog() {
        // Built once and reused; the click listeners below are set again on every show.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_choose_add_method)
                    .setCancelable(true)
                    .create();

        }
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
        Window dialogWindow = mAlertDialog.getWindow();
        // The window is sized after show(), when the dialog's window and views exist; 253 dp is
        // converted to pixels and the height wraps its content.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(CommonUtils.dpToPx(253), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views are looked up after show() because the dialog's content is only installed by then.
        mAlertDialog.findViewById(R.id.tv_hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                // Manual add: isHandle true keeps the scanner from reopening when the add screen
                // returns.
                isHandle = true;
                if ("1".equals(isCity)) {
                    startActivityForResult(new Intent(nowActivity, SxAddEmployeeActivity.class).putExtra("isFrom", "add"), 1);
                } else {
                    startActivityForResult(new Intent(nowActivity, AddEmployeeActivity.class).putExtra("isFrom", "add"), 1);
                }
            }
        });
        mAlertDialog.findViewById(R.id.tv_capacity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                // Scan add: isHandle false makes each returned result with code 1 reopen the
                // scanner.
                isHandle = false;
                getRuntimeRight();
            }
        });
    }
}
