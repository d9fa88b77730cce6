/*
 * Drives the anchor's and an assistant's live-room screens under Robolectric against a backend
 * started fresh for each test, covering starting a live from a phone or a computer, watching it,
 * its statistics after a ban, and its poster. Each test first creates data through the same HTTP
 * calls the app's other screens make, then walks the screens by clicking views and opening each
 * started intent with next(). It checks the results both on screen and in the backend's records.
 * Every opened screen is remembered so tearDown can close them before the backend stops.
 */
package com.valnonia.live.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.SettingsPreferences;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.valnonia.backend.StandInBackend;
import com.valnonia.live.R;
import com.valnonia.live.activity.play.PlayerActivity;
import com.valnonia.live.control.LiveStreamHelper;
import com.valnonia.livestream.like.TCHeartView;
import com.valnonia.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 24 to 27: the anchor's live, watching it, its countdown and statistics, its poster. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    private static final String ANCHOR = "13900000024";
    /**
     * One minute in milliseconds; plan times are built as now plus whole minutes, so 30 * MINUTE
     * is 1,800,000 ms.
     */
    private static final long MINUTE = 60_000L;

    private StandInBackend backend;
    private Application app;
    private String anchorToken;
    /**
     * Counts the plans this test instance has made. JUnit builds a new instance per test, so the
     * count restarts at zero for each test.
     */
    private int plans;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so plan ids and counters from one test never carry into the
        // next.
        backend = AppTest.startBackend();
        app = RuntimeEnvironment.getApplication();
        anchorToken = AppTest.loggedIn(backend, ANCHOR);
        // Granted up front so the camera, microphone and storage steps of the live and poster
        // screens run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // closed screens stop listening to the app's events and leave their rooms; what they asked
        // the stand-in is answered here, not in the next test
        AppTest.answered();
        AppTest.close(opened);
        AppTest.answered();
        // The backend stops only after the closed screens' last requests have been answered.
        AppTest.stop(backend);
    }

    /**
     * Every controller started through open(), in start order; tearDown closes them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        // setup() takes the screen through create, start and resume, so the returned activity is
        // already visible and loading its data.
        return controller.setup();
    }

    /** What the anchor's app sends the stand-in from the screens other jobs cover (plans, goods, lotteries). */
    private void send(String path, String... keyValues) throws Exception {
        // The token always comes first, then each key with its URL-encoded value; keys are not
        // encoded. For example, ("a", "b c") becomes "token=T&a=b+c".
        StringBuilder form = new StringBuilder("token=" + anchorToken);
        // keyValues must come in pairs; an odd count reads past the end of the array and throws.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(backend.url() + "/app.live-mall.example" + path).openConnection();
        call.setDoOutput(true);
        call.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the reply is what makes the call complete; HttpURLConnection throws here on an
        // error status, which fails the test.
        call.getInputStream().readAllBytes();
    }

    /** A live plan of the anchor's, made as the plan form makes it: its liveId. */
    private String plan(String title, long start, long end) throws Exception {
        send("/api/zb/addLivePlan", "title", title, "anchorName", "Ann", "faceImg", "f.png", "backgroundImg", "b.png",
                "prepareStartTime", String.valueOf(start), "prepareEndTime", String.valueOf(end));
        // The id is not read from the reply. It is this test's running count of plans, so the
        // first plan is "1" and the second "2", which holds only while the backend numbers plans
        // in order from 1.
        return String.valueOf(++plans);
    }

    /** LiveDetailsActivity opened for the live as the plan list opens it (startClass with liveId). */
    private LiveDetailsActivity details(String liveId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        Intent intent = new Intent(app, LiveDetailsActivity.class)
                .putExtra(app.getString(R.string.urlParam), params)
                .putExtra(app.getString(R.string.thisUrl), "LiveDetailsActivity?liveId=" + liveId);
        LiveDetailsActivity activity = open(LiveDetailsActivity.class, intent).get();
        // Tests read liveDetails right after this returns, so it waits until the screen's details
        // request has filled that field.
        AppTest.await("details loaded", () -> activity.liveDetails != null);
        return activity;
    }

    /** The screen the activity started next, opened with the intent it built. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) throws Exception {
        AppTest.await("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = AppTest.nextStarted(from);
        // The cast is unchecked: the caller's declared type must match the started class, or
        // assigning the result throws ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this returns on AppTest.await's first check.
        AppTest.await("idle", () -> true);
    }

    /** Presses the right ("确定") button of the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws if no dialog has been shown or the latest one lacks the right button.
        dialog.findViewById(R.id.common_dialog_right).performClick();
    }

    /** The countdown startLive went through; it stays behind the room. */
    private LiveCountdownStatisticsActivity countdown;

    /** Anchor's path from the live's details to its room: countdown, "手机开播", preparing, "开始直播". */
    private LivingActivity startLive(String liveId) throws Exception {
        LiveDetailsActivity details = details(liveId);
        click(details, R.id.tv_enter_live);
        countdown = next(details);
        click(countdown, R.id.btn_use_mobile);
        LivingWaitActivity wait = next(countdown);
        // The start button is only pressed once an assistant token is stored in the app's
        // settings.
        AppTest.await("assistant token", () -> !SettingsPreferences.getAssistantToken(app).isEmpty());
        click(wait, R.id.tv_start);
        confirm();
        LivingActivity living = next(wait);
        // Returns only after the backend's status for the live reads 2, so later steps act on a
        // room the backend also counts as started.
        AppTest.await("living", () -> backend.lives.status(liveId) == 2);
        return living;
    }

    /** A viewer in the room, through the IM stand-in: he hears the room's custom messages. */
    private static final class Viewer extends V2TIMSimpleMsgListener {
        /**
         * Raw payloads in arrival order, decoded as UTF-8. They are JSON text, so tests match them
         * with contains().
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] data) {
            heard.add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static final V2TIMCallback DONE = new V2TIMCallback() {
        public void onSuccess() { }
        // Any failed IM call fails the test by throwing from its callback.
        public void onError(int code, String desc) { throw new AssertionError(desc); }
    };

    private static final V2TIMValueCallback<V2TIMMessage> SENT = new V2TIMValueCallback<V2TIMMessage>() {
        public void onSuccess(V2TIMMessage message) { }
        public void onError(int code, String desc) { throw new AssertionError(desc); }
    };

    /** Job 24: the anchor prepares and starts the live from its details, then works the room. */
    @Test
    public void anchorLive() throws Exception {
        long now = System.currentTimeMillis();
        String liveId = plan("春茶直播", now + 30 * MINUTE, now + 120 * MINUTE);
        send("/api/zb/addProduct", "picUrl", "p.png", "productName", "明前龙井", "productPrice", "128.00",
                "productUnit", "box", "productNum", "20");
        backend.goods.review("明前龙井", "2");
        send("/api/zb/addLiveLottery", "liveId", liveId, "type", "1", "name", "茶具一套", "lotteryNum", "1",
                "activityNum", "1", "lotteryCdk", "好茶");
        LivingActivity living = startLive(liveId);
        // The pusher's recorded address must end with the live's stream name; for liveId "1" that
        // is "/stream1".
        assertTrue(TXLivePusher.PUSHING.endsWith("/stream" + liveId));

        // a viewer comes in and writes; the room shows it, and uploads it within 5 s
        V2TIMManager im = V2TIMManager.getInstance();
        String roomId = living.liveDetails.getRoomId();
        Viewer viewer = new Viewer();
        im.login("viewer-24", "sig", DONE);
        im.addSimpleMsgListener(viewer);
        im.joinGroup(roomId, null, DONE);
        im.sendGroupCustomMessage("{\"cmd\":\"CustomTextMsg\",\"data\":{\"userName\":\"小王\",\"msg\":\"想看绿茶\"}}"
                .getBytes(StandardCharsets.UTF_8), roomId, 0, SENT);
        im.login(living.liveParams.getUserId(), living.liveParams.getUserSig(), DONE);
        RecyclerView chat = living.findViewById(R.id.rv_message);
        // Waits for two rows in the room's chat list.
        AppTest.await("chat shown", () -> chat.getAdapter().getItemCount() == 2);
        // Advances the main looper's clock by 5 s so the room's upload timer fires.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppTest.await("chat uploaded", () -> backend.lives.messages(liveId).contains("小王: 想看绿茶"));

        // the anchor pins the message: the room hears it, and the anchor's screen shows it on top
        AppTest.await("row", () -> chat.findViewHolderForAdapterPosition(0) != null);
        // The long-press opens the row's menu; tv_top in it pins the message.
        chat.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(living, R.id.tv_top);
        AppTest.await("pinned heard", () -> viewer.heard.stream().anyMatch(m -> m.contains("置顶") && m.contains("想看绿茶")));
        assertTrue(((TextView) living.findViewById(R.id.tv_message_top)).getText().toString().contains("小王：想看绿茶"));

        // a viewer's app reports likes; the server tells the room, and the anchor's screen shows them
        new LiveStreamHelper(living).notifyLikeCount(living.liveDetails, 3, viewerToken(), null);
        // The count reported by the helper's call with 3 must show on tv_star as "3".
        AppTest.await("likes shown", () -> "3".equals(((TextView) living.findViewById(R.id.tv_star)).getText().toString()));

        // the blackboard
        click(living, R.id.ll_blackboard);
        Dialog board = ShadowDialog.getLatestDialog();
        ((EditText) board.findViewById(R.id.et_content)).setText("全场包邮");
        board.findViewById(R.id.tv_confirm).performClick();
        AppTest.await("blackboard", () -> "全场包邮".equals(((TextView) living.findViewById(R.id.tv_group_info)).getText().toString()));
        assertEquals("全场包邮", backend.lives.blackboard(liveId));

        // goods popup, then the prize popup, from which the lottery starts
        click(living, R.id.iv_goods_manage);
        AppTest.await("goods", () -> living.findViewById(R.id.tv_count) != null
                && "商品管理（1）".equals(((TextView) living.findViewById(R.id.tv_count)).getText().toString()));
        // Back first dismisses the goods popup, so the prize icon can be tapped.
        living.onBackPressed();
        click(living, R.id.iv_prize_list);
        AppTest.await("prizes", () -> living.findViewById(R.id.tv_btn) != null);
        click(living, R.id.tv_btn);
        Dialog prize = ShadowDialog.getLatestDialog();
        AppTest.await("lottery details", () -> "茶具一套".equals(((TextView) prize.findViewById(R.id.tv_dialog_management_prize_title)).getText().toString()));
        prize.findViewById(R.id.tv_prize_start).performClick();
        confirm();
        // equals(2) compares against an Integer, so a Long or String 2 in the record would never
        // match and the wait would time out.
        AppTest.await("lottery started", () -> backend.lotteries.lotteries(liveId).get("茶具一套").get("status").equals(2));
        AppTest.await("red bag", () -> living.findViewById(R.id.tv_red_pag_time).getVisibility() == View.VISIBLE);

        // back asks to end the live; ending it opens the statistics
        living.onBackPressed();
        // Confirms the end-live dialog; the room then starts the statistics screen and finishes
        // itself.
        confirm();
        LiveCountdownStatisticsActivity statistics = next(living);
        assertEquals(4, backend.lives.status(liveId));
        assertTrue(living.isFinishing());
    }

    /** Job 24 from a computer: the countdown shows OBS's push address and key, then the OBS room opens. */
    @Test
    public void obsLive() throws Exception {
        long now = System.currentTimeMillis();
        String liveId = plan("茶园直播", now + 10 * MINUTE, now + 60 * MINUTE);
        LiveDetailsActivity details = details(liveId);
        click(details, R.id.tv_enter_live);
        LiveCountdownStatisticsActivity countdown = next(details);
        click(countdown, R.id.btn_use_obs);
        AppTest.await("push info", () -> text(countdown, R.id.tv_obs_params).contains("串流密钥"));
        assertTrue(text(countdown, R.id.tv_obs_params).equals("服务器：\nrtmp://127.0.0.1/live/stream" + liveId + "\n\n串流密钥：\nstream" + liveId));
        click(countdown, R.id.btn_start_live);
        confirm();
        OBSLivingActivity obs = next(countdown);
        AppTest.await("living from a computer", () -> backend.lives.status(liveId) == 2);
        // A start from this screen must record push type 2, unlike the phone path.
        assertEquals(2, backend.lives.pushType(liveId));
        assertTrue(countdown.isFinishing());
    }

    /** Job 25: an assistant of the store waits in the countdown, then watches the live, likes and writes. */
    @Test
    public void watchLive() throws Exception {
        long now = System.currentTimeMillis();
        String liveId = plan("春茶直播", now + 5 * MINUTE, now + 60 * MINUTE);
        // A second account is logged in and made the anchor's assistant. The login user type is
        // then set to 1 in the app's settings before the details screen opens.
        AppTest.loggedIn(backend, "13900000025");
        backend.merchants.addAssistant(ANCHOR, "13900000025", "小李");
        SettingsPreferences.setLoginUserType(app, 1);
        // the anchor's phone opens the room's chat group (the stand-in IM is one per process, so the
        // anchor logs in before the assistant's countdown does)
        V2TIMManager im = V2TIMManager.getInstance();
        // The test builds the room id itself as "room" plus the liveId and creates that group
        // before the countdown opens.
        String roomId = "room" + liveId;
        Viewer anchor = new Viewer();
        im.login("anchor-25", "sig", DONE);
        im.addSimpleMsgListener(anchor);
        im.createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, roomId, roomId, new V2TIMValueCallback<String>() {
            public void onSuccess(String id) { }
            // a room left open by an earlier test of this process: the anchor goes in
            public void onError(int code, String desc) { im.joinGroup(roomId, null, DONE); }
        });
        LiveDetailsActivity details = details(liveId);
        click(details, R.id.tv_enter_live);
        // Opened straight from the started intent, without next()'s wait.
        LiveCountdownStatisticsActivity waiting =
                open(LiveCountdownStatisticsActivity.class, AppTest.nextStarted(details)).get();
        // The plan starts 5 minutes ahead, so the countdown shows mm:ss under ten minutes, such as
        // "04:59"; the pattern accepts 00:00 to 09:59.
        AppTest.await("countdown", () -> text(waiting, R.id.tv_countdown).matches("0\\d:\\d\\d"));
        assertEquals("直播倒计时", text(waiting, R.id.tv_countdown_hint));
        // the countdown's first look (IM login, then one poll) finds the live not started yet
        AppTest.answered();

        // the anchor's phone starts the live
        backend.lives.started(liveId);

        // the countdown keeps polling; its next poll finds the live running and opens the player
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        PlayerActivity player = next(waiting);
        assertTrue(waiting.isFinishing());
        assertEquals("rtmp://127.0.0.1/live/stream" + liveId, TXLivePlayer.PLAYING);
        AppTest.await("watch counted", () -> backend.lives.viewers(liveId) == 1);

        // likes float up as hearts, and are reported within 3 s (the app clears its count of taps
        // when a report is answered, so the taps wait for the first report's answer)
        AppTest.await("first like report", () -> backend.lives.likeReports(liveId) == 1);
        // Real time passes so the first report's answer can arrive; the looper idle then handles
        // it before the taps.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        ViewGroup hearts = player.findViewById(R.id.heart_layout);
        player.findViewById(R.id.iv_star).performClick();
        player.findViewById(R.id.iv_star).performClick();
        int shown = 0;
        // Counts only TCHeartView children, so two taps must add exactly two hearts.
        for (int i = 0; i < hearts.getChildCount(); i++) {
            shown += hearts.getChildAt(i) instanceof TCHeartView ? 1 : 0;
        }
        assertEquals(2, shown);
        // Three seconds of looper time trigger the next like report, which the backend must count
        // as 2.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppTest.await("likes counted", () -> backend.lives.likes(liveId) == 2);

        // a chat message reaches the anchor, and shows in the assistant's own list
        click(player, R.id.tv_message_input);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_dialog_input)).setText("欢迎大家");
        input.findViewById(R.id.edit_dialog_confirm).performClick();
        AppTest.await("anchor heard", () -> anchor.heard.stream().anyMatch(m -> m.contains("欢迎大家")));
        RecyclerView chat = player.findViewById(R.id.rv_message);
        // The assistant's own list holds two rows after sending.
        assertEquals(2, chat.getAdapter().getItemCount());
    }

    /** Job 26: when the live is banned, the countdown behind it switches to its statistics, counted from the live. */
    @Test
    public void statistics() throws Exception {
        long now = System.currentTimeMillis();
        String liveId = plan("春茶直播", now + 5 * MINUTE, now + 60 * MINUTE);
        LivingActivity living = startLive(liveId);
        // what the viewers' apps report: one comes to watch and likes 5 times (the two reports go
        // out side by side and may arrive in either order; a watch heard after the ban is a replay's)
        LiveStreamHelper viewerApp = new LiveStreamHelper(living);
        viewerApp.notifyWatchCount(living.liveDetails, viewerToken());
        viewerApp.notifyLikeCount(living.liveDetails, 5, backend.accounts.token("13900000124", "secret1"), null);
        AppTest.await("counted", () -> backend.lives.viewers(liveId) == 1 && backend.lives.likes(liveId) == 5);

        backend.lives.ban(liveId, "画面违规");
        // The ban must close the room by itself, with no click from the test.
        AppTest.await("room closed", living::isFinishing);
        AppTest.await("statistics", () -> text(countdown, R.id.tv_cause).equals("画面违规"));
        // One more second of looper time lets the statistics screen fill its counts before they
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", text(countdown, R.id.tv_watch));
        assertEquals("5", text(countdown, R.id.tv_star));
        // The state text is compared with the app's own string resource, not a literal.
        assertEquals(app.getString(R.string.state_no_live), text(countdown, R.id.tv_state));

        click(countdown, R.id.tv_live_data_statistics);
        LiveDataActivity data = next(countdown);
        AppTest.await("live data", () -> data.findViewById(R.id.sl_live_data).getVisibility() == View.VISIBLE);
        assertEquals("春茶直播", text(data, R.id.tv_live_data_title_room));
        assertEquals("1", text(data, R.id.tv_live_data_title_total_people_num));
    }

    /** Job 27: the live's poster, from the stand-in's pictures, the live's data and the store's name, shared and saved to a file. */
    @Test
    public void poster() throws Exception {
        // Built in the default time zone, the same one the poster formats it back in, so the time
        // on screen matches the hour and minute given here.
        long start = new GregorianCalendar(2030, Calendar.MAY, 20, 19, 30).getTimeInMillis();
        String liveId = plan("春茶直播", start, start + 120 * MINUTE);
        // Registers the store whose name the poster must show.
        send("/api/zb/storeAuth", "storeName", "春茶小铺", "storeLogo", "l.png", "phone", "0571-8888", "scopeId", "1",
                "provinceIdStr", "p420000", "cityIdStr", "c420100", "areaIdStr", "a420106", "storeAddress", "1 East Lake Road");
        LiveDetailsActivity details = details(liveId);
        ((ViewGroup) details.valnoNiaTitle.getRightView()).getChildAt(0).performClick();
        LivePosterShareActivity poster = next(details);
        AppTest.await("poster built", () -> text(poster, R.id.tv_live_title).equals("春茶直播"));
        assertEquals("05月20日 19:30开播", text(poster, R.id.tv_start_time));
        assertEquals("春茶小铺", text(poster, R.id.tv_shop_name));
        Bitmap code = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_mini_program)).getDrawable()).getBitmap();
        // The image width grows with the id's length: a one-character id gives 24 * 1 + 8 = 32
        // pixels.
        assertEquals(24 * liveId.length() + 8, code.getWidth());

        // shared to WeChat: the poster as laid out
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // WeChat is installed through the shadow package manager before the tap, so the share is
        // not stopped for a missing app.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(poster, R.id.tv_share_wx);
        // ShareAction.SHARED records shares in order; the last entry is the one this tap made.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared image must be as tall as the laid-out poster view.
        assertEquals(poster.findViewById(R.id.ll_poster).getHeight(), ((UMImage) shared.getMedia()).asBitmap().getHeight());

        // saved to a picture file, on a phone with room for it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // Storage is mounted and given 100,000 blocks of free space so the save step finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        click(poster, R.id.btn_save);
        // listFiles() returns null if the folder was never made, so a failed save shows up here as
        // a NullPointerException rather than a count.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "海报图片").listFiles();
        assertEquals(1, saved.length);
        // The file name starts with "海报分享_" plus the liveId and an underscore, and the file must
        // not be empty.
        assertTrue(saved[0].getName().startsWith("海报分享_" + liveId + "_") && saved[0].length() > 0);
        assertTrue(poster.isFinishing());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as "", so awaits can poll a screen before that view exists.
        return view == null ? "" : view.getText().toString();
    }

    private String viewerToken() throws Exception {
        // Adds the account on every call, then returns a token for it using the same password.
        backend.accounts.addUser("13900000124", "secret1", "小王");
        return backend.accounts.token("13900000124", "secret1");
    }
}
