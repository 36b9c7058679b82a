/*
 * Robolectric tests of the dish list, dish detail, dish edit and food entry screens, all run as
 * organisation 3 via the local login(). Each child screen is opened by hand from the intent its
 * parent started, and its result is passed back with receiveResult. After each save the test
 * checks the goods record through dish(), then checks that the list shows the change. The tests
 * also cover the entry form's checks, its photo picker, the category filter and deletion.
 */
package com.garsavo.zheshian.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.CuisineDetailActivity;
import com.garsavo.zheshian.activity.CuisineEditActivity;
import com.garsavo.zheshian.activity.FoodInputActivity;
import com.garsavo.zheshian.activity.FoodListActivity;
import com.garsavo.zheshian.bean.AddFoodMo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Food entry with its photo and meal, the dish list with its filters and search, a dish's detail and its edit. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** As Ui.login, in the second canteen (organisation 3), whose dishes no other area's chooser lists. */
    private static void login(String... codes) {
        // jydId is set after Ui.login, so it overrides whatever organisation that login stored.
        Ui.login(codes);
        com.garsavo.zheshian.utils.SharedPrefUtils.setInt(RuntimeEnvironment.getApplication(), "jydId", 3);
    }

    /**
     * Returns null when no goods record has the id, which is how a deletion is checked.
     */
    private static JsonObject dish(String id) {
        return TestSupport.server().records("goods").stream().filter(r -> r.get("id").getAsString().equals(id))
                .findFirst().orElse(null);
    }

    @Test
    public void opensADishEditsItAndSavesIt() {
        login();
        FoodListActivity list = Ui.open(FoodListActivity.class);
        TestSupport.await(() -> Ui.names(list).contains("红烧肉"));
        Ui.click(Ui.row(list, "红烧肉"));
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        // The detail is told which dish to show by the int extra cuisineId.
        assertEquals(641, toDetail.getIntExtra("cuisineId", -1));

        CuisineDetailActivity detail = Ui.open(CuisineDetailActivity.class, toDetail);
        TestSupport.await(() -> Ui.text(detail, R.id.tv_cuisineName).equals("红烧肉"));
        assertEquals("¥12", Ui.text(detail, R.id.tv_price));
        assertEquals("午餐", Ui.text(detail, R.id.tv_meal));
        Ui.click(detail, R.id.tv_save);
        // tv_save on the detail starts the edit screen for a result.
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;

        CuisineEditActivity edit = Ui.open(CuisineEditActivity.class, toEdit);
        GridView meals = edit.findViewById(R.id.gv_meal_time);
        // The four meal choices load asynchronously. The meal is left unchanged, so mealTime must
        // still be "363" after the save.
        TestSupport.await(() -> meals.getCount() == 4);
        assertEquals("红烧肉", Ui.text(edit, R.id.name));
        Ui.type(edit, R.id.name, "红烧肉小份");
        Ui.click(edit, R.id.btnSure);
        TestSupport.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("红烧肉小份", dish("641").get("goodName").getAsString());
        assertEquals("363", dish("641").get("mealTime").getAsString());

        // Passing RESULT_OK back to the detail makes it finish with RESULT_OK as well.
        shadowOf(detail).receiveResult(toEdit, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Ui.type(list, R.id.et_search, "小份");
        Ui.click(list, R.id.tv_search);
        // Searching "小份" must leave exactly the renamed dish.
        TestSupport.await(() -> Ui.names(list).equals(List.of("红烧肉小份")));
    }

    @Test
    public void theEditButtonWaitsForTheDish() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuisineDetailActivity.class).putExtra("cuisineId", 642);
        // The activity is only created, not resumed, so dish 642 has not loaded when tv_save is
        // clicked, and nothing may start.
        CuisineDetailActivity detail = Robolectric.buildActivity(CuisineDetailActivity.class, intent).create().get();
        detail.findViewById(R.id.tv_save).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void entersADishWithItsPhotoAndTheListShowsIt() throws Exception {
        login();
        FoodListActivity list = Ui.open(FoodListActivity.class);
        TestSupport.await(() -> Ui.names(list).contains("拍黄瓜"));
        Ui.click(list, R.id.tv_add);
        Intent toInput = shadowOf(list).getNextStartedActivityForResult().intent;
        FoodInputActivity input = Ui.open(FoodInputActivity.class, toInput);
        GridView meals = input.findViewById(R.id.gv_meal_time);
        TestSupport.await(() -> meals.getCount() == 4);

        // Checks run in order: the name first, then the category.
        Ui.click(input, R.id.btnSure);
        assertEquals("请输入成品名称", Ui.toast());
        Ui.type(input, R.id.name, "酸辣土豆丝");
        Ui.click(input, R.id.btnSure);
        assertEquals("请选择所属分类", Ui.toast());
        TestSupport.openAndPick(input.findViewById(R.id.btn_foodinput_type), "凉菜");
        assertEquals("凉菜", Ui.text(input, R.id.tv_foodinput_typename));
        // Position 2 of the meal grid is stored as "364" and shown in the list as "晚餐".
        meals.performItemClick(null, 2, 2);

        RecyclerView photos = input.findViewById(R.id.photo_recycler_view);
        // Row 0 of the photo list opens the source dialog; choosing the album starts a picker
        // whose result carries a file Uri. A real file is written so the Uri can be read, and the
        // adapter goes from 1 to 2 items.
        Ui.click(Ui.row(photos, 0));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tudousi.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, photos.getAdapter().getItemCount());

        Ui.click(input, R.id.btnSure);
        TestSupport.await(input::isFinishing);
        Intent result = shadowOf(input).getResultIntent();
        // The entry form returns the saved AddFoodMo, whose id finds the new record.
        AddFoodMo food = (AddFoodMo) result.getSerializableExtra("food");
        JsonObject saved = dish(food.id);
        assertEquals("酸辣土豆丝", saved.get("name").getAsString());
        assertEquals("442", saved.get("type").getAsString());
        assertEquals("364", saved.get("mealTime").getAsString());
        // The "files/" prefix shows the photo was uploaded and its stored path saved with the
        // dish.
        assertTrue(saved.get("img").getAsString().startsWith("files/"));

        shadowOf(list).receiveResult(toInput, Activity.RESULT_OK, result);
        TestSupport.await(() -> Ui.names(list).contains("酸辣土豆丝"));
        // tv_info joins the category and the meal with two spaces.
        assertEquals("凉菜  晚餐", ((TextView) Ui.row(list, "酸辣土豆丝").findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void filtersByCategoryAndDeletesADish() {
        login("appcomGoods_delete");
        FoodListActivity list = Ui.open(FoodListActivity.class);
        TestSupport.await(() -> Ui.names(list).contains("待删菜品"));
        Ui.click(Ui.row(list, "待删菜品").findViewById(R.id.tv_delete));
        Ui.sure();
        TestSupport.await(() -> !Ui.names(list).contains("待删菜品"));
        // The dish must be gone from the server, not only from the list.
        assertNull(dish("643"));

        // Picking "凉菜" narrows the list to that category: "拍黄瓜" stays and "红烧肉" drops out, and the
        // chooser shows the pick.
        TestSupport.openAndPick(list.findViewById(R.id.tv_classify), "凉菜");
        TestSupport.await(() -> Ui.names(list).contains("拍黄瓜"));
        assertFalse(Ui.names(list).contains("红烧肉"));
        assertEquals("凉菜", Ui.text(list, R.id.tv_classify));
    }
}
