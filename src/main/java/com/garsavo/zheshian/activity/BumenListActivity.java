/*
 * Lists the departments of the organization stored under "jydId" and lets the user add, rename or
 * delete them through the server, or pick one and return it to the caller. selectAlldept posts the
 * organization id and appends the parsed DepartmentBean list to departmentBeanList, the same list
 * instance that BenmenAdapter draws from. After each successful add, rename or delete, the code
 * clears that list and calls selectAlldept again, so the rows are rebuilt from the server. Tapping
 * a row finishes with result code 1000 and the bean under "bm". Long-pressing a row opens a
 * delete-or-rename prompt, which is gated by the row's organization id.
 */
package com.garsavo.zheshian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.BenmenAdapter;
import com.garsavo.zheshian.bean.DepartmentBean;
import com.garsavo.zheshian.bean.MyEvent;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.DialogUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.MyAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BumenListActivity extends BaseActivity {

    ImageButton ibAdd;
    ListView lv;

    /**
     * Backing list shared with benmenAdapter. The adapter holds this same instance, so the code
     * changes it in place and calls notifyDataSetChanged rather than assigning a new list.
     */
    private List<DepartmentBean> departmentBeanList = new ArrayList<>();
    private BenmenAdapter benmenAdapter;
    TextView tvTitle;
    TextView tvSave;
    /**
     * Loading dialog shared by selectAlldept and the delete flow. It is created in initView before
     * the first selectAlldept call, which shows it.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bmlist;
    }

    @Override
    public void setOnListener() {
    }

    /**
     * Fetches the departments for the organization id under "jydId", which is sent as "-1" when
     * the preference is missing, and appends them to departmentBeanList. It never clears the list
     * itself, so a caller that reloads must clear it first. For example, 3 shown rows plus a
     * reload returning the same 3 would give 6.
     */
    private void selectAlldept() {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
        NetWorkUtil.loadDataPost(nowActivity
                , "https://www.app-server.example/api/app/department/selectListByOrganizationId"
                , map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String json, int severNo, String severMsg, int code) {
                        progressDialog.cancel();
                        Log.i("gsc", "selectAlldept:onSuccess:" + json);
                        // Parses the body as a JSON array of departments. A null or empty result
                        // adds nothing, but the adapter is still refreshed.
                        List<DepartmentBean> departmentBean1 = new Gson().fromJson(json, new TypeToken<List<DepartmentBean>>() {
                        }.getType());
                        Log.i("gsc", "onSuccess: " + departmentBeanList.toString());
                        if (null != departmentBean1 && departmentBean1.size() > 0) {
                            departmentBeanList.addAll(departmentBean1);
                        }
                        benmenAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String json, int severNo, String severMsg, int code) {
                        progressDialog.cancel();
                        ToastUtil.showToast(nowActivity, severMsg);
                    }
                }));
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("部门");
        progressDialog = ShowDialog(R.string.please_wait);
        lv = (ListView) findViewById(R.id.lv);
        // The adapter must be attached before selectAlldept runs, because its success callback
        // calls notifyDataSetChanged on it.
        benmenAdapter = new BenmenAdapter(departmentBeanList, this);
        lv.setAdapter(benmenAdapter);
        selectAlldept();

        ibAdd = (ImageButton) findViewById(R.id.ib_add);
        ibAdd.setVisibility(View.VISIBLE);
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
                    @Override
                    public void ok(final String content) {
                        // Empty input only shows a toast and sends no request.
                        if (Util.isEmpty(content)) {
                            ToastUtil.showToast(nowActivity, "请输入添加部门名称！");
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("name", content);
                            // The new department is tied to the stored organization id and to the
                            // stored user id as creator. Each falls back to -1 when its preference
                            // is missing.
                            map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
                            map.put("createUser", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));
                            NetWorkUtil.loadDataPost(nowActivity
                                    , "https://www.app-server.example/api/app/department/insert"
                                    , map, new MyStringCallback(nowActivity, new DealCallBacks() {
                                        @Override
                                        public void onSuccess(String json, int severNo, String severMsg, int code) {
                                            ToastUtil.showToast(nowActivity, json);
                                            // Posts a MyEvent carrying 980 on the default EventBus
                                            // for other subscribers, then empties the list and
                                            // refetches it so the new department appears.
                                            EventBus.getDefault().post(new MyEvent(980));
                                            if (departmentBeanList.size() > 0) {
                                                departmentBeanList.clear();
                                            }
                                            selectAlldept();
                                            myAlertDialog.dismiss();
                                        }

                                        @Override
                                        public void onFailure(String json, int severNo, String severMsg, int code) {
                                            ToastUtil.showToast(nowActivity, severMsg);
                                            myAlertDialog.dismiss();
                                        }
                                    }));
                        }
                    }

                    @Override
                    public void cancle() {

                    }
                }).builder();
                myAlertDialog.getTxt_title().setText("添加部门名称");
                myAlertDialog.getTxt_msg().setHint("10个字以内");
                // The LengthFilter caps typing at 10 characters on the input itself, so a longer
                // name never reaches the insert request.
                myAlertDialog.getTxt_msg().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                myAlertDialog.show();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Hands the tapped bean back under the "bm" extra with result code 1000, then
                // closes this screen.
                intent.putExtra("bm", (Serializable) departmentBeanList.get(position));

                setResult(1000, intent);
                finish();
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Handles the delete choice. It re-reads the row's organization id and calls
                // deletebu only when that id is non-empty and not negative. For example, "-1"
                // cancels the loading dialog and shows a toast, while "25" goes on to delete.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        progressDialog.show();
                        String id = departmentBeanList.get(position).getId();
                        String organizationId = departmentBeanList.get(position).getOrganizationId();
                        if (!Util.isEmpty(organizationId)) {
                            if (Integer.valueOf(organizationId) < 0) {
                                progressDialog.cancel();
                                Toast.makeText(nowActivity, "只允许操作自己添加的部门哦！", Toast.LENGTH_SHORT).show();
                            } else {
                                deletebu(id, organizationId, position);
                            }
                        }
                    }
                };
                // Handles the rename choice. It opens a second dialog and, on confirm, posts the
                // new name with the row's id, the stored organization id, and the stored user id
                // as updater.
                DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        myAlertDialog1 = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
                            @Override
                            public void ok(final String content) {
                                if (Util.isEmpty(content)) {
                                    ToastUtil.showToast(nowActivity, "请输入修改部门名称！");
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("name", content);
                                    map.put("organizationId", "" + SharedPrefUtils.getInt(nowActivity, "jydId", -1));
                                    map.put("updateUser", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));
                                    map.put("id", departmentBeanList.get(position).getId());
                                    NetWorkUtil.loadDataPost(nowActivity
                                            , "https://www.app-server.example/api/app/department/update"
                                            , map, new MyStringCallback(nowActivity, new DealCallBacks() {
                                                @Override
                                                public void onSuccess(String json, int severNo, String severMsg, int code) {
                                                    ToastUtil.showToast(nowActivity, "修改成功");
                                                    EventBus.getDefault().post(new MyEvent(980));
                                                    benmenAdapter.notifyDataSetChanged();
                                                    if (departmentBeanList.size() > 0) {
                                                        departmentBeanList.clear();
                                                    }
                                                    selectAlldept();
                                                    myAlertDialog1.dismiss();
                                                }

                                                @Override
                                                public void onFailure(String json, int severNo, String severMsg, int code) {
                                                    ToastUtil.showToast(nowActivity, severMsg);
                                                    myAlertDialog1.dismiss();
                                                }
                                            }));
                                }
                            }

                            @Override
                            public void cancle() {

                            }
                        }).builder();
                        // Prefills the input with the row's current name. Unlike the add dialog,
                        // no title, hint or length filter is set here.
                        myAlertDialog1.getTxt_msg().setText(departmentBeanList.get(position).getName());
                        myAlertDialog1.show();
                    }
                };

                // The same rule gates the prompt itself. A row with a negative organization id
                // only gets a toast, and a row with an empty one gets nothing.
                String organizationId = departmentBeanList.get(position).getOrganizationId();
                if (!Util.isEmpty(organizationId)) {
                    if (Integer.valueOf(organizationId) < 0) {
                        Toast.makeText(nowActivity, "只允许操作自己添加的部门哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        DialogUtils.showPromptDialog(nowActivity, "提示", "删除还是修改", "删除", "修改", listener, listener1);
                    }
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire and finish the activity.
                return true;
            }
        });
    }

    /**
     * Deletes one department using the row's id and organization id, with the stored user id as
     * updater. pos is the row index captured at the long press. On success it posts MyEvent 980
     * and rebuilds the rows through selectAlldept. On failure it closes the loading dialog and
     * shows the server message.
     */
    private void deletebu(String id, String orId, final int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("organizationId", orId);
        map.put("updateUser", "" + SharedPrefUtils.getInt(nowActivity, "id", -1));
        NetWorkUtil.loadDataPost(nowActivity
                , "https://www.app-server.example/api/app/department/delete"
                , map, new MyStringCallback(nowActivity, new DealCallBacks() {
                    @Override
                    public void onSuccess(String json, int severNo, String severMsg, int code) {
                        departmentBeanList.remove(departmentBeanList.get(pos));
                        benmenAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MyEvent(980));
                        if (departmentBeanList.size() > 0) {
                            departmentBeanList.clear();
                        }
                        benmenAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        selectAlldept();
                    }

                    @Override
                    public void onFailure(String json, int severNo, String severMsg, int code) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(nowActivity, severMsg);
                    }
                }));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still open so that no window outlives the activity, then drops the
        // reference.
        if (myAlertDialog != null) {
            myAlertDialog.dismiss();
            myAlertDialog = null;
        }

        if (myAlertDialog1 != null) {
            myAlertDialog1.dismiss();
            myAlertDialog1 = null;
        }
        super.onDestroy();
    }

    /**
     * Kept as fields because the network callbacks dismiss them once a request finishes, and
     * onDestroy closes them.
     */
    private MyAlertDialog myAlertDialog;
    private MyAlertDialog myAlertDialog1;
}
