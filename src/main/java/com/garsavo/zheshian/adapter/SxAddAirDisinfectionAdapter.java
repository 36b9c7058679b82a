/*
 * Edits a list of air-disinfection rows in a ListView; each row picks a room, a UV lamp and a
 * duration. A tap on a field opens a MyChoseView wheel over the matching list given by the page,
 * through choose. A real pick is written into the row bean and the list is redrawn. Picking the
 * last, add-new entry of the room or lamp list opens askName, which sends a non-empty name to the
 * hosting Shaoxing_AddDisinfectionLedgerActivity. The three option lists are held by reference, so
 * the page must refill the same list objects before calling rushLightOrHome for new entries to
 * appear.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.school.Shaoxing_AddDisinfectionLedgerActivity;
import com.garsavo.zheshian.bean.AirDisinfection;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;

import java.util.List;

/**
 * 空气消毒行：专间、紫外线灯、消毒时长各从页面给的列表里选；选"新增"时输入名称，交给页面的addLightOrRoom
 * (专间type 1，紫外线灯type 0)，页面重新加载后调rushLightOrHome刷新。
 */
public class SxAddAirDisinfectionAdapter extends BaseAdapter {

    /**
     * Must be a Shaoxing_AddDisinfectionLedgerActivity, because askName casts it.
     */
    private Activity context;
    /**
     * The rows being edited; picks are written straight into these beans, so the page reads the
     * result from its own list.
     */
    private List<AirDisinfection> list;
    private List<AirDisinfection> homeData;
    private List<AirDisinfection> lightData;
    private List<AirDisinfection> timeData;

    public SxAddAirDisinfectionAdapter(Activity context, List<AirDisinfection> list, List<AirDisinfection> homeData,
                                       List<AirDisinfection> lightData, List<AirDisinfection> timeData) {
        this.context = context;
        this.list = list;
        this.homeData = homeData;
        this.lightData = lightData;
        this.timeData = timeData;
    }

    /**
     * Only redraws and reloads nothing; it relies on homeData and lightData having been updated in
     * place.
     */
    public void rushLightOrHome() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up on every call with no holder, and each call gives a recycled view
        // new listeners bound to the current row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sx_air_disinfection, parent, false);
        }
        final AirDisinfection row = list.get(position);
        final TextView tvRoom = (TextView) convertView.findViewById(R.id.tv_room);
        final TextView tvLight = (TextView) convertView.findViewById(R.id.tv_light);
        final TextView tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
        // An empty or null name shows a prompt instead; a row with no room yet reads 请选择专间.
        tvRoom.setText(TextUtils.isEmpty(row.getHomeName()) ? "请选择专间" : row.getHomeName());
        tvLight.setText(TextUtils.isEmpty(row.getLightName()) ? "请选择紫外线灯" : row.getLightName());
        tvDuration.setText(TextUtils.isEmpty(row.gettName()) ? "请选择" : row.gettName());
        tvRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Type 1 makes choose label items by home name and treat the last item as the
                // add-new entry.
                choose(v, homeData, 1, new OnChangeListener<AirDisinfection>() {
                    @Override
                    public void onChange(AirDisinfection t) {
                        // Only the id and name are copied from the picked entry, so the row stays
                        // the same object inside list.
                        row.setRoomId(t.getRoomId());
                        row.setHomeName(t.getHomeName());
                        // Redraws the whole list so that the new name replaces the prompt.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        tvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 selects the lamp labels and the lamp add-new entry.
                choose(v, lightData, 0, new OnChangeListener<AirDisinfection>() {
                    @Override
                    public void onChange(AirDisinfection t) {
                        row.setToolId(t.getToolId());
                        row.setLightName(t.getLightName());
                        notifyDataSetChanged();
                    }
                });
            }
        });
        tvDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type -1 labels by duration name and never opens askName, so every entry after
                // the prompt is a real choice.
                choose(v, timeData, -1, new OnChangeListener<AirDisinfection>() {
                    @Override
                    public void onChange(AirDisinfection t) {
                        row.settId(t.getTimeId());
                        row.settName(t.gettName());
                        // A duration pick also copies its number, which room and lamp picks don't.
                        row.setNumber(t.getNumber());
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    private static String label(AirDisinfection item, int type) {
        // Any type other than 1 or 0 falls to the duration name.
        return type == 1 ? item.getHomeName() : type == 0 ? item.getLightName() : item.gettName();
    }

    /**
     * The first entry of each list is the "请选择" prompt and is not a choice; for rooms and lamps
     * the last is "新增", which asks for a name instead.
     */
    private void choose(View v, final List<AirDisinfection> items, final int type, final OnChangeListener<AirDisinfection> listener) {
        // The wheel's texts come from label, so the same AirDisinfection type shows a different
        // field for each list.
        MyChoseView<AirDisinfection> view = new MyChoseView<AirDisinfection>(context, new BaseWheelAdapter<AirDisinfection>(context, items) {
            @Override
            protected CharSequence getItemText(int index) {
                return label(items.get(index), type);
            }
        }, new OnChangeListener<AirDisinfection>() {
            @Override
            public void onChange(AirDisinfection t) {
                // indexOf finds the pick in this list by equals; index 0 is the prompt and is
                // ignored.
                int index = items.indexOf(t);
                if (index == 0) {
                    return;
                }
                // A room list of the prompt, two rooms and the add-new entry has size 4: index 3
                // opens askName(1), while indexes 1 and 2 reach the listener.
                if (type >= 0 && index == items.size() - 1) {
                    askName(type);
                    return;
                }
                listener.onChange(t);
            }
        });
        view.bindData(items);
        view.show(v);
    }

    private void askName(final int type) {
        // A plain EditText serves as the dialog's only content.
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(type == 1 ? "新增专间" : "新增紫外线灯")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so a blank entry sends nothing and the dialog
                        // simply closes.
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            ((Shaoxing_AddDisinfectionLedgerActivity) context).addLightOrRoom(type, name);
                        }
                    }
                })
                .show();
    }
}
