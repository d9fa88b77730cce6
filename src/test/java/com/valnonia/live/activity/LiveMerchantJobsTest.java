/*
 * Drives the live module's merchant screens end to end under Robolectric, against a backend
 * started fresh for each test and logged in as one merchant. Each test first posts forms to the
 * backend to build its state (certify, openStore, plan). It then starts screens with the urlParam
 * and thisUrl extras they read, follows the intents they start, and waits with AppTest.await until
 * the asynchronous answers reach the views. Helpers find views by text, tap only views a person
 * could tap, and drive the gallery and calendar dialogs through their own views and touch events.
 */
package com.valnonia.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrelia.dingdingcalendarview.model.CalendarDate;
import com.alrelia.dingdingcalendarview.view.CalendarDayView;
import com.alrelia.dingdingcalendarview.view.CalendarPageView;
import com.alrelia.dingdingcalendarview.widget.DatePickerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.backend.StandInBackend;
import com.valnonia.live.R;
import com.valnonia.live.activity.live.LiveCountdownStatisticsActivity;
import com.valnonia.live.activity.live.LiveDetailsActivity;
import com.valnonia.live.activity.live.LivingActivity;
import com.valnonia.live.activity.live.NoLiveRoomActivity;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.company.PrizePlanFragment;
import com.valnonia.live.coupon.CouponListFragment;
import com.valnonia.live.mian.LiveMainActivity;
import com.valnonia.live.mian.LiveMyActivity;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.testing.AppTest;
import com.valnonia.userCenter.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/** Live jobs 19 to 23 and 35: the merchant's pages, live permission, store, plans, details, room not found. */
@RunWith(RobolectricTestRunner.class)
public class LiveMerchantJobsTest {

    /**
     * The merchant's mobile number, used as the login in setUp and as the key the backend's plan
     * and assistant stores are read and written under.
     */
    private static final String MERCHANT = "13800000011";
    /**
     * One hour in milliseconds; plan() adds 24 of them for tomorrow's start and 2 more for its
     * end.
     */
    private static final long HOUR = 3600_000L;

    private StandInBackend backend;
    /**
     * Session token from AppTest.loggedIn; call() puts it first in every form it posts.
     */
    private String token;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test gets its own backend and login, so no state carries over between tests. The tests
     * rely on this when they address the first plan they add as liveId 1.
     */
    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        token = AppTest.loggedIn(backend, MERCHANT);
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test as well, so the backend is stopped whatever the
        // outcome.
        AppTest.stop(backend);
    }

    /**
     * Certification, store and plan are posted before any screen opens, because both pages read
     * them when they start.
     */
    @Test
    public void job19_liveMainAndMyPagesShowTheMerchantsData() throws Exception {
        certify();
        openStore("Ann's Shop");
        plan("Spring sale");

        LiveMyActivity my = start(LiveMyActivity.class, "LiveMyActivity", null);
        // The page fills from a network answer after setup() returns, so the text is polled rather
        // than read once.
        AppTest.await("the store's name shown", () -> text(my, R.id.tv_customer_name).equals("Ann's Shop"));
        AppTest.await("live certified", () -> text(my, R.id.tv_live_approve).equals(app.getString(R.string.live_fragment_attestation)));

        LiveMainActivity main = start(LiveMainActivity.class, "LiveMainActivity", null);
        AppTest.await("the plan listed", () -> find(main.getWindow().getDecorView(), "Spring sale") != null);

        // the merchant's assistant logs in: his my page shows the store with the nickname the merchant gave, his plans the merchant's
        backend.accounts.addUser("13800000012", "secret1", "Bob");
        // Links the new account to the merchant under the nickname "Bobby". The assistant's my
        // page must show that nickname, not the account name "Bob".
        backend.merchants.addAssistant(MERCHANT, "13800000012", "Bobby");
        UserLoginActivity login = start(UserLoginActivity.class, "UserLoginActivity", null);
        login.findViewById(R.id.user_change_login).performClick();
        fill(login, R.id.username_edt, "13800000012");
        fill(login, R.id.pwd_edt, "secret1");
        login.findViewById(R.id.user_login_btn).performClick();
        // The wait ends once the preferences record login user type 1, which this test treats as
        // the assistant session. The screens started below read that session.
        AppTest.await("logged in as an assistant", () -> SettingsPreferences.getLoginUserType(app) == 1);
        LiveMyActivity assistant = start(LiveMyActivity.class, "LiveMyActivity", null);
        AppTest.await("nickname shown", () -> text(assistant, R.id.tv_fragment_assistant_nick_name).equals("Bobby"));
        assertEquals("Ann's Shop", text(assistant, R.id.tv_fragment_assistant_name));
        // The assistant's plan list must show the plan the merchant created, although the
        // assistant created none.
        LiveMainActivity plans = start(LiveMainActivity.class, "LiveMainActivity", null);
        AppTest.await("the merchant's plan listed", () -> find(plans.getWindow().getDecorView(), "Spring sale") != null);
    }

    /**
     * Runs without certify(), so the my page reads certify status "0" and the auth row leads to
     * the application flow.
     */
    @Test
    public void job20_companyAuthWithUploadedPicturesIsShownInTheAuthInfo() throws Exception {
        // the my page reads the user's flags: not certified, so the auth row offers to apply
        LiveMyActivity my = start(LiveMyActivity.class, "LiveMyActivity", null);
        AppTest.await("flags read", () -> "0".equals(SettingsPreferences.getUserCertifyStatus(app)));
        tap(my.findViewById(R.id.rl_fragment_live_attestation));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.go_apply));
        // follow() checks that the dialog's choice started the permission screen and builds it
        // from that intent.
        OpenLivePermissionActivity permission = follow(my, OpenLivePermissionActivity.class);
        tap(permission.findViewById(R.id.ll_company));
        OpenLivePermissionTypeActivity form = follow(permission, OpenLivePermissionTypeActivity.class);

        fill(form, R.id.et_name, "Ann Trading Co.");
        fill(form, R.id.et_credit_code, "91330106MA2B000000");
        fill(form, R.id.et_card_name, "Ann");
        fill(form, R.id.et_card_no, "11010519491231002X");
        // no licence picture yet: refused before anything is sent
        tap(form.findViewById(R.id.tv_next));
        // The exact toast proves tv_next refuses before any upload when the licence slot is empty.
        assertEquals("请选择营业执照照片", ShadowToast.getTextOfLatestToast());

        // Kept so the file the backend later serves at the licence URL can be compared byte for
        // byte with what was picked.
        byte[] licence = "licence-picture".getBytes(StandardCharsets.UTF_8);
        pick(form, R.id.rl_upload_license, licence);
        pick(form, R.id.rl_upload_front, "front".getBytes(StandardCharsets.UTF_8));
        pick(form, R.id.rl_upload_back, "back".getBytes(StandardCharsets.UTF_8));
        tap(form.findViewById(R.id.tv_next));
        // Submitting uploads and posts asynchronously, so the test waits until a screen has been
        // started.
        AppTest.await("on to the store", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        // The store form is reached with Type "3" in its urlParam map. The cast is to HashMap
        // because that is the map type the app passes.
        assertEquals("3", ((HashMap<?, ?>) follow(form, EditStoreActivity.class).getIntent().getSerializableExtra("urlParam")).get("Type"));

        // the auth info screen shows what was approved, with the picture the stand-in serves
        LiveSgsActivity info = start(LiveSgsActivity.class, "LiveSgsActivity", null);
        AppTest.await("auth info shown", () -> text(info, R.id.tv_name).equals("Ann Trading Co."));
        assertEquals("Ann", text(info, R.id.tv_card_name));
        assertEquals(app.getString(R.string.company_value16), text(info, R.id.tv_name_type));
        // Reads the licence URL from the auth status answer and downloads it. Equal bytes show
        // that the picked file was uploaded and stored unchanged.
        String url = call("/api/zb/getLiveAuthStatus").getAsJsonObject("data").getAsJsonObject("companyInfo").get("busiLicence").getAsString();
        assertArrayEquals(licence, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void job21_theStoreDetailShowsTheStoreAndAnEditSavesAChange() throws Exception {
        certify();
        openStore("Ann's Shop");
        LiveMyActivity my = start(LiveMyActivity.class, "LiveMyActivity", null);
        // openStore() has run, so the my page stores store audit "1". The edit-store row is only
        // tapped after that value is in the preferences.
        AppTest.await("flags read", () -> "1".equals(SettingsPreferences.getStoreAudit(app)));
        tap(my.findViewById(R.id.rl_fragment_live_edit_store));
        StoreDetailActivity detail = follow(my, StoreDetailActivity.class);
        AppTest.await("store shown", () -> text(detail, R.id.tv_store_name).equals("Ann's Shop"));
        // Scope, phone and address are what the backend returns for the fields openStore() sent.
        assertEquals("服装鞋帽", text(detail, R.id.tv_scope_name));
        assertEquals("0571-8888", text(detail, R.id.tv_phone));
        assertEquals("湖北省 武汉市 武昌区", text(detail, R.id.tv_address));

        // click() climbs from the text to the first ancestor with a click listener, because the
        // label itself may not be clickable.
        click(detail.getWindow().getDecorView(), "重新认证");
        EditStoreActivity edit = follow(detail, EditStoreActivity.class);
        AppTest.await("store loaded for editing", () -> text(edit, R.id.et_store_name).equals("Ann's Shop"));
        fill(edit, R.id.et_store_name, "Ann's Corner");
        tap(edit.findViewById(R.id.tv_check));
        AppTest.await("saved, back to the my tab", () -> Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        // After saving, the edit screen starts a screen with fromStatus 2. The default of -1 makes
        // a missing extra fail the assertion.
        assertEquals(2, AppTest.nextStarted(edit).getIntExtra("fromStatus", -1));

        // A new detail screen is opened so the name comes from the backend again, not from the
        // edited screen's memory.
        StoreDetailActivity again = start(StoreDetailActivity.class, "StoreDetailActivity", null);
        AppTest.await("the change shown", () -> text(again, R.id.tv_store_name).equals("Ann's Corner"));
    }

    @Test
    public void job22_aPlanIsCreatedWithTheCalendarListedEditedOpenedAndDeleted() throws Exception {
        certify();
        openStore("Ann's Shop");
        // the live tabs read the user's flags (here the my tab): live allowed, so plans can be added
        start(LiveMyActivity.class, "LiveMyActivity", null);
        AppTest.await("flags read", () -> "1".equals(SettingsPreferences.getLiveAuth(app)));
        LiveMainActivity main = start(LiveMainActivity.class, "LiveMainActivity", null);
        ValnoNiaTitle title = main.findViewById(R.id.valnonia_title);
        // Child 0 of the title's right view is the add button; more() uses child 1 for the menu.
        tap(((ViewGroup) title.getRightView()).getChildAt(0));
        LiveInfoFormActivity form = follow(main, LiveInfoFormActivity.class);

        fill(form, R.id.et_live_title, "Spring sale");
        fill(form, R.id.et_live_anchor_name, "Ann");
        pick(form, R.id.tv_cover_upload, "cover".getBytes(StandardCharsets.UTF_8));
        pick(form, R.id.tv_background_upload, "background".getBytes(StandardCharsets.UTF_8));
        // the calendar hands back the day and the hour picked
        String start = pickTomorrowAt(form, R.id.tv_live_start_time, 10);
        // Only the hour is fixed. The minutes come from whatever the dialog showed, and
        // pickTomorrowAt() appends ":00" for the seconds.
        assertTrue(start, start.matches(tomorrow() + " 10:\\d\\d:00"));
        assertEquals(start, text(form, R.id.tv_live_start_time));
        String end = pickTomorrowAt(form, R.id.tv_live_end_time, 12);
        assertEquals(end, text(form, R.id.tv_live_end_time));
        tap(form.findViewById(R.id.tv_live_create));
        AppTest.await("created", () -> form.isFinishing());
        // Exactly one plan with this title, so a single tap created a single plan.
        assertEquals(Collections.singletonList("Spring sale"), backend.livePlans.titles(MERCHANT));

        // Finishing the form starts the plan list, which is followed to check that the new plan is
        // listed.
        LiveMainActivity list = follow(form, LiveMainActivity.class);
        AppTest.await("listed", () -> find(list.getWindow().getDecorView(), "Spring sale") != null);
        click(list.getWindow().getDecorView(), "Spring sale");
        LiveDetailsActivity details = follow(list, LiveDetailsActivity.class);
        AppTest.await("opened", () -> find(details.getWindow().getDecorView(), "Spring sale") != null);
        // From a value shaped yyyy-MM-dd HH:mm:00, characters 11 to 15 are HH:mm, for example
        // "10:30", which is how the details show the start.
        assertEquals(start.substring(11, 16), text(details, R.id.tv_start_time));

        // edit: the form comes back filled, the title changes, the pictures stay those uploaded
        more(details, "修改直播计划");
        LiveInfoFormActivity edit = follow(details, LiveInfoFormActivity.class);
        AppTest.await("plan loaded", () -> text(edit, R.id.et_live_title).equals("Spring sale"));
        fill(edit, R.id.et_live_title, "Spring sale, day 2");
        // the form drops a plan sent within 500 ms of the last one (ClickUtils), as a double tap
        Thread.sleep(600);
        tap(edit.findViewById(R.id.tv_live_create));
        AppTest.await("edited", () -> edit.isFinishing());
        // Still a single title, so saving the edit replaced the plan instead of adding a second
        // one.
        assertEquals(Collections.singletonList("Spring sale, day 2"), backend.livePlans.titles(MERCHANT));

        // not started yet, so the plan is cancelled, and gone
        more(details, "取消直播间");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTest.await("deleted", () -> details.isFinishing());
        assertEquals(Collections.emptyList(), backend.livePlans.titles(MERCHANT));
    }

    @Test
    public void job23_liveDetailsTabsStartALiveAndItsStatistics() throws Exception {
        plan("Spring sale");
        // Opens the details directly with liveId "1", the id of the one plan this test's fresh
        // backend holds.
        LiveDetailsActivity details = start(LiveDetailsActivity.class, "LiveDetailsActivity", params("liveId", "1"));
        AppTest.await("details shown", () -> find(details.getWindow().getDecorView(), "Spring sale") != null);
        assertTrue(shownFragment(details) instanceof PrizePlanFragment);
        ((TabLayout) details.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting a tab only queues the fragment switch; idling the main looper runs it before
        // the shown fragment is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shownFragment(details) instanceof CouponListFragment);

        // not started: entering opens the countdown to the start, with the plan
        tap(details.findViewById(R.id.tv_enter_live));
        Intent countdown = AppTest.nextStarted(details);
        assertEquals(LiveCountdownStatisticsActivity.class.getName(), countdown.getComponent().getClassName());
        // The countdown screen receives the whole plan as a parcelable under "liveDetails", inside
        // the "jsonBundle" bundle extra.
        LiveDetailsBean plan = countdown.getBundleExtra("jsonBundle").getParcelable("liveDetails");
        assertEquals("Spring sale", plan.getTitle());

        // the anchor went live and paused: entering goes back into the room with its push address
        send("/api/zb/notifyLiveState", "liveId", "1", "state", "3");
        LiveDetailsActivity paused = start(LiveDetailsActivity.class, "LiveDetailsActivity", params("liveId", "1"));
        AppTest.await("paused", () -> find(paused.getWindow().getDecorView(), "Spring sale") != null);
        tap(paused.findViewById(R.id.tv_enter_live));
        // Entering a paused live first fetches the room's parameters, so the test waits for a
        // started screen before reading it.
        AppTest.await("params fetched", () -> Shadows.shadowOf(paused).peekNextStartedActivity() != null);
        Intent living = AppTest.nextStarted(paused);
        assertEquals(LivingActivity.class.getName(), living.getComponent().getClassName());
        LiveParamsBean push = living.getBundleExtra("jsonBundle").getParcelable("live_room_params");
        assertTrue(push.getPushUrl(), push.getPushUrl().endsWith("/stream1"));

        // over: entering shows its statistics
        send("/api/zb/notifyLiveState", "liveId", "1", "state", "4");
        LiveDetailsActivity over = start(LiveDetailsActivity.class, "LiveDetailsActivity", params("liveId", "1"));
        AppTest.await("over", () -> find(over.getWindow().getDecorView(), "Spring sale") != null);
        tap(over.findViewById(R.id.tv_enter_live));
        assertEquals(LiveCountdownStatisticsActivity.class.getName(), AppTest.nextStarted(over).getComponent().getClassName());
    }

    @Test
    public void job35_aRoomGoneOnEnteringShowsTheRoomNotFoundPage() throws Exception {
        plan("Gone soon");
        send("/api/zb/notifyLiveState", "liveId", "1", "state", "3");
        LiveDetailsActivity details = start(LiveDetailsActivity.class, "LiveDetailsActivity", params("liveId", "1"));
        AppTest.await("details shown", () -> find(details.getWindow().getDecorView(), "Gone soon") != null);

        // The room is deleted after the details have loaded it, so the screen still offers to
        // enter a room the backend no longer has.
        send("/api/zb/liveDelete", "liveId", "1");
        tap(details.findViewById(R.id.tv_enter_live));
        // The wait needs both a dialog and its "确定" button to be present, because a dialog may
        // already exist before the answer arrives.
        AppTest.await("the service's link asked about", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent next = AppTest.nextStarted(details);
        assertEquals(NoLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // The no-room screen is built from the intent it was started with, so its own text can be
        // checked.
        Activity noRoom = Robolectric.buildActivity(NoLiveRoomActivity.class, next).setup().get();
        assertNotNull(find(noRoom.getWindow().getDecorView(), "直播间不存在"));
    }

    /* ---------------------------------------------------------------- helpers */

    /** The screen started as startClass starts it: its url params and its own address. */
    private <T extends Activity> T start(Class<T> screen, String name, HashMap<String, String> params) {
        Intent intent = new Intent(app, screen);
        intent.putExtra("urlParam", params != null ? params : new HashMap<String, String>());
        intent.putExtra("thisUrl", name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes the next intent the screen started, asserts its target class, and builds that screen
     * from the same intent so all its extras reach it.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = AppTest.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Turns alternating keys and values into a map: params("liveId", "1") gives {liveId=1}. An odd
     * count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * setText also fires any TextWatcher the screen attached, so screens that react to typing see
     * the change.
     */
    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks a picture (a file holding these bytes) from the gallery for the slot. */
    private void pick(Activity activity, int slot, byte[] bytes) throws Exception {
        // the picker ignores a second open within 800 ms
        Thread.sleep(900);
        // screens started before are not the gallery
        while (Shadows.shadowOf(activity).getNextStartedActivityForResult() != null) {
            // Drains every pending started screen so that the result sent below answers the
            // gallery request and not an older one.
            AppTest.nextStarted(activity);
        }
        tap(activity.findViewById(slot));
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.phone_select_phone));
        AppTest.await("gallery opened", () -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The gallery's request intent is needed to address the result to it.
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".jpg", app.getCacheDir());
        Files.write(file.toPath(), bytes);
        // Path, compressed path and cut path all point to the same file, so whichever one the
        // screen reads yields these bytes.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCutPath(file.getPath());
        // Delivers the selection as the gallery's RESULT_OK answer, in the format PictureSelector
        // itself writes.
        Shadows.shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        AppTest.nextStarted(activity);
        ShadowLooper.idleMainLooper();
    }

    /** Sends a form to the stand-in as the app does, with the merchant's token. */
    private void send(String path, String... keyValues) throws Exception {
        JsonObject answer = call(path, keyValues);
        assertEquals(answer.toString(), "1", answer.get("status").getAsString());
    }

    /**
     * POSTs a form of "token=..." followed by each key and URL-encoded value, e.g.
     * "token=t&liveId=1", to the backend under /shop.example. Writing the body with doOutput set
     * makes HttpURLConnection use POST. The reply is parsed as a JSON object.
     */
    private JsonObject call(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("token=" + token);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/shop.example" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The merchant's personal auth, approved as the stand-in approves every submission. */
    private void certify() throws Exception {
        send("/api/zb/userAuth", "name", "Ann", "idCard", "11010519491231002X", "perInfoUrl", "a.png", "emblemUrl", "b.png", "fullFaceUrl", "c.png");
    }

    private void openStore(String name) throws Exception {
        // These store fields are the values job21 later expects the store detail to show.
        send("/api/zb/storeAuth", "storeName", name, "storeLogo", "logo.png", "phone", "0571-8888", "scopeId", "2",
                "provinceIdStr", "p420000", "cityIdStr", "c420100", "areaIdStr", "a420106", "storeAddress", "1 East Lake Road");
    }

    /** A plan starting tomorrow, two hours long. */
    private void plan(String title) throws Exception {
        // Starts 24 hours from now, so the plan has not yet started and can still be edited and
        // cancelled.
        long start = System.currentTimeMillis() + 24 * HOUR;
        send("/api/zb/addLivePlan", "title", title, "anchorName", "Ann", "faceImg", "f.png", "backgroundImg", "b.png",
                "prepareStartTime", String.valueOf(start), "prepareEndTime", String.valueOf(start + 2 * HOUR));
    }

    /** Opens the details' more menu and picks the entry. */
    private static void more(LiveDetailsActivity details, String entry) {
        // Child 1 of the title's right view opens the menu. Idling lets the menu dialog appear
        // before its entry is clicked by text.
        ValnoNiaTitle title = details.findViewById(R.id.valnonia_title);
        tap(((ViewGroup) title.getRightView()).getChildAt(1));
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Formats tomorrow as yyyy-MM-dd, the form in which the plan form writes the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /**
     * In the calendar dialog the field opens: picks tomorrow, turns the hour wheel to the hour and
     * confirms. Returns the date and time the dialog showed, as the form writes them.
     */
    private static String pickTomorrowAt(LiveInfoFormActivity form, int field, int hour) throws Exception {
        tap(form.findViewById(field));
        ShadowLooper.idleMainLooper();
        // The calendar is a dialog fragment that the form adds under the tag "dialogFragment".
        View root = form.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, so 1 is added when building the CalendarDate looked up by
        // dayCell().
        dayCell(root, new CalendarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))).performClick();

        TextView time = root.findViewById(R.id.tv_sel_pm);
        // The time label reads "HH:mm"; its hour is where the wheel currently stands.
        int shown = Integer.parseInt(time.getText().toString().split(":")[0]);
        DatePickerView hours = root.findViewById(R.id.pickerHour);
        // dragging up by one text's spacing turns the wheel to the next hour
        float spacing = 20f * hours.getResources().getDisplayMetrics().scaledDensity * 2.4f;
        // Going from shown hour 9 to hour 10 gives y = -1 × spacing, an upward drag of one row. A
        // shown hour of 24 or more is counted as 0.
        float y = -(hour - (shown < 24 ? shown : 0)) * spacing;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp, so the wheel sees a single drag and no fling.
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, y, 0));
        // Read after the drag, so the label already shows the new hour and the wheel's minute.
        String picked = tomorrow() + " " + time.getText() + ":00";
        root.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        return picked;
    }

    /** The day's cell on the calendar page of its month. */
    private static View dayCell(View view, CalendarDate day) {
        // Matches the cell's date and also requires the enclosing page's seed month to equal the
        // day's month. A same-date cell on another month's page is therefore skipped.
        if (view instanceof CalendarDayView && day.equals(((CalendarDayView) view).getDate())
                && ((CalendarPageView) view.getParent()).getSeedDate().month == day.month) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search; the first matching cell wins, and null means no page holds
                // it.
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab's fragment the details show. */
    private static Fragment shownFragment(LiveDetailsActivity details) {
        // The first fragment in the R.id.content container that is not hidden is the tab shown;
        // null if none is.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    static View find(View view, String text) {
        // A view that is GONE or INVISIBLE ends the search of its whole subtree, so hidden text is
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly; a label that only contains it is not matched.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or the row holding it. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs to the first ancestor with a click listener. If none has one, the top view
        // reached is tapped.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view as a person can: shown on the drawn screen, with a size, and enabled. */
    static void tap(View view) {
        // Idling first runs pending layout and posted work, so visibility, height and the enabled
        // state are up to date. A height of 0 means the view was never laid out.
        ShadowLooper.idleMainLooper();
        assertTrue("shown, sized and enabled", view.isShown() && view.getHeight() > 0 && view.isEnabled());
        view.performClick();
    }
}
