package com.valnonia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.utils.SettingsPreferences;
import com.valnonia.backend.StandInBackend;
import com.valnonia.live.R;
import com.valnonia.live.activity.live.LiveDetailsActivity;
import com.valnonia.live.activity.live.NoLiveRoomActivity;
import com.valnonia.live.mian.LiveMainActivity;
import com.valnonia.live.mian.LiveMyActivity;
import com.valnonia.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Live jobs 19 to 23 and 35: the merchant's pages, live permission, store, plans, details, room not found. */
@RunWith(RobolectricTestRunner.class)
public class LiveMerchantJobsTest {

    private static final String MERCHANT = "13800000011";
    private static final long HOUR = 3600_000L;

    private StandInBackend backend;
    private String token;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
        token = AppTest.loggedIn(backend, MERCHANT);
    }

    @After
    public void tearDown() {
        AppTest.stop(backend);
    }

    @Test
    public void job19_liveMainAndMyPagesShowTheMerchantsData() throws Exception {
        send("/api/zb/userAuth", "name", "Ann", "idCard", "11010519491231002X", "perInfoUrl", "a", "emblemUrl", "b", "fullFaceUrl", "c");
        openStore("Ann's Shop");
        plan("Spring sale");

        LiveMyActivity my = start(LiveMyActivity.class, "LiveMyActivity", null);
        AppTest.await("the store's name shown", () -> text(my, R.id.tv_customer_name).equals("Ann's Shop"));
        AppTest.await("live certified", () -> text(my, R.id.tv_live_approve).equals(app.getString(R.string.live_fragment_attestation)));

        LiveMainActivity main = start(LiveMainActivity.class, "LiveMainActivity", null);
        AppTest.await("the plan listed", () -> find(main.getWindow().getDecorView(), "Spring sale") != null);

        // the merchant's assistant sees the store with the nickname the merchant gave
        backend.accounts.addUser("13800000012", "secret1", "Bob");
        backend.merchants.addAssistant(MERCHANT, "13800000012", "Bobby");
        SettingsPreferences.setToken(app, backend.accounts.token("13800000012", "secret1"));
        SettingsPreferences.setLoginUserType(app, 1);
        LiveMyActivity assistant = start(LiveMyActivity.class, "LiveMyActivity", null);
        AppTest.await("nickname shown", () -> text(assistant, R.id.tv_fragment_assistant_nick_name).equals("Bobby"));
        assertEquals("Ann's Shop", text(assistant, R.id.tv_fragment_assistant_name));
    }

    @Test
    public void job35_aRoomGoneOnEnteringShowsTheRoomNotFoundPage() throws Exception {
        plan("Gone soon");
        send("/api/zb/notifyLiveState", "liveId", "1", "state", "3");
        LiveDetailsActivity details = start(LiveDetailsActivity.class, "LiveDetailsActivity", params("liveId", "1"));
        try { AppTest.await("details shown", () -> find(details.getWindow().getDecorView(), "Gone soon") != null); } catch (AssertionError e) { dump(details.getWindow().getDecorView(), ""); throw e; }

        send("/api/zb/liveDelete", "liveId", "1");
        details.findViewById(R.id.tv_enter_live).performClick();
        AppTest.await("the service's link asked about", () -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent next = AppTest.nextStarted(details);
        assertEquals(NoLiveRoomActivity.class.getName(), next.getComponent().getClassName());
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

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = AppTest.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Sends a form to the stand-in as the app does, with the merchant's token. */
    private void send(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("token=" + token);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/shop.example" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"status\":\"1\""));
    }

    private void openStore(String name) throws Exception {
        send("/api/zb/storeAuth", "storeName", name, "storeLogo", "logo.png", "phone", "0571-8888", "scopeId", "2",
                "provinceIdStr", "33", "cityIdStr", "3301", "areaIdStr", "330106", "storeAddress", "1 West Lake Road");
    }

    /** A plan starting tomorrow, two hours long. */
    private void plan(String title) throws Exception {
        long start = System.currentTimeMillis() + 24 * HOUR;
        send("/api/zb/addLivePlan", "title", title, "anchorName", "Ann", "faceImg", "f.png", "backgroundImg", "b.png",
                "prepareStartTime", String.valueOf(start), "prepareEndTime", String.valueOf(start + 2 * HOUR));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    static void dump(View v, String in) {
        System.out.println(in + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
    }
}
