/*
 * Robolectric tests that follow the app from its launcher activity through the update check, the
 * ad guide, the home content page and the live home tab, against a locally started backend. Each
 * screen is opened from the Intent the previous one started: next waits for that Intent and checks
 * its class, then open builds it. Each test therefore walks the same path a user would. setUp
 * gives every test a new EventBus default instance, and tearDown clears FileProvider's static
 * cache after closing the screens and stopping the backend. layOut and textView let tests click
 * views found by their exact text on a fixed-size window.
 */
package com.valnonia.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.utils.SettingsPreferences;
import com.valnonia.backend.StandInBackend;
import com.valnonia.home.activity.LiveHomeActivity;
import com.valnonia.home.activity.MainActivity;
import com.valnonia.home.activity.MainHomeActivity;
import com.valnonia.home.launcher.AdGuideActivity;
import com.valnonia.home.update.down.DownAPKService;
import com.valnonia.live.mian.LiveMainActivity;
import com.valnonia.live.mian.LiveMyActivity;
import com.valnonia.start.StartProgram;
import com.valnonia.testing.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xrecycleview.XRecyclerView;

/** Jobs 1 to 5: the start, the app update, the ad guide, the home content page and the live home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private StandInBackend backend;
    /**
     * Every controller opened, closed by tearDown through AppTest.close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        // a new process's event bus: the screens earlier tests left open don't hear this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        AppTest.close(opened);
        AppTest.stop(backend);
        // FileProvider keeps each authority's roots for the process; the next test has new directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The manifest's launcher activity, started as a launcher starts it. */
    private Activity launch() {
        // Asks the package manager for this package's launch Intent, so the activity tested is the
        // one the manifest marks as launcher.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private Activity open(Intent intent) {
        try {
            // The Intent must name an explicit component, because the activity class is loaded by
            // that name.
            return AppTest.open(opened, Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        } catch (ClassNotFoundException e) {
            // A class missing from the build fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity starts, once its requests have answered. */
    private static Intent next(Activity activity, Class<?> expected) throws Exception {
        // Waits with a limit of 5000 for the activity to start something; getting nothing, or
        // another class, fails with the expected name.
        Intent intent = StartProgram.next(activity, 5000);
        assertNotNull("started " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A title module with this text. */
    private static Map<String, Object> title(int id, String text) {
        // The shape addHomeModule takes for a title module: key AppHomeTitle, the module id, and a
        // title list of one text entry.
        Map<String, Object> module = new HashMap<>();
        module.put("key", "AppHomeTitle");
        module.put("id", id);
        module.put("title", Collections.singletonList(Collections.singletonMap("text", text)));
        return module;
    }

    /** From the start to the live home tab, for a logged-in user, its content shown. */
    private LiveHomeActivity liveHome() throws Exception {
        // The login has to exist before launch, so the dispatcher sends a logged-in user on to the
        // live home.
        AppTest.loggedIn(backend, "13800000005");
        Activity main = open(next(launch(), MainActivity.class));
        LiveHomeActivity live = (LiveHomeActivity) open(next(main, LiveHomeActivity.class));
        // Returns only once 直播推荐 is visible, so the page's modules have been bound.
        AppTest.await("content", () -> StartProgram.visibleText(live.getWindow().getDecorView()).contains("直播推荐"));
        return live;
    }

    /** Lays the screen out on a small display, as a phone's window does. */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 600 window means only part of a long list fits, so scrolling reaches rows
        // not yet bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 600);
    }

    private static View textView(View view, String text) {
        // Matches the whole text exactly, unlike the substring checks on visibleText.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void job1_splashChecksVersionThenDispatcherOpensLiveHome() throws Exception {
        Activity splash = launch();
        Activity main = open(next(splash, MainActivity.class));
        // The splash finishes once it hands on to MainActivity.
        assertTrue(splash.isFinishing());
        next(main, LiveHomeActivity.class);
    }

    @Test
    public void job2_forcedUpdateShowsDialogAndDownloadsWithProgress() throws Exception {
        // 100000 bytes, all 7, so the downloaded file can be compared byte for byte.
        byte[] apk = new byte[100_000];
        Arrays.fill(apk, (byte) 7);
        backend.home.publishVersion("修复了若干问题", true, apk);
        Activity splash = launch();
        AppTest.await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
        // A forced update hides the cancel option.
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_cancel_update).getVisibility());
        // Nothing is started within 200 while the forced dialog is up.
        assertEquals(null, StartProgram.next(splash, 200));

        dialog.findViewById(R.id.tv_update).performClick();
        // The download is finished once the apk path preference is non-empty.
        AppTest.await("downloaded", () -> !SettingsPreferences.getStringValue(splash, "zalllive_apk_path").isEmpty());
        // A forced update cannot move on to the background.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_background).getVisibility());
        File file = new File(SettingsPreferences.getStringValue(splash, "zalllive_apk_path"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = AppTest.nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer closed, the dialog still offers the install
        ShadowLooper.idleMainLooper();
        assertEquals("立即安装", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals(Intent.ACTION_VIEW, AppTest.nextStarted(splash).getAction());
    }

    @Test
    public void job2_optionalUpdateDownloadsInBackgroundAndMovesOn() throws Exception {
        byte[] apk = "apk".getBytes();
        backend.home.publishVersion("新功能", false, apk);
        Activity splash = launch();
        AppTest.await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_cancel_update).getVisibility());

        // 立即更新 starts the download; its progress part offers 后台更新, which hands it to the service
        dialog.findViewById(R.id.tv_update).performClick();
        // one answer at a time: the small download's end would turn the dialog to 立即安装
        ShadowLooper main = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        View progress = dialog.findViewById(R.id.view_update_version_dialog_start);
        // Runs the main looper one task at a time, for at most 1000 rounds, sleeping 10 ms when it
        // is idle so download threads can post. It stops as soon as the progress part shows, so
        // 后台更新 is clicked before the download's end can arrive.
        for (int i = 0; i < 1000 && progress.getVisibility() != View.VISIBLE; i++) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        dialog.findViewById(R.id.tv_update_background).performClick();
        assertFalse(dialog.isShowing());
        next(splash, MainActivity.class);
        Intent service;
        // Pops started services until the download service; others started along the way are
        // skipped.
        do {
            service = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownAPKService.class.getName().equals(service.getComponent().getClassName()));
        // The dialog's own download still finishes. Clearing the path afterwards lets the next
        // wait see only the service's download.
        AppTest.await("the dialog's download ended", () -> !SettingsPreferences.getStringValue(splash, "zalllive_apk_path").isEmpty());
        SettingsPreferences.setStringValue(splash, "zalllive_apk_path", "");
        // The service is built and started by hand, since the recorded Intent only names it.
        DownAPKService background = Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1).get();
        AppTest.await("downloaded in the background", () -> !SettingsPreferences.getStringValue(splash, "zalllive_apk_path").isEmpty());
        // The service stops itself once its download is done.
        assertTrue(org.robolectric.Shadows.shadowOf(background).isStoppedBySelf());
        File file = new File(SettingsPreferences.getStringValue(splash, "zalllive_apk_path"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void job3_adGuidePagesThroughThenOpensMain() throws Exception {
        // Two guide pages, so the pager has a first page and a last one.
        backend.home.addGuidePage(backend.url() + "/guide/1.png", "");
        backend.home.addGuidePage(backend.url() + "/guide/2.png", "");
        Activity guide = open(next(launch(), AdGuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.myviewpager2);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        // Clicking the first page starts nothing.
        assertEquals(null, AppTest.nextStarted(guide));
        pager.setCurrentItem(1);
        // Only a click on the last page moves on to MainActivity and finishes the guide.
        pager.getChildAt(1).performClick();
        next(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void job4_homeContentRefreshesAndLoadsMore() throws Exception {
        // the live home page's authored title links to the home content page ("更多")
        LiveHomeActivity live = liveHome();
        layOut(live);
        ((View) textView(live.getWindow().getDecorView(), "更多").getParent()).performClick();
        MainHomeActivity home = (MainHomeActivity) open(next(live, MainHomeActivity.class));
        // the authored home page: twelve modules, ten a page
        AppTest.answered();
        // The row count after the first page, used to tell the second page apart and to recognise
        // a refresh.
        int first = home.getDataList().size();
        List<String> shown = StartProgram.visibleText(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("甄选好货"));

        XRecyclerView list = home.findViewById(R.id.home_recyclerView);
        scrollToEnd(home, list);
        AppTest.await("second page", () -> home.getDataList().size() > first);
        AppTest.answered();
        int all = home.getDataList().size();
        // Added after the second page loaded, so it can only appear through a refresh and a new
        // load.
        backend.home.addHomeModule(title(13, "楼层13"));
        list.refresh();
        // A refresh drops back to the first page's count.
        AppTest.await("refreshed", () -> home.getDataList().size() == first);
        scrollToEnd(home, list);
        // Loading to the end again now gives one module more than before.
        AppTest.await("new end", () -> home.getDataList().size() == all + 1);
        // Scrolls again so the new last module is bound and visible.
        scrollToEnd(home, list);
        assertTrue(StartProgram.visibleText(home.getWindow().getDecorView()).contains("楼层13"));
    }

    /** Scrolls the list to its end, as a user's swipe does. */
    private static void scrollToEnd(Activity activity, XRecyclerView list) {
        // Laid out first so the list has a height; the 100000 pixel scroll overshoots any height
        // and stops at the end.
        layOut(activity);
        list.scrollBy(0, 100_000);
    }

    @Test
    public void job5_liveHomeTabsAndLoginSuccessLeadOnToTheLivePagesAndOpenPermission() throws Exception {
        LiveHomeActivity live = liveHome();
        // Waits for the backend's store auth to be stored as 0 before using the tabs.
        AppTest.await("store auth", () -> "0".equals(SettingsPreferences.getLiveAuth(live)));

        // the page's tabs: the live plans and the my page
        layOut(live);
        assertTrue(StartProgram.visibleText(live.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "直播计划", "我的管理")));
        ((View) textView(live.getWindow().getDecorView(), "直播计划").getParent()).performClick();
        next(live, LiveMainActivity.class);
        ((View) textView(live.getWindow().getDecorView(), "我的管理").getParent()).performClick();
        next(live, LiveMyActivity.class);

        // the login screen's success event: not yet allowed to go live, the login success page follows
        EventBus.getDefault().post(new SuccessToggle(true));
        Activity success = open(next(live, com.valnonia.userCenter.LoginSuccessActivity.class));
        // The login_to_other button leads on to the screen that opens live permission.
        success.findViewById(com.valnonia.userCenter.R.id.login_to_other).performClick();
        next(success, com.valnonia.live.activity.OpenLivePermissionActivity.class);
    }
}
