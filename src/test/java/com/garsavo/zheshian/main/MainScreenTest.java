/*
 * Robolectric tests of MainActivity with the StartScreens sign-in prefs, each checking which
 * intent, dialog, pref or toast an input produces. main() waits for the "code" pref to gain
 * "appcom_user", which signedIn() never writes, so startup loading is done before any tap. Several
 * tests keep the ActivityController to drive later lifecycle steps, such as pause/resume or
 * newIntent. Results from other screens are handed back with receiveResult, since Robolectric
 * doesn't deliver them.
 */
package com.garsavo.zheshian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.TestSupport;
import com.garsavo.zheshian.activity.MainActivity;
import com.garsavo.zheshian.activity.QiyeChangeActivity;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: the drawer, the title bar's entries, the prompts, a notification's route, exit and LoginOut. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StartScreens {

    private static MainActivity main(Intent intent) {
        signedIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.await(() -> SharedPrefUtils.getString(a, "code", "").contains("appcom_user"));
        return a;
    }

    private static MainActivity main() {
        // The default intent simply targets MainActivity.
        return main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        MainActivity a = main();
        NavigationView nav = a.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_my_ling_liao, R.id.nav_my_msg, R.id.nav_set};
        String[] screens = {".activity.DataManagementActivity", ".activity.MsgListActivity", ".activity.SetActivity"};
        for (int i = 0; i < items.length; i++) {
            // The drawer's listener is called directly with the menu item, so the drawer never has
            // to be opened.
            a.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i], nextName(a));
        }
        nav.getHeaderView(0).findViewById(R.id.iv_headIcon).performClick();
        assertEquals(".activity.PersonalInfoActivity", nextName(a));
        // The camera permission is granted first, so the scan button starts the capture screen
        // rather than only asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.tv_scan);
        assertEquals(".zxing_simplify.Activity.CaptureActivity", nextName(a));
    }

    @Test
    public void aScannedLinkCarriesTheUserOnlyToThePortal() {
        MainActivity a = main();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The first link is the portal's own address built with "7", the second one points
        // elsewhere.
        String[] links = {HttpUrl.ZXING_GEN_URL + "7", "https://elsewhere.example/page?id=7"};
        for (String link : links) {
            click(a, R.id.tv_scan);
            Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
            // The capture screen's answer is simulated: RESULT_OK with the scanned text in the
            // "barCode" extra.
            shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", link));
            String opened = shadowOf(a).getNextStartedActivity().getDataString();
            // Only the portal link gets "&jsonStr=" and the user data appended. The == check is
            // true just for links[0], the same array element.
            assertEquals(link == links[0], opened.startsWith(link + "&jsonStr="));
            assertTrue(opened.startsWith(link));
        }
    }

    @Test
    public void changingTheEnterpriseLoadsItsColumns() {
        MainActivity a = main();
        // The change button starts the picker. Its intent is kept, so the picker can be built from
        // it and its result returned against it.
        click(a, R.id.tv_change);
        Intent pick = next(a);
        QiyeChangeActivity change = Robolectric.buildActivity(QiyeChangeActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = change.findViewById(R.id.recycler_view);
        // After layout, child 1 is the second row. The wait below expects id 3, the second unit in
        // signedIn()'s "qiyeList".
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        rv.getChildAt(1).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        // Switching saves the new unit id once its columns load, then the title shows its name.
        TestSupport.await(() -> SharedPrefUtils.getInt(a, "jydId", -1) == 3);
        assertEquals("示范二食堂", ((android.widget.TextView) a.findViewById(R.id.tv_title_main)).getText().toString());
    }

    @Test
    public void anOlderInstallIsOfferedTheUpdate() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The app's own package is reinstalled with versionCode 0, so the update check sees an
        // older install.
        PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        info.versionCode = 0;
        shadowOf(c.getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = main();
        // The update prompt is a framework DialogFragment, found by its tag in the legacy
        // FragmentManager once the check has replied.
        TestSupport.await(() -> a.getFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        android.app.Dialog d = ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("UpdateDialogFragment")).getDialog();
        d.findViewById(R.id.tv_rightBtn).performClick();
        // Confirming shows the downloading toast and starts a service whose "downloadurl" extra is
        // the apk address.
        assertEquals("正在下载中", toast());
        assertEquals("http://127.0.0.1/zheshian.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("downloadurl"));
    }

    @Test
    public void theInitialPasswordAndMissingPhonePromptsLeadToTheirForms() {
        Context c = RuntimeEnvironment.getApplication();
        // "isFrom" and "initial" both set to "1" make setup show the initial-password prompt.
        SharedPrefUtils.setString(c, "isFrom", "1");
        SharedPrefUtils.setString(c, "initial", "1");
        signedIn();
        org.robolectric.android.controller.ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = ctl.get();
        // The first shown AlertDialog is taken; get() throws if no such dialog was shown.
        AlertDialog initial = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog)
                .findFirst().get();
        initial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(".activity.BindPhoneAndUpdatePwd", nextName(a));
        // Clearing the phone pref makes the next resume ask for a phone number.
        SharedPrefUtils.setString(c, "phone", "");
        TestSupport.settle(); // the home tab's warning prompt (aiwarn) comes before the phone prompt, not over it
        // Pausing and resuming re-runs the resume checks that raise the phone prompt.
        ctl.pause().resume();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent bind = next(a);
        assertEquals(".activity.BindPhoneAct", bind.getComponent().getShortClassName());
        // The phone prompt opens the bind form with the int extra "flag" set to 90.
        assertEquals(90, bind.getIntExtra("flag", 0));
    }

    @Test
    public void aNotificationOpensItsScreen() {
        Bundle args = new Bundle();
        // The notification's data arrives as a Bundle under "args": type "20" with record id
        // "7001".
        args.putString("type", "20");
        args.putString("id", "7001");
        signedIn();
        org.robolectric.android.controller.ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("args", args)).setup();
        // Setup itself reads "args" and starts the matching screen with the id.
        Intent i = next(ctl.get());
        assertEquals(".activity.PublicityDetailActivity", i.getComponent().getShortClassName());
        assertEquals("7001", i.getStringExtra("id"));
        args.putString("type", "107"); // a later one, while the screen is open
        // newIntent delivers the second bundle to the already running screen. Type "107" routes to
        // the warnings screen with its type passed on.
        ctl.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("args", args));
        i = next(ctl.get());
        assertEquals(".activity.MyWarningActivity", i.getComponent().getShortClassName());
        assertEquals("107", i.getStringExtra("type"));
    }

    @Test
    public void backAsksThenExitsAndLoginOutReturnsToLogin() {
        MainActivity a = main();
        // Back is sent straight to onKeyDown. The exit prompt is a PromptDialogFragment whose
        // right button confirms.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
        ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("PromptDialogFragment")).getDialog()
                .findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(a.isFinishing());
        // A second instance is opened to check the "LoginOut" broadcast, which sends the user back
        // to the login screen.
        MainActivity b = main();
        b.sendBroadcast(new Intent("LoginOut").putExtra("type", "0"));
        TestSupport.idle();
        assertEquals(".activity.LoginActivity", nextName(b));
    }
}
