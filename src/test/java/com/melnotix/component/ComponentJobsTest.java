/*
 * Robolectric tests that open screens through ValnoNiaActivity.startClass and check the web page
 * screen and the address dialogs end to end. Each test starts a backend through AppTest in setUp.
 * Every activity opened with the open helpers is added to opened, so tearDown closes them all
 * before stopping the backend. The web test fetches the page itself and calls the WebView's
 * clients and JavaScript bridges by hand, because Robolectric's WebView runs no page. The address
 * test resets the address singletons, runs the splash screen and the address database service,
 * then walks the picker's three lists.
 */
package com.melnotix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.baseui.WebViewActivity;
import com.melnotix.component.dialog.AddressPicker;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.valnonia.backend.StandInBackend;
import com.valnonia.live.service.AddressDbService;
import com.valnonia.start.StartProgram;
import com.valnonia.testing.AppTest;
import com.valnonia.userCenter.LoginSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs 36 and 37 (the web page with its JS bridge, the address dialogs) and startClass. */
@RunWith(RobolectricTestRunner.class)
public class ComponentJobsTest {

    private StandInBackend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
    }

    @After
    public void tearDown() {
        AppTest.close(opened);
        AppTest.stop(backend);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // AppTest.open is given the list so it can record the controller it builds for tearDown.
        return AppTest.open(opened, Robolectric.buildActivity(screen, intent));
    }

    private Activity open(Intent intent) throws Exception {
        // Resolves the class named in the intent's component, so a screen the app started can be
        // opened as that activity type; an intent without a component fails here with a
        // NullPointerException.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Calls a method of a bridge object the app registered, as the page's script does. */
    private static Object js(Object bridge, String method, Object... args) throws Exception {
        // Takes the first declared method with the given name, without checking parameter types,
        // and makes it accessible so that non-public bridge methods can be called too.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Reached only when the bridge class declares no method with that name.
        throw new AssertionError("no " + method);
    }

    @Test
    public void startClassOpensTheNamedScreenWithItsParams() throws Exception {
        ValnoNiaActivity from = open(LoginSuccessActivity.class, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", "2");
        // Both the query part of the name and the map become URL params of the next screen:
        // from=web comes from the name and tab=2 from the map, as the assertions below read them.
        from.startClass("loginSuccess?from=web", params);
        // AppTest.nextStarted gives the intent the first activity started, and opening it creates
        // the screen that startClass targeted.
        ValnoNiaActivity opened = (ValnoNiaActivity) open(AppTest.nextStarted(from));
        assertEquals(LoginSuccessActivity.class, opened.getClass());
        assertEquals("web", opened.getUrlParam().get("from"));
        assertEquals("2", opened.getUrlParam().get("tab"));
        // getLastHost reports the class name the screen name was resolved to.
        assertEquals("LoginSuccessActivity", opened.getLastHost());
    }

    @Test
    public void job36_webPageFromStandInReachesTheAppThroughItsBridge() throws Exception {
        // The page defines the two functions the app calls after loading and a link that calls the
        // close bridge; put returns the URL at which the backend serves the page.
        String page = backend.webPages.put("spring.html", "<html><head><title>春季活动</title><script>"
                + "function getTitleForAndroid(){CMSInterface.getCmsShareTitle('{\"subTitle\":\"春季上新\"}')}"
                + "function getIsCmsForAndroid(){CMSInterface.isCms(0)}</script></head>"
                + "<body><a name=\"closeme\" onclick=\"windowInterface.closeWindow()\">关闭</a></body></html>");
        // a screen opens the page as the live pages open their protocol pages
        ValnoNiaActivity from = open(LoginSuccessActivity.class, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("url", page);
        // The web screen is looked up by the name in R.string.WebViewActivity, with the page URL
        // passed as the url param.
        from.startClass(from.getString(R.string.WebViewActivity), params);
        WebViewActivity web = (WebViewActivity) open(AppTest.nextStarted(from));
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = Shadows.shadowOf(view);
        assertEquals(page, shadow.getLastLoadedUrl());

        // the WebView's part (Robolectric's runs no page): fetch the page, report it started, titled, finished
        String html;
        // The page is fetched over HTTP only to read its title, because the shadow WebView does
        // not load it.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            html = r.body().string();
        }
        shadow.getWebViewClient().onPageStarted(view, page, null);
        // The regex keeps only the text between the title tags, which the screen then shows in its
        // title bar.
        shadow.getWebChromeClient().onReceivedTitle(view, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertTrue(StartProgram.visibleText(web.getWindow().getDecorView()).contains("春季活动"));
        // Finishing the page makes the app call getIsCmsForAndroid through a javascript: URL,
        // which becomes the last loaded URL.
        shadow.getWebViewClient().onPageFinished(view, page);
        // the app called the page's handlers; they answer through the bridge, as the page's script does
        assertEquals("javascript:getIsCmsForAndroid()", shadow.getLastLoadedUrl());
        Object cms = shadow.getJavascriptInterface("CMSInterface");
        js(cms, "getCmsShareTitle", "{\"subTitle\":\"春季上新\"}");
        js(cms, "isCms", 0);
        // isFromApp answers true to the page's script.
        assertEquals(true, js(cms, "isFromApp"));
        // a page not on the app's hosts gets no session token
        AppTest.loggedIn(backend, "13800000036");
        assertEquals("", js(cms, "getTokenJs"));

        // share: the title's share button, then WeChat; the share carries the page's subtitle
        ((android.view.ViewGroup) ((ValnoNiaTitle) web.findViewById(R.id.valnonia_title)).getRightView()).getChildAt(0).performClick();
        Dialog share = null;
        // Keeps the last ShareDialog among all shown dialogs; if none was shown, share stays null
        // and the click below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            share = d instanceof com.melnotix.base.dialog.ShareDialog ? d : share;
        }
        share.findViewById(R.id.custom_share_wechat_view).performClick();
        // ShareAction.SHARED records the share actions, so its last entry is the one this click
        // made.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("春季上新", ((UMWeb) shared.getMedia()).getDescription());
        // The share dialog closes itself once a target is chosen.
        assertFalse(share.isShowing());

        // an in-page link to another web page opens it in the same view
        String next = backend.webPages.put("summer.html", "<html><head><title>夏季活动</title></head></html>");
        // A link to the app's webview screen whose url param is a web page returns true, meaning
        // the view handles it itself, and loads that page in place.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "valnonia://webview?url=" + next));
        assertEquals(next, shadow.getLastLoadedUrl());

        // the page's close link
        js(shadow.getJavascriptInterface("windowInterface"), "closeWindow");
        // closeWindow does not finish the screen at once, so the test waits for isFinishing.
        AppTest.await("closed", web::isFinishing);
        // The screen sets result code 200 before closing.
        assertEquals(200, Shadows.shadowOf(web).getResultCode());
    }

    @Test
    public void job37_addressDialogsListTheStoredAddressesAndHandBackTheChoice() throws Exception {
        // a new process: the address singletons hold the database of an earlier test's app
        for (String[] s : new String[][]{{"com.melnotix.base.address.AddressDao", "instance"},
                {"com.melnotix.base.address.AddressCache", "instance"},
                {"com.melnotix.base.cache.db.ZallDbHelper", "instance"},
                {"com.melnotix.base.address.AddressDbHelper", "instance"}}) {
            // Nulling each static instance field makes the next getInstance build a new object; a
            // wrong class or field name fails with an exception here.
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // the start fills the address database from the app's bundled one
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent opens the splash screen, which must finish and start the
        // address service.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppTest.await("the splash moved on", splash::isFinishing);
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AddressDbService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and initAddressDb is
        // called by hand with the intent that was started.
        Robolectric.buildService(AddressDbService.class, service).create().get().initAddressDb(service);
        // The area cache now holds the three provinces the bundled data provides.
        assertEquals(3, com.melnotix.base.address.AddressCache.getInstance(app).areas.size());

        // a form asks for an address, as the store form does
        List<ThreeLevelAddressInfo> chosen = new ArrayList<>();
        // chosen::add receives the picked address; chooseAddress shows the dialog with the
        // province list.
        new AddressPicker(splash, chosen::add).chooseAddress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.choose_add_list);
        // Each list shows the next level below the previous pick: provinces, then the cities of
        // the chosen province, then its districts.
        assertEquals("[北京市, 湖北省, 广东省]", names(list).toString());
        pick(list, "湖北省");
        assertEquals("[武汉市, 宜昌市]", names(list).toString());
        pick(list, "武汉市");
        assertEquals("[江岸区, 江汉区, 硚口区, 汉阳区, 武昌区]", names(list).toString());
        pick(list, "武昌区");
        // The callback runs once, after the third pick.
        assertEquals(1, chosen.size());
        ThreeLevelAddressInfo address = chosen.get(0);
        assertEquals("湖北省 武汉市 武昌区", address.getProvinceName() + " " + address.getCity() + " " + address.getArea());
        assertEquals("a420106", address.getAreaId());
        // The dialog closes itself after handing back the address.
        assertFalse(dialog.isShowing());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each row view is built from the adapter and its name text read, so the names come back
        // in the order a user would see them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.choose_add_name_tv);
            names.add(row.getText().toString());
        }
        return names;
    }

    private static void pick(ListView list, String name) {
        int i = names(list).indexOf(name);
        // Clicks the row whose name matches, using its index as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
}
