/*
 * Drives the device-adding screens from one end to the other under Robolectric, then checks the
 * records the test server stored. Each test opens a screen with open(), clicks with the Screens
 * helpers, and uses next() to assert and open each screen started for result. next() takes the
 * started intent off the queue, so every launch is checked once and in order. Once a device is
 * saved a form finishes with result code 17. back() hands that code to the parent, and the test
 * checks that the parent finishes or passes 17 on. Before each test, login() resets the prefs to
 * shop 1 and user 1 with the select and delete permission codes.
 */
package com.garsavo.zheshian.device;

import static com.garsavo.zheshian.device.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.*;
import com.garsavo.zheshian.bean.DeviceTypeBean;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.zxing_simplify.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

/** Adding a device of each kind, from the add-device hub and the mode screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {

    @BeforeClass
    public static void server() {
        // Starts the server once for the class; login() calls TestSupport.server() again before
        // each test.
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Tests that change jydId rely on this reset to get shop 1 back.
        login();
        // Grants CAMERA in the shadow application, so permission checks before a scanner is
        // started pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds the DeviceTypeBean extra that the screens read: type, keyName (the name shown) and
     * keyValue, which picks the route and form. For example, type 5 with keyValue 13 goes to
     * NBDeviceAddSuccessActivity.
     */
    private static DeviceTypeBean kind(String type, String keyName, String keyValue) {
        DeviceTypeBean bean = new DeviceTypeBean();
        bean.setType(type);
        bean.setKeyName(keyName);
        bean.setKeyValue(keyValue);
        return bean;
    }

    /**
     * Opens a form directly, skipping the routing screens, with the bean under "deviceTypeBean"
     * and the device id under "devId".
     */
    private static Intent with(DeviceTypeBean bean, String devId) {
        return new Intent().putExtra("deviceTypeBean", bean).putExtra("devId", devId);
    }

    @Test
    public void theHubRoutesEachKindOfTileAndClosesWhenAChildReports17() {
        DeviceAdditionActivity hub = open(DeviceAdditionActivity.class, new Intent());
        RecyclerView tiles = hub.findViewById(R.id.recycler_view);
        // Waits for all seven tiles; clickRow lays the list out so that each position has a view
        // holder.
        awaitRows(tiles, 7);
        TestSupport.await(() -> {
            try { // the shop's gateways load beside the tiles
                // gwList is private, so it is read by reflection and polled until the shop's
                // gateways arrive. The zigbee tile's chooser is built from that list.
                java.lang.reflect.Field gw = DeviceAdditionActivity.class.getDeclaredField("gwList");
                gw.setAccessible(true);
                return !((java.util.List<?>) gw.get(hub)).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // tiles in seed order: 15 (wifi), 3 (wifi), 8 (zigbee), 6 (sim), 12 (gateway), 13 (nb), 16 (sensor)
        Object[][] routes = {{0, DeviceWifiAddActivity.class, 1003}, {4, DeviceZigbeeTipsActivity.class, 1009},
                {5, NBDeviceInputCodeActivity.class, 10010}, {6, DeviceCqNlSensorAddActivity.class, 1003}};
        // Each row holds a tile position, the screen class it must start and its request code. The
        // tiles are clicked one after another, so each started intent must be consumed before the
        // next click.
        for (Object[] r : routes) {
            clickRow(tiles, (Integer) r[0]);
            // The cast is unchecked because the Object[] row holds the class as a plain Object.
            next(hub, (Class<Activity>) r[1], (Integer) r[2]);
        }
        clickRow(tiles, 2); // zigbee: choose one of the shop's gateways
        // Item 0 of the chooser is the shop's gateway GW0001, which is passed on to the bind
        // screen as zigbeeId.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(0);
        // Runs the posted work so that the bind screen has been started before next() reads the
        // queue.
        TestSupport.idle();
        DeviceZigbeeBindActivity bind = next(hub, DeviceZigbeeBindActivity.class, 1008);
        assertEquals("GW0001", bind.getIntent().getStringExtra("zigbeeId"));

        // Parallel arrays: button modes[i] must start screens[i] with codes[i].
        int[] modes = {R.id.zigbee, R.id.wifi, R.id.sim, R.id.nb};
        Class<?>[] screens = {ZigbeePatternActivity.class, WifiPatternActivity.class, SimPatternActivity.class, DeviceNBAddActivity.class};
        int[] codes = {1002, 1003, 1004, 10010};
        for (int i = 0; i < modes.length; i++) {
            click(hub, modes[i]);
            next(hub, (Class<Activity>) screens[i], codes[i]);
        }

        // the SIM tile scans the card and saves it at once
        clickRow(tiles, 3);
        // The SIM tile starts the scanner directly. Typing the code and confirming sets the
        // scanner's result, and back() delivers it to the hub.
        CaptureActivity scan = next(hub, CaptureActivity.class, 1001);
        type(scan, R.id.et_code, "SIMCARD77");
        click(scan, R.id.btn_confirm);
        back(hub, scan);
        // The hub saves the card itself, then finishes with result code 1; the stored stock record
        // has stockType 6.
        TestSupport.await(hub::isFinishing);
        assertEquals(1, shadowOf(hub).getResultCode());
        JsonObject saved = record("stock", "id", "SIMCARD77");
        assertEquals("6", saved.get("stockType").getAsString());

        DeviceAdditionActivity again = open(DeviceAdditionActivity.class, new Intent());
        // Result 17 with no data, for an intent aimed at the wifi mode screen, is enough for a
        // fresh hub to set RESULT_OK and finish.
        shadowOf(again).receiveResult(new Intent(again, WifiPatternActivity.class), 17, null);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void anNbTemperatureNodeIsEnteredThenSavedWithItsRangesAndPhoto() throws Exception {
        DeviceNBAddActivity nb = open(DeviceNBAddActivity.class, new Intent());
        RecyclerView types = nb.findViewById(R.id.recycler_view);
        // Waits for the six NB types; row 0 has keyValue 13 and leads to the code-input screen
        // with 10010.
        awaitRows(types, 6);
        clickRow(types, 0); // NB温湿度传感器, 13
        NBDeviceInputCodeActivity input = next(nb, NBDeviceInputCodeActivity.class, 10010);
        // The subtitle is the type's keyName with a prefix added.
        assertEquals("添加NB温湿度传感器", text(input, R.id.tv_sub_title));
        click(input, R.id.iv_scan);
        CaptureActivity scan = next(input, CaptureActivity.class, 1001);
        type(scan, R.id.et_code, "NB1301");
        click(scan, R.id.btn_confirm);
        // The scanned NB1301 fills the input screen, so btn_next goes on without any typing.
        back(input, scan);
        click(input, R.id.btn_next);
        NBDeviceAddSuccessActivity form = next(input, NBDeviceAddSuccessActivity.class, 10010);
        // The form's default ranges arrive from the server asynchronously, so the test polls the
        // temperature end until it reads 25.
        TestSupport.await(() -> "25".equals(text(form, R.id.et_temperature_end)));
        assertEquals("0", text(form, R.id.et_temperature_start));
        assertEquals("75", text(form, R.id.et_humidity_end));

        // Confirming without a photo only shows a toast; the save happens only after pickPhoto.
        click(form, R.id.btn_confirm);
        assertEquals("请上传安装照片！", toast());
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        assertEquals(17, shadowOf(form).getResultCode());
        // The saved wkNode keeps the range start, deviceType 1, the install coordinate and an
        // image path under files/ returned by the upload.
        JsonObject node = record("wkNode", "deviceId", "NB1301");
        assertEquals("0", node.get("wkstartvalue").getAsString());
        assertEquals("1", node.get("deviceType").getAsString());
        assertEquals("120.130663,30.272933", node.get("installCoordinate").getAsString());
        assertTrue(node.get("installImg").getAsString().startsWith("files/"));
        // Passing 17 back makes the input screen finish, and the NB list then reports 17 too, so
        // the whole chain closes.
        back(input, form);
        assertTrue(input.isFinishing());
        back(nb, input);
        assertEquals(17, shadowOf(nb).getResultCode());
    }

    @Test
    public void theNbFormsPresetAndCheckTheirRanges() {
        NBDeviceAddSuccessActivity form = open(NBDeviceAddSuccessActivity.class, with(kind("5", "NB温湿度传感器", "13"), "NB1302"));
        TagFlowLayout scenes = form.findViewById(R.id.flowLayout);
        // The three scene tags load from the server before any can be tapped.
        TestSupport.await(() -> scenes.getChildCount() == 3);
        scenes.tapTag(1); // 冷冻库 presets -25..-12
        assertEquals("-25", text(form, R.id.et_temperature_start));
        assertEquals("-12", text(form, R.id.et_temperature_end));
        // The field is cleared first so that 120 is set as a whole. An out-of-range temperature is
        // wiped to empty, and the same happens to a humidity start of -100.
        type(form, R.id.et_temperature_end, "");
        type(form, R.id.et_temperature_end, "120");
        assertEquals("", text(form, R.id.et_temperature_end));
        type(form, R.id.et_humidity_start, "-100");
        assertEquals("", text(form, R.id.et_humidity_start));
        // The temperature end is valid again but the humidity start is still empty, so confirm
        // stops at the humidity-range toast.
        type(form, R.id.et_temperature_end, "8");
        click(form, R.id.btn_confirm);
        assertEquals("请完善正常湿度范围", toast());
        // Tapping the selected tag a second time leaves no scene chosen, so confirm now reports
        // the empty scene.
        scenes.tapTag(1);
        click(form, R.id.btn_confirm);
        assertEquals("使用场景不可为空", toast());

        // The CQ form with keyValue 16 presets a temperature end of 25 and a humidity end of 100.
        CqNlDeviceAddSuccessActivity cq = open(CqNlDeviceAddSuccessActivity.class, with(kind("6", "CQ温湿度传感器", "16"), "CQ1601"));
        TestSupport.await(() -> "25".equals(text(cq, R.id.et_temperature_end)));
        assertEquals("100", text(cq, R.id.et_humidity_end));
        // A single space counts as an empty name.
        type(cq, R.id.et_device_name, " ");
        click(cq, R.id.btn_confirm);
        assertEquals("设备名称不可为空", toast());
    }

    @Test
    public void theWifiModeLeadsSensorsThroughTheIdScreenToTheirForms() throws Exception {
        WifiPatternActivity wifi = open(WifiPatternActivity.class, new Intent());
        RecyclerView types = wifi.findViewById(R.id.recycler_view);
        // Four wifi types are listed; the rows chosen below give keyValues 1 and 18.
        awaitRows(types, 4);
        clickRow(types, 0); // 智能插座, 1
        next(wifi, DeviceWifiAddActivity.class, 1003);
        clickRow(types, 2); // 高功率温湿度传感器, 18
        DeviceCqNlSensorAddActivity sensor = next(wifi, DeviceCqNlSensorAddActivity.class, 1003);
        // The ID screen refuses an empty id with a toast before starting any form.
        click(sensor, R.id.btn_next);
        assertEquals("设备id不可为空", toast());
        type(sensor, R.id.et_device_name, "CQ1801");
        click(sensor, R.id.btn_next);
        CqHighPowerDeviceAddSuccessActivity form = next(sensor, CqHighPowerDeviceAddSuccessActivity.class, 1003);
        TestSupport.await(() -> ((TagFlowLayout) form.findViewById(R.id.flowLayout)).getChildCount() == 3);
        // The camera wheel opens only once the shop's cameras have loaded, so the click is
        // repeated until a popup window exists.
        TestSupport.await(() -> {
            click(form, R.id.tv_select_camera); // the shop's cameras, once loaded, in a wheel
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // Confirms the wheel as shown, and the label then reads the camera name asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        TestSupport.idle();
        assertEquals("后厨摄像头", text(form, R.id.tv_select_camera));
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        // The node carries branchId 631, manufactory 2 for keyValue 18, and the type's keyName as
        // wkname.
        JsonObject node = record("wkNode", "deviceId", "CQ1801");
        assertEquals("631", node.get("branchId").getAsString());
        assertEquals("2", node.get("manufactory").getAsString());
        assertEquals("高功率温湿度传感器", node.get("wkname").getAsString());
        // Result 17 climbs from the form to the ID screen and then to the wifi mode screen.
        back(sensor, form);
        assertEquals(17, shadowOf(sensor).getResultCode());
        back(wifi, sensor);
        assertEquals(17, shadowOf(wifi).getResultCode());

        // keyValue 15 takes the sensor form with ranges; 15 is made by manufactory 1
        DeviceCqNlSensorAddActivity other = open(DeviceCqNlSensorAddActivity.class, new Intent().putExtra("deviceTypeBean", kind("1", "温湿度传感器", "15")));
        type(other, R.id.et_device_name, "CQ1501");
        click(other, R.id.btn_next);
        CqNlDeviceAddSuccessActivity cq = next(other, CqNlDeviceAddSuccessActivity.class, 1003);
        TestSupport.await(() -> "25".equals(text(cq, R.id.et_temperature_end)));
        pickPhoto(cq);
        click(cq, R.id.btn_confirm);
        TestSupport.await(cq::isFinishing);
        assertEquals("1", record("wkNode", "deviceId", "CQ1501").get("manufactory").getAsString());
    }

    @Test
    public void theSimModeScansTheCardThenNamesAndSavesIt() throws Exception {
        SimPatternActivity sim = open(SimPatternActivity.class, new Intent());
        RecyclerView types = sim.findViewById(R.id.recycler_view);
        // The SIM mode lists exactly one type.
        awaitRows(types, 1);
        clickRow(types, 0);
        CaptureActivity scan = next(sim, CaptureActivity.class, 1001);
        type(scan, R.id.et_code, "SIM0601");
        click(scan, R.id.btn_confirm);
        back(sim, scan);
        // The mode screen finishes on the scan result and starts the naming form without asking
        // for a result, so getNextStartedActivity reads the form's intent.
        assertTrue(sim.isFinishing());
        Intent started = shadowOf(sim).getNextStartedActivity();
        assertEquals("SIM0601", started.getStringExtra("deviceId"));
        DeviceAddSuccessActivity form = open(DeviceAddSuccessActivity.class, started);
        // If tv_title were missing the expression gives "", which would fail the assertion.
        assertEquals("连接物联网插座", form.findViewById(R.id.tv_title) == null ? "" : text(form, R.id.tv_title));
        TestSupport.await(() -> ((TagFlowLayout) form.findViewById(R.id.flowLayout)).getChildCount() == 3);
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        assertEquals(17, shadowOf(form).getResultCode());
        JsonObject saved = record("stock", "id", "SIM0601");
        // The card is stored as stockType 1 with stockNatureType 3, under the type's name.
        assertEquals("1", saved.get("stockType").getAsString());
        assertEquals("3", saved.get("stockNatureType").getAsString());
        assertEquals("物联网插座", saved.get("stockName").getAsString());
    }

    @Test
    public void aMultiSwitchDeviceIsSavedWithOneNamedItemPerSwitch() throws Exception {
        // a new device of two switches, as the cloud's panel MP0001 has them
        DeviceBean twoSwitches = new Gson().fromJson(new Gson().toJson(TuyaHomeSdk.getDataInstance().getDeviceBean("MP0001")), DeviceBean.class);
        twoSwitches.setDevId("MS0301");
        TuyaHomeSdk.getDataInstance().putDeviceBean(twoSwitches);
        DeviceAddSuccessActivity form = open(DeviceAddSuccessActivity.class, new Intent().putExtra("deviceTypeBean", kind("1", "多路开关", "3"))
                .putExtra("deviceId", "MS0301").putExtra("deviceName", "多路开关"));
        RecyclerView items = form.findViewById(R.id.recycler_view);
        // The form lists one row per switch, two here, taken from the device bean.
        awaitRows(items, 2);
        // Switch items are named one by one, so no scene section is shown for this kind.
        assertEquals(View.GONE, form.findViewById(R.id.ll_scene).getVisibility());
        EditText second = rowView(items, 1).findViewById(R.id.et_name);
        assertEquals("开关2", second.getText().toString()); // the device's own name of the switch
        // One blank item name blocks the save, even with a photo picked.
        second.setText("");
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        assertEquals("请完善设备信息", toast());
        second.setText("消毒柜");
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        JsonObject saved = record("stock", "id", "MS0301");
        // A switch device is stored without stockType.
        assertNull(saved.get("stockType"));
        // itemJson lists every switch in order with groupNo, itemName and itemType 1. Switch 1
        // keeps its default name and switch 2 has the edited one.
        assertEquals("[{\"groupNo\":\"1\",\"itemName\":\"开关1\",\"itemType\":\"1\"},{\"groupNo\":\"2\",\"itemName\":\"消毒柜\",\"itemType\":\"1\"}]",
                saved.get("itemJson").getAsString());
    }

    @Test
    public void nbDevicesRouteByKindAndTheGateAndSwitchFormsSave() throws Exception {
        // Pairs of keyValue and the form the input screen must start: 13 goes to the NB sensor
        // form, 19 to the high-power form, and 7, 14 and 21 to the gate form.
        String[][] routes = {{"13", "NBDeviceAddSuccessActivity"}, {"7", "NBDeviceGateAddSuccessActivity"},
                {"14", "NBDeviceGateAddSuccessActivity"}, {"19", "CqHighPowerDeviceAddSuccessActivity"}, {"21", "NBDeviceGateAddSuccessActivity"}};
        for (String[] r : routes) {
            NBDeviceInputCodeActivity input = open(NBDeviceInputCodeActivity.class, new Intent().putExtra("deviceTypeBean", kind("5", "NB设备", r[0])));
            click(input, R.id.btn_next);
            assertEquals("设备id不可为空", toast());
            // The typed id is padded with spaces; the devId extra must come out trimmed, for
            // example NB13.
            type(input, R.id.et_device_name, " NB" + r[0] + " ");
            click(input, R.id.btn_next);
            // The request code is not checked here, so the intent is read directly rather than
            // through next().
            Intent started = shadowOf(input).getNextStartedActivityForResult().intent;
            assertEquals("com.garsavo.zheshian.activity." + r[1], started.getComponent().getClassName());
            assertEquals("NB" + r[0], started.getStringExtra("devId"));
        }
        // a door magnet saves under its scene; the infrared grating (20) also sends its kind
        for (String kind : new String[] {"7", "20", "21"}) {
            // Opens the gate form for kinds 7, 20 and 21, each with its own stock id.
            NBDeviceGateAddSuccessActivity gate = open(NBDeviceGateAddSuccessActivity.class, with(kind("5", "NB门磁", kind), "NBG" + kind));
            // The tv_dev_20 view is shown only for kind 20.
            assertEquals("20".equals(kind) ? View.VISIBLE : View.GONE, gate.findViewById(R.id.tv_dev_20).getVisibility());
            TestSupport.await(() -> ((TagFlowLayout) gate.findViewById(R.id.flowLayout)).getChildCount() == 3);
            pickPhoto(gate);
            click(gate, R.id.btn_confirm);
            TestSupport.await(gate::isFinishing);
            JsonObject saved = record("stock", "id", "NBG" + kind);
            assertEquals("1", saved.get("stockType").getAsString());
            // stockNature is present, with the value "20", only for kind 20; for the other kinds
            // the field is absent.
            assertEquals("20".equals(kind) ? "20" : null, saved.has("stockNature") ? saved.get("stockNature").getAsString() : null);
        }

        DeviceNBAddActivity nb = open(DeviceNBAddActivity.class, new Intent());
        RecyclerView types = nb.findViewById(R.id.recycler_view);
        awaitRows(types, 6);
        clickRow(types, 4); // NB多路开关: type 5, keyValue 5
        NBMoreSwitchAddActivity add = next(nb, NBMoreSwitchAddActivity.class, 10010);
        type(add, R.id.et_device_name, "NB0005");
        click(add, R.id.btn_next);
        // The form is started only after a server reply, so the test polls the queue before
        // calling next().
        TestSupport.await(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        NBMoreSwitchAddSuccessActivity form = next(add, NBMoreSwitchAddSuccessActivity.class, 10010);
        // NB0005 has three switches, so the form shows three rows.
        awaitRows(form.findViewById(R.id.recycler_view), 3);
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        assertEquals("设备名称不可为空", toast());
        type(form, R.id.et_device_name, "三路开关");
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        // The third switch keeps its default name in the saved itemJson.
        assertTrue(record("stock", "id", "NB0005").get("itemJson").getAsString().contains("\"itemName\":\"开关3\""));
        back(add, form);
        assertEquals(17, shadowOf(add).getResultCode());

        // an unknown NB switch has no switches to list
        NBMoreSwitchAddSuccessActivity unknown = open(NBMoreSwitchAddSuccessActivity.class, with(kind("5", "NB多路开关", "5"), "NB9999").putExtra("jsonStr", "{}"));
        TestSupport.await(() -> ((TagFlowLayout) unknown.findViewById(R.id.flowLayout)).getChildCount() == 3);
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void zigbeeDevicesJoinAGatewayAndAShopWithoutOneIsSentToSetItUp() throws Exception {
        ZigbeePatternActivity zigbee = open(ZigbeePatternActivity.class, new Intent());
        RecyclerView types = zigbee.findViewById(R.id.recycler_view);
        awaitRows(types, 1);
        clickRow(types, 0);
        DeviceZigbeeTipsActivity tips = next(zigbee, DeviceZigbeeTipsActivity.class, 1009);
        click(tips, R.id.btn_next);
        DeviceZigbeeBindActivity bind = next(tips, DeviceZigbeeBindActivity.class, 1008);
        // The default of true makes a missing extra fail, so the zigbee mode must pass isGw false
        // explicitly.
        assertEquals(false, bind.getIntent().getBooleanExtra("isGw", true));

        // A sub-device bind screen is opened directly with gateway GW0001 and a zigbee door-magnet
        // bean of keyValue 8.
        DeviceZigbeeBindActivity sub = open(DeviceZigbeeBindActivity.class, new Intent().putExtra("isGw", false)
                .putExtra("zigbeeId", "GW0001").putExtra("deviceTypeBean", kind("2", "ZigBee门磁", "8")));
        type(sub, R.id.et_device_name, "ZB0801");
        click(sub, R.id.btn_next);
        DeviceAddSuccessActivity form = next(sub, DeviceAddSuccessActivity.class, 1008);
        TestSupport.await(() -> ((TagFlowLayout) form.findViewById(R.id.flowLayout)).getChildCount() == 3);
        pickPhoto(form);
        click(form, R.id.btn_confirm);
        TestSupport.await(form::isFinishing);
        // The saved sub-device records the gateway it joined as parentId.
        assertEquals("GW0001", record("stock", "id", "ZB0801").get("parentId").getAsString());
        back(sub, form);
        assertEquals(17, shadowOf(sub).getResultCode());

        // Shop 2 has no gateway, so the zigbee tile shows a dialog instead of a chooser.
        SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "jydId", 2); // a shop with no gateway
        DeviceAdditionActivity hub = open(DeviceAdditionActivity.class, new Intent());
        RecyclerView tiles = hub.findViewById(R.id.recycler_view);
        awaitRows(tiles, 7);
        clickRow(tiles, 2);
        android.app.Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("无可用ZigBee网关", ((android.widget.TextView) none.findViewById(R.id.txt_title)).getText().toString());
        // The dialog's positive button starts gateway setup. The bean it passes has keyValue 12,
        // the gateway tile's kind.
        none.findViewById(R.id.btn_pos).performClick();
        DeviceZigbeeTipsActivity setUp = next(hub, DeviceZigbeeTipsActivity.class, 1009);
        assertEquals("12", ((DeviceTypeBean) setUp.getIntent().getSerializableExtra("deviceTypeBean")).getKeyValue());
    }
}
