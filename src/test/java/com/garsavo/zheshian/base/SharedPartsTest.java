/*
 * Robolectric tests that drive BaseActivity's setup hooks and back button, the MyChoseView wheel
 * popup, and the PhotoAdapter tile leading to PhotoDialogs and then PictureSelector. Screen
 * records the order of its hooks and the file it receives, so the tests can check both after real
 * clicks. Popups and dialogs are found through Robolectric shadows, and main-looper work is run
 * with TestSupport.idle() before results are checked.
 */
package com.garsavo.zheshian.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.adapter.PhotoAdapter;
import com.garsavo.zheshian.bean.ImgUrl;
import com.garsavo.zheshian.widgets.PhotoDialogs;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.view.MyChoseView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The base screen, the wheel picker and the photo tile, as the screens join them. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /**
     * A minimal BaseActivity that records each hook and also acts as the PhotoAdapter callback.
     */
    public static class Screen extends BaseActivity implements PhotoDialogs.PhotoCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * Remains -1 until the adapter reports a tile index; the photo test expects 2 after a
         * click.
         */
        int indexChose = -1;
        String picked;

        @Override
        protected int setContentViewId() {
            return R.layout.activity_show_pic_detail;
        }

        @Override
        public void initView() {
            // Also records whether ib_back can already be found, which shows the content view was
            // set before initView ran.
            calls.add("initView:" + (findViewById(R.id.ib_back) != null));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void setOnListener() {
            calls.add("setOnListener");
        }

        public void setIndexChose(int index) {
            indexChose = index;
        }

        @Override
        public void onCamera() {
        }

        @Override
        public void onAlbum() {
            // Requests one compressed image from the gallery, with the result returned under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                    .compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
                // Stores the path of the first selected item.
                picked = PictureSelector.obtainMultipleResult(data).get(0).getPath();
            }
        }
    }

    @Test
    public void baseActivityRunsItsHooksAfterTheContentViewAndBackFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The hooks must run once each, in exactly this order.
        assertEquals(Arrays.asList("initView:true", "initData", "setOnListener"), screen.calls);
        // BaseActivity's back button is expected to finish the screen.
        screen.findViewById(R.id.ib_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myChoseViewHandsThePickedRowToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = Arrays.asList("后厨", "前厅", "仓库");
        String[] chosen = new String[1];
        BaseWheelAdapter<String> adapter = new BaseWheelAdapter<String>(activity, items) {
            @Override
            protected CharSequence getItemText(int index) {
                return getItemData(index);
            }
        };
        // The listener receives the row as an Object, which is cast back to String.
        MyChoseView<String> view = new MyChoseView<>(activity, adapter, value -> chosen[0] = (String) value);
        view.bindData(items);
        // The popup needs a view in an attached window as its anchor.
        View root = new FrameLayout(activity);
        activity.setContentView(root);
        view.show(root);
        // Popups are shown on the application context, so the latest one is read from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TestSupport.find(popup.getContentView(), "前厅").performClick();
        // Picking a row alone does not report it; only confirm hands it over and closes the popup.
        popup.getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("前厅", chosen[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void photoTileOpensTheDialogAndThePickedFileReachesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ArrayList<ImgUrl> photos = new ArrayList<>();
        photos.add(new ImgUrl());
        PhotoAdapter adapter = new PhotoAdapter(screen, 3, 2, photos, new ArrayList<>(), true);
        adapter.setCallback(screen);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        // A fixed size plus measure and layout make the RecyclerView bind position 0, so its view
        // holder exists for the click.
        screen.setContentView(list, new ViewGroup.LayoutParams(400, 400));
        list.measure(400, 400);
        list.layout(0, 0, 400, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, screen.indexChose);

        // The dialog that PhotoDialogs opened from the tile click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_album).performClick();
        // Runs the main-looper work posted by the album click before the started activity is
        // checked.
        TestSupport.idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        // A file Uri returned as the picker result is expected to come back from
        // obtainMultipleResult as its plain path.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/sdcard/a.jpg", screen.picked);
    }
}
