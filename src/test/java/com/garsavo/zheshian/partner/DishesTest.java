/*
 * Covers ChoseMeunActivity's dish picking and four popup wheel widgets, using the shared
 * TestSupport server and a PartnerSupport sign-in before each test. The menu screen takes dishes
 * already chosen as a json map extra from id to name, and on save returns the merged map with
 * result code 2. Wheel tests build a bare host activity and attach a listener that copies its
 * arguments into local arrays. They then show the wheel and find rows by their text inside the
 * latest popup window's content view.
 */
package com.garsavo.zheshian.partner;

import static com.garsavo.zheshian.partner.PartnerSupport.click;
import static com.garsavo.zheshian.TestSupport.find;
import static com.garsavo.zheshian.partner.PartnerSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.ChoseMeunActivity;
import com.garsavo.zheshian.bean.AddFoodMo;
import com.garsavo.zheshian.bean.AddressBean;
import com.garsavo.zheshian.bean.DishesListBean;
import com.garsavo.zheshian.bean.FruitsAndVegetables;
import com.garsavo.zheshian.bean.MenuBean;
import com.garsavo.zheshian.bean.NewDishesListBean;
import com.garsavo.zheshian.widgets.SideBar;
import com.garsavo.zheshian.widgets.addresswheel_master.view.ChooseAddressWheel;
import com.garsavo.zheshian.widgets.addresswheel_master.view.ChooseMenuWheel;
import com.garsavo.zheshian.widgets.addresswheel_master.view.ChooseWheel;
import com.garsavo.zheshian.widgets.addresswheel_master.view.DishesWhell;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnAddressChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Choosing dishes by letter, type and name, and the dish, fruit-and-vegetable, menu and address wheels. */
@RunWith(RobolectricTestRunner.class)
public class DishesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void signIn() {
        PartnerSupport.signIn(app);
    }

    @Test
    public void chooseDishesAndReturnThemWithThoseAlreadyChosen() {
        // Dish 503 arrives already chosen and must stay chosen even though it is not tapped.
        Intent intent = new Intent(app, ChoseMeunActivity.class).putExtra("json", "{\"503\":\"凉拌黄瓜\"}");
        ChoseMeunActivity screen = Robolectric.buildActivity(ChoseMeunActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The server supplies four dishes in all.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 4);
        // The rows must be measured and laid out before find can see their check boxes.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertTrue(((android.widget.CheckBox) find(list, "凉拌黄瓜")).isChecked());
        click(find(list, "番茄炒蛋"));

        SideBar sideBar = screen.findViewById(R.id.sideBar);
        // The side bar is given a 24 by 270 box; a touch at (12, 75) lands on the letter H, which
        // the dialog TextView then shows.
        sideBar.layout(0, 0, 24, 270);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 12, 75, 0));
        TextView letter = screen.findViewById(R.id.dialog);
        assertEquals("H", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());

        click(screen, R.id.tv_save);
        // Result code 2 carries the merged map: 501 picked here plus 503 carried over from the
        // extra.
        assertEquals(2, shadowOf(screen).getResultCode());
        Map<String, String> chosen = new Gson().fromJson(shadowOf(screen).getResultIntent().getStringExtra("json"),
                new TypeToken<Map<String, String>>() {
                }.getType());
        assertEquals(2, chosen.size());
        assertEquals("番茄炒蛋", chosen.get("501"));
        assertEquals("凉拌黄瓜", chosen.get("503"));
    }

    @Test
    public void narrowTheDishesByTypeAndByNameAndTakeInANewDish() {
        ChoseMeunActivity screen = Robolectric.buildActivity(ChoseMeunActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 4);
        // Picking a type reloads the list with only that type's dishes.
        TestSupport.openAndPick(screen.findViewById(R.id.btn_chose_type), "凉菜");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("凉菜", ((TextView) screen.findViewById(R.id.text_chose_type)).getText().toString());

        TestSupport.openAndPick(screen.findViewById(R.id.btn_chose_type), "全部");
        // Searching only after the full reload keeps that reload from replacing the search result.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 4); // the reload lands before the search
        type(screen, R.id.icet_search, "红烧");
        click(screen, R.id.tv_search);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        // The add button starts an input screen for a result; the AddFoodMo it returns joins the
        // chosen map under its id and mealName.
        click(screen, R.id.tv_add);
        Intent input = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddFoodMo food = new AddFoodMo();
        food.id = "509";
        food.mealName = "清蒸鱼";
        shadowOf(screen).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("food", food));
        click(screen, R.id.tv_save);
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("json").contains("\"509\":\"清蒸鱼\""));
    }

    @Test
    public void theDishWheelLoadsTypesThenTheirDishesWithANewEntryFirst() {
        Activity host = host();
        Object[] picked = new Object[2];
        DishesWhell wheel = new DishesWhell(host, "");
        wheel.setOnDishesChangeListener((dishes, dish) -> {
            picked[0] = dishes;
            picked[1] = dish;
        });
        // show opens a popup window; its content is reached through the application's latest
        // popup.
        wheel.show(host.findViewById(android.R.id.content));
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // The dishes of the first type load once the wheel is shown, with the 新增 entry among them.
        TestSupport.await(() -> find(content, "土豆") != null);
        assertEquals("新增", ((TextView) find(content, "新增")).getText().toString());
        click(find(content, "水果"));
        // Tapping another type replaces the dish list with that type's dishes.
        TestSupport.await(() -> find(content, "苹果") != null && find(content, "土豆") == null);
        click(find(content, "苹果"));
        click(content.findViewById(R.id.confirm_button));
        // The listener receives the chosen type bean and dish bean.
        assertEquals("水果", ((DishesListBean.DishesBean) picked[0]).getKeyValue());
        assertEquals("苹果", ((NewDishesListBean) picked[1]).getName());
    }

    @Test
    public void theMenuAndFruitWheelsPutNewFirstAndReportTheChosenPair() {
        Activity host = host();
        // Two menu types, the second with no dishes, to show what an empty type reports.
        List<MenuBean> menus = new Gson().fromJson("[{\"typeName\":\"热菜\",\"good\":[{\"id\":\"1\",\"name\":\"红烧肉\"}]},"
                + "{\"typeName\":\"凉菜\",\"good\":[]}]", new TypeToken<List<MenuBean>>() {
        }.getType());
        Object[] picked = new Object[2];
        ChooseMenuWheel menuWheel = new ChooseMenuWheel(host);
        menuWheel.setOnAddressChangeListener((menu, good) -> {
            picked[0] = menu.getTypeName();
            picked[1] = good.getName();
        });
        menuWheel.setProvince(menus);
        menuWheel.show(host.findViewById(android.R.id.content));
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        click(find(content, "红烧肉"));
        click(content.findViewById(R.id.confirm_button));
        assertEquals("热菜", picked[0]);
        assertEquals("红烧肉", picked[1]);
        // Showing the same wheel again reuses its popup content, so the earlier content view still
        // applies.
        menuWheel.show(host.findViewById(android.R.id.content));
        click(find(content, "凉菜"));
        click(content.findViewById(R.id.confirm_button));
        assertEquals("凉菜", picked[0]);
        // A type with no dishes reports the 新增 entry as its chosen good.
        assertEquals("新增", picked[1]);

        List<FruitsAndVegetables> fruits = new Gson().fromJson("[{\"name\":\"水果\",\"vs\":[{\"id\":\"7\",\"name\":\"苹果\"}]}]",
                new TypeToken<List<FruitsAndVegetables>>() {
                }.getType());
        ChooseWheel fruitWheel = new ChooseWheel(host);
        fruitWheel.setOnAddressChangeListener((fv, fav) -> picked[1] = fav.getName());
        fruitWheel.setProvince(fruits);
        fruitWheel.show(host.findViewById(android.R.id.content));
        View fruitContent = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("新增", ((TextView) find(fruitContent, "新增")).getText().toString());
        click(find(fruitContent, "苹果"));
        click(fruitContent.findViewById(R.id.confirm_button));
        assertEquals("苹果", picked[1]);
    }

    @Test
    public void theAddressWheelCascadesFromTheProvinceItIsGiven() {
        Activity host = host();
        // One province, one city and two districts, each district with an empty list of its own.
        List<AddressBean> tree = new Gson().fromJson("[{\"id\":\"33\",\"name\":\"浙江省\",\"list\":[{\"id\":\"3301\",\"name\":\"杭州市\","
                + "\"list\":[{\"id\":\"330102\",\"name\":\"上城区\",\"list\":[]},{\"id\":\"330105\",\"name\":\"拱墅区\",\"list\":[]}]}]}]",
                new TypeToken<List<AddressBean>>() {
                }.getType());
        String[] names = new String[3];
        ChooseAddressWheel wheel = new ChooseAddressWheel(host);
        wheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String city, String district, String street) {
                names[0] = province + city + district;
            }

            @Override
            public void onAddressChange(AddressBean province, AddressBean city, AddressBean district, AddressBean street) {
                names[1] = district.getId();
                // The districts have no children, so the street reaches the listener as null.
                names[2] = street == null ? null : street.getId();
            }
        });
        wheel.setProvince(tree);
        wheel.show(host.findViewById(android.R.id.content));
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        click(find(content, "拱墅区"));
        click(content.findViewById(R.id.confirm_button));
        assertEquals("浙江省杭州市拱墅区", names[0]);
        assertEquals("330105", names[1]);
        assertNull(names[2]);
        // a province whose cities are not loaded yet: a city name selects nothing
        wheel.setProvince(new Gson().fromJson("[{\"id\":\"32\",\"name\":\"江苏省\"}]", new TypeToken<List<AddressBean>>() {
        }.getType()));
        // No assertion follows: defaultValue only has to return without throwing for a province
        // that has no city list.
        wheel.defaultValue("江苏省", "南京市", "", "");
    }

    private static Activity host() {
        // A bare activity with an empty FrameLayout as content gives each wheel an anchor view and
        // nothing else.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(new FrameLayout(host));
        return host;
    }
}
