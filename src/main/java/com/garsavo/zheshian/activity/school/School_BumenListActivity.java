/*
 * Lists the departments of the organization whose id is stored under "jydId". The user can add a
 * department, rename or delete one whose organization id is not negative, or tap a row to hand it
 * back to the caller. Each change is a POST. On success the screen posts MyEvent(980) on EventBus,
 * empties departmentBeanList and calls selectAlldept to fill it again from the server.
 * departmentBeanList is the list given to BenmenAdapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.garsavo.zheshian.activity.school;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class School_BumenListActivity extends BaseActivity {
	TextView tvTitle, tvSave;
	ImageButton ibAdd;
	ListView lv;
	private MyAlertDialog myAlertDialog;
	private MyAlertDialog editAlertDialog;
	private BenmenAdapter benmenAdapter;
	/**
	 * The code changes this list in place and never reassigns it, because the adapter was built
	 * with this reference in initView.
	 */
	private List<DepartmentBean> departmentBeanList = new ArrayList<>();
	/**
	 * Created once in initView and used by selectAlldept and the delete path, so neither may run
	 * before initView.
	 */
	private LoadingDialog progressDialog;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bmlist;
	}

	@Override
	public void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("部门");
		// Must be created before selectAlldept at 63, which calls show on it; in the reverse order
		// it would still be null.
		progressDialog = ShowDialog(R.string.please_wait);
		lv = (ListView) findViewById(R.id.lv);
		 benmenAdapter = new BenmenAdapter(departmentBeanList, School_BumenListActivity.this);
		lv.setAdapter(benmenAdapter);
		selectAlldept();
		ibAdd = (ImageButton) findViewById(R.id.ib_add);
		ibAdd.setVisibility(View.VISIBLE);
		ibAdd.setOnClickListener(new View.OnClickListener() {//添加部门
			@Override
			public void onClick(View v) {
				myAlertDialog = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
					@Override
					public void ok(final String content) {
						// Empty input only shows a toast; no request is sent.
						if (Util.isEmpty(content)) {
							ToastUtil.showToast(nowActivity, "请输入添加部门名称！");
						} else {
							Map<String, String> map = new HashMap<>();
							map.put("name", content);
							// If a preference is missing, -1 is used and sent as the string "-1".
							map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
							map.put("createUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
							NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-service.example/zsacanteen/app/department/insert", map, new MyStringCallback(nowActivity, new DealCallBacks() {
								@Override
								public void onSuccess(String response, int total, String msg, int error) {
									ToastUtil.showToast(nowActivity,response);
									EventBus.getDefault().post(new MyEvent(980));
									// selectAlldept appends rather than replaces, so the list is
									// emptied first; otherwise 3 old rows plus 4 returned rows
									// would show 7.
									if (departmentBeanList.size() > 0)
										departmentBeanList.clear();
									benmenAdapter.notifyDataSetChanged();
									selectAlldept();
									// The dialog is dismissed only once the server has answered,
									// on success or failure.
									myAlertDialog.dismiss();
								}

								@Override
								public void onFailure(String response, int total, String msg, int error) {
									ToastUtil.showToast(nowActivity, msg);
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
				// Limits a new department name to 10 characters.
				myAlertDialog.getTxt_msg().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
				myAlertDialog.show();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The cast needs DepartmentBean to be Serializable, or it throws
				// ClassCastException. The caller gets the row under "bm" with result code 1000.
				intent.putExtra("bm", (Serializable) departmentBeanList.get(position));
				setResult(1000, intent);
				finish();

			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				DialogInterface.OnClickListener delist = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Shown here and dismissed by deletebu's callbacks, or cancelled at 135
						// when the row is refused.
						progressDialog.show();
						String deptId = departmentBeanList.get(position).getId();
						String deptOrganizationId = departmentBeanList.get(position).getOrganizationId();
						if (!Util.isEmpty(deptOrganizationId)) {
							// Integer.valueOf needs a decimal integer string. A negative
							// organization id marks a department this user may not change, and the
							// same test at 193 runs before this dialog appears.
							if (Integer.valueOf(deptOrganizationId) < 0) {
								progressDialog.cancel();
								Toast.makeText(nowActivity, "只允许操作自己添加的部门哦！", Toast.LENGTH_SHORT).show();
								return;
							}
							// The tapped row's position is passed on so deletebu can remove that
							// entry when the delete succeeds.
							deletebu(deptId, deptOrganizationId, position);
						}
					}
				};
				DialogInterface.OnClickListener editlist = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						editAlertDialog = new MyAlertDialog(nowActivity, new MyAlertDialog.MyOnListener() {
							@Override
							public void ok(final String content) {
								if (Util.isEmpty(content)) {
									ToastUtil.showToast(nowActivity, "请输入修改部门名称！");
								} else {
									Map<String, String> map = new HashMap<>();
									map.put("name", content);
									map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
									map.put("updateUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
									// The tapped row's id tells the server which department to
									// rename.
									map.put("id", departmentBeanList.get(position).getId());
									NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-service.example/zsacanteen/app/department/update", map, new MyStringCallback(nowActivity, new DealCallBacks() {
										@Override
										public void onSuccess(String response, int total, String msg, int error) {
											ToastUtil.showToast(nowActivity,"修改成功");
											EventBus.getDefault().post(new MyEvent(980));
											benmenAdapter.notifyDataSetChanged();
											if (departmentBeanList.size() > 0)
												departmentBeanList.clear();
											benmenAdapter.notifyDataSetChanged();
											selectAlldept();
											editAlertDialog.dismiss();
										}

										@Override
										public void onFailure(String response, int total, String msg, int error) {
											ToastUtil.showToast(nowActivity, msg);
											editAlertDialog.dismiss();
										}

									}));
								}
							}

							@Override
							public void cancle() {

							}
						}).builder();
						// Fills the input with the current name so the user edits it rather than
						// retyping it.
						editAlertDialog.getTxt_msg().setText(departmentBeanList.get(position).getName());
						editAlertDialog.show();
					}
				};

				// The gesture is always consumed by returning true. When the organization id is
				// empty, no dialog or toast appears.
				String organizationId = departmentBeanList.get(position).getOrganizationId();
				if (!Util.isEmpty(organizationId)) {
					if (Integer.valueOf(organizationId) < 0) {
						Toast.makeText(nowActivity, "只允许操作自己添加的部门哦！", Toast.LENGTH_SHORT).show();
						return true;
					}
					// Two choices are offered: "删除" runs delist (delete) and "修改" runs editlist
					// (rename).
					DialogUtils.showPromptDialog(nowActivity, "提示", "删除还是修改", "删除", "修改", delist, editlist);
				}
				return true;
			}
		});
	}

	/**
	 * Posts the department id, its organization id and the current user id. On success it rebuilds
	 * the list from the server; on failure it shows the server message. In both cases it hides the
	 * loading dialog.
	 */
	private void deletebu(final String id, String orId, final int pos) {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("organizationId", orId);
		map.put("updateUser", SharedPrefUtils.getInt(nowActivity, "id", -1) + "");
		NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-service.example/zsacanteen/app/department/delete", map, new MyStringCallback(nowActivity, new DealCallBacks() {
			@Override
			public void onSuccess(String response, int total, String msg, int error) {
				// The list is cleared and reloaded right after this, so what remains on screen is
				// whatever the server returns.
				departmentBeanList.remove(departmentBeanList.get(pos));
				benmenAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(new MyEvent(980));
				if (departmentBeanList.size() > 0)
					departmentBeanList.clear();
				benmenAdapter.notifyDataSetChanged();
				selectAlldept();

				progressDialog.dismiss();
			}

			@Override
			public void onFailure(String response, int total, String msg, int error) {
				progressDialog.dismiss();
				ToastUtil.showToast(nowActivity, msg);
			}

		}));
	}

	@Override
	public void initData() {

	}

	@Override
	public void setOnListener() {

	}

	@Override
	protected void onDestroy() {
		// Dismisses any open add or rename dialog so it does not outlive the activity's window.
		if (this.myAlertDialog != null) {
			myAlertDialog.dismiss();
			myAlertDialog = null;
		}
		if (this.editAlertDialog != null) {
			editAlertDialog.dismiss();
			editAlertDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Posts the stored organization id. On success it parses the response as a JSON array of
	 * DepartmentBean and appends the items to departmentBeanList, so callers clear the list first.
	 */
	private void selectAlldept() {
		progressDialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
		NetWorkUtil.loadDataPost(nowActivity, "https://www.canteen-service.example/zsacanteen/app/department/selectListByOrganizationId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
			@Override
			public void onSuccess(String response, int total, String msg, int error) {
				// Hides the loading dialog before parsing, so it is gone even if parsing throws.
				progressDialog.cancel();
				Gson gson = new Gson();
				// The anonymous TypeToken subclass carries the generic type List<DepartmentBean>,
				// which a plain class literal cannot express.
				Type type = new TypeToken<List<DepartmentBean>>() {
				}.getType();
				List<DepartmentBean> departmentlist = gson.fromJson(response, type);
				// A null or empty result leaves the list as it was, but the adapter is still told
				// to refresh.
				if (departmentlist != null && departmentlist.size() > 0)
					departmentBeanList.addAll(departmentlist);
				benmenAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String response, int total, String msg, int error) {
				// On failure the list is left untouched, so after a cleared reload it stays empty
				// until the next success.
				progressDialog.cancel();
				ToastUtil.showToast(nowActivity, msg);
			}

		}));
	}
}
