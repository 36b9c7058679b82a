package com.garsavo.zheshian.device;

import static com.garsavo.zheshian.device.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.DisinfectionCabinetDetailActivity;
import com.garsavo.zheshian.activity.MoreSwitchActivity;
import com.garsavo.zheshian.activity.MultiPanelSwitchActivity;
import com.garsavo.zheshian.activity.UltravioletLampDetailActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The switch panels and the detail of one switch (the disinfection cabinet and its kin). */
@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    /** A device of the Tuya stand-in with n switches (ids 1..n, all off) and their countdowns (ids 9..). */
    static DeviceBean device(String devId, int n) {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(devId);
        for (int i = 1; i <= n; i++) {
            bean.getSchemaMap().put(String.valueOf(i), schema(String.valueOf(i), "bool", "开关" + i));
            bean.getSchemaMap().put(String.valueOf(8 + i), schema(String.valueOf(8 + i), "value", "countdown_" + i));
            bean.getDps().put(String.valueOf(i), false);
            bean.getDps().put(String.valueOf(8 + i), 0);
        }
        return bean;
    }

    private static SchemaBean schema(String id, String type, String name) {
        SchemaBean s = new SchemaBean();
        s.setId(id);
        s.setSchemaType(type);
        s.setName(name);
        return s;
    }

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void theMultiSwitchShowsNamedSwitchesTogglesThemAndOpensEachItemsDetail() {
        DeviceBean dev = device("MS0001", 3);
        dev.getDps().put("10", 90);
        dev.getDps().remove("11"); // a switch without countdown value
        TuyaHomeSdk.getDataInstance().putDeviceBean(dev);
        MoreSwitchActivity screen = open(MoreSwitchActivity.class, new Intent().putExtra("id", "MS0001").putExtra("title", "多路开关"));
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        String first = record("stockItem", "id", "641").get("itemName").getAsString();
        TestSupport.await(() -> first.equals(((TextView) rowView(rows, 0).findViewById(R.id.tv_multi_name)).getText().toString()));
        assertEquals("紫外线灯", ((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_name)).getText().toString());
        assertEquals("消毒柜", ((TextView) rowView(rows, 0).findViewById(R.id.tv_multi_type)).getText().toString());
        assertEquals("开关3", ((TextView) rowView(rows, 2).findViewById(R.id.tv_multi_name)).getText().toString());
        assertTrue(((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_count_down)).getText().toString().endsWith("后开启"));

        ((SwitchButton) rowView(rows, 0).findViewById(R.id.switch_on_off)).performClick();
        TestSupport.idle();
        assertEquals(true, dev.getDps().get("1"));

        clickRow(rows, 0); // 372
        Intent cabinet = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DisinfectionCabinetDetailActivity.class.getName(), cabinet.getComponent().getClassName());
        assertEquals("345", cabinet.getStringExtra("from"));
        assertEquals("1", cabinet.getStringExtra("groupNo"));
        clickRow(rows, 1); // 374
        next(screen, UltravioletLampDetailActivity.class, 1);
        clickRow(rows, 2); // no item: the lamp's screen too
        next(screen, UltravioletLampDetailActivity.class, 1);
        screen.finish();
    }

    @Test
    public void thePanelSetsASwitchsCountdown() {
        DeviceBean dev = device("MP0001", 2);
        TuyaHomeSdk.getDataInstance().putDeviceBean(dev);
        MultiPanelSwitchActivity panel = open(MultiPanelSwitchActivity.class, new Intent().putExtra("id", "MP0001").putExtra("title", "开关面板"));
        RecyclerView rows = panel.findViewById(R.id.recycler_view);
        awaitRows(rows, 2);
        clickRow(rows, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1); // 1分钟
        TestSupport.idle();
        assertEquals(60, dev.getDps().get("10"));
        assertTrue(((TextView) rowView(rows, 1).findViewById(R.id.tv_multi_count_down)).getText().toString().endsWith("后开启"));
        panel.finish();

        // a device the cloud doesn't know
        MoreSwitchActivity gone = open(MoreSwitchActivity.class, new Intent().putExtra("id", "NONE").putExtra("title", "多路开关"));
        assertEquals("设备不在线", toast());
        assertEquals(null, ((RecyclerView) gone.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void theCabinetShowsItsRecordsBySpanTurnsItsLampAndIsRenamed() {
        TuyaHomeSdk.getDataInstance().putDeviceBean(device("MS0001", 3));
        DisinfectionCabinetDetailActivity cabinet = open(DisinfectionCabinetDetailActivity.class, new Intent().putExtra("id", "MS0001")
                .putExtra("title", "消毒柜").putExtra("itemId", "641").putExtra("itemType", "372").putExtra("groupNo", "1").putExtra("from", "345"));
        TestSupport.await(() -> cabinet.findViewById(R.id.error_refresh).getVisibility() == View.VISIBLE); // nothing today
        assertEquals("今日", text(cabinet, R.id.tv_time_type));
        assertEquals("已关闭", text(cabinet, R.id.tv_lamp_status));

        click(cabinet, R.id.rb_diy);
        assertEquals(View.VISIBLE, cabinet.findViewById(R.id.ll_diy).getVisibility());
        ((TextView) cabinet.findViewById(R.id.start_date)).setText("2026-12-02");
        ((TextView) cabinet.findViewById(R.id.end_date)).setText("2026-12-01");
        click(cabinet, R.id.tv_sure);
        assertEquals("开始日期不能晚于结束日期", toast());
        ((TextView) cabinet.findViewById(R.id.start_date)).setText("2026-12-01");
        click(cabinet, R.id.tv_sure);
        RecyclerView records = cabinet.findViewById(R.id.recycler_view);
        awaitRows(records, 1);
        assertEquals("1小时", text(cabinet, R.id.tv_duration_user));

        click(cabinet, R.id.iv_lamp);
        assertEquals("开启中", text(cabinet, R.id.tv_lamp_status));

        click(cabinet, R.id.ly_more);
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.txt_msg)).setText("一号消毒柜");
        rename.findViewById(R.id.btn_pos).performClick();
        TestSupport.await(() -> shadowOf(cabinet).getResultCode() == Activity.RESULT_OK);
        assertEquals("一号消毒柜", record("stockItem", "id", "641").get("itemName").getAsString());
        assertEquals("一号消毒柜", text(cabinet, R.id.tv_title));
    }
}
