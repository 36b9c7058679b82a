/*
 * Draws one mixed list of section headers and employee rows, choosing the layout for each row from
 * its head type. Add, open and delete taps go to the hosting EmployeeManagementActivity. Headers
 * are marked by a negative head type inside the same data list, so positions count the headers
 * too.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.EmployeeManagementActivity;
import com.garsavo.zheshian.bean.EmployeeManagement;

import java.util.List;

/**
 * 员工列表：标题行(-1 员工，-2 有账号的人员)带“添加”(EmployeeManagementActivity.showDialog)，
 * 员工行显示姓名、部门、职位、电话，点击打开详情(toDetailActivity)，“删除”交给 deletItem
 */
public class EmployeeManagementAdapter extends RecyclerView.Adapter<EmployeeManagementAdapter.ViewHolder> {

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ROW = 0;

    private final Activity context;
    private final List<EmployeeManagement.UserInfo> list;

    public EmployeeManagementAdapter(Activity context, List<EmployeeManagement.UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Any negative head type is a header; zero or positive is an employee row. Separate view
        // types keep header holders and row holders from being recycled into each other.
        return list.get(position).getHeadType() < 0 ? TYPE_HEAD : TYPE_ROW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.item_employee_header : R.layout.item_employee_management;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EmployeeManagement.UserInfo info = list.get(position);
        final EmployeeManagementActivity screen = (EmployeeManagementActivity) context;
        if (info.getHeadType() < 0) {
            // -1 titles the section "从业人员", and any other negative value, such as -2, titles it
            // "系统账号人员".
            holder.title.setText(info.getHeadType() == -1 ? "从业人员" : "系统账号人员");
            holder.action.setOnClickListener(v -> screen.showDialog());
            // Headers stop here, so the info view, which the header layout may lack, is never
            // touched.
            return;
        }
        holder.title.setText(info.getName());
        // Blank parts are skipped; for example, department "Kitchen", no duty and phone "555" read
        // "Kitchen  555".
        holder.info.setText(join(info.getDepartmentName(), info.getDutyName(), info.getPhone()));
        holder.itemView.setOnClickListener(v -> screen.toDetailActivity(info.getId(), info.getName(), info.getIcard()));
        holder.action.setOnClickListener(v -> screen.deletItem(info.getId(), info));
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                sb.append(sb.length() > 0 ? "  " : "").append(p);
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final TextView action;

        ViewHolder(View itemView) {
            super(itemView);
            TextView name = itemView.findViewById(R.id.tv_employee_name);
            // findViewById returns null for an id missing from the inflated layout, so one holder
            // class serves both layouts. The title falls back to the header text view, and the
            // action falls back to the add button.
            title = name != null ? name : (TextView) itemView.findViewById(R.id.tv_employee_header);
            info = itemView.findViewById(R.id.tv_employee_info);
            TextView delete = itemView.findViewById(R.id.tv_employee_delete);
            action = delete != null ? delete : (TextView) itemView.findViewById(R.id.tv_employee_add);
        }
    }
}
