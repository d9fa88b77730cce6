/*
 * Robolectric tests that drive the CMS content screen and the web view screen against a locally
 * started backend, checking both what the screens show and what reaches the backend. Each test
 * gets a fresh backend in setUp. Every activity it opens through open or start is recorded in
 * opened, and tearDown closes them all before stopping the backend. View-tree helpers do the
 * inspecting: texts collects visible text, shown and row scroll a RecyclerView to a row, showing,
 * pick and clickable act on dialogs, and find locates a view by class. Page data arrives
 * asynchronously, so tests wait on conditions with AppTest.await instead of fixed delays.
 */
package com.valnonia.cms.cms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.address.AddressDbHelper;
import com.melnotix.base.bean.base.AddressArea;
import com.valnonia.backend.StandInBackend;
import com.valnonia.cms.R;
import com.melnotix.base.dialog.ShareDialog;
import com.melnotix.component.baseui.WebViewActivity;
import com.melnotix.component.widget.CountSelectView;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.valnonia.cms.base.CMSBaseUtils;
import com.valnonia.cms.cms.CartCount;
import com.valnonia.cms.cms.weight.DirectRewardDialog;
import com.valnonia.cms.cms.weight.SignInSuccessDialog;
import com.valnonia.home.activity.MainActivity;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.testing.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Jobs 6 to 10: content pages, against the stand-in's authored pages (stubs/backend/cms-pages.json). */
@RunWith(RobolectricTestRunner.class)
public class CmsJobsTest {
    /**
     * Replaced in every setUp; tests use its pages, forms, marketing and cart parts both to
     * arrange data and to read back what the screens sent.
     */
    private StandInBackend backend;
    /**
     * Every controller a test opened, so tearDown can close them through AppTest.close even when
     * an assertion failed partway through.
     */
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

    /** The CMS screen as a link opens it: startClass("valnoniaCms?path=...") gives these extras. */
    ValnoniaCmsActivity open(String url) {
        // Unlike start, this waits until getDataList is non-empty, so a page that never yields
        // rows makes the wait fail; the moved and unknown pages therefore use start.
        ValnoniaCmsActivity activity = start(url);
        // Only the first page is awaited; later pages load as the list scrolls.
        AppTest.await("the first page", () -> activity.getDataList().size() > 0);
        return activity;
    }

    ValnoniaCmsActivity start(String url) {
        Context app = RuntimeEnvironment.getApplication();
        // Builds the extras a link would give: each query parameter becomes one map entry, e.g.
        // "valnoniaCms?path=/showcase" gives {path=/showcase}, and the whole link goes as thisUrl.
        HashMap<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        // Each parameter name is visited once, and getQueryParameter takes its first value, so a
        // repeated parameter keeps only that first value.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        Intent intent = new Intent(app, ValnoniaCmsActivity.class)
                .putExtra(app.getString(R.string.urlParam), params)
                .putExtra(app.getString(R.string.thisUrl), url);
        return open(Robolectric.buildActivity(ValnoniaCmsActivity.class, intent));
    }

    <T extends Activity> T open(ActivityController<T> screen) {
        // Registering here is what lets tearDown close the screen.
        return AppTest.open(opened, screen);
    }

    /** The texts shown, in order. */
    static String texts(View view) {
        // A hidden view contributes nothing and its children are never visited, so a hidden
        // container hides all the text inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each TextView, including subclasses such as buttons, adds its text plus one space;
            // expected strings such as "行情 资讯 " therefore end in a space.
            return ((TextView) view).getText() + " ";
        }
        // Children are walked depth-first in child order, so the result follows the on-screen tree
        // order.
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void job6_pageShowsEveryModuleType() throws Exception {
        AppTest.loggedIn(backend, "13800000061");
        ValnoniaCmsActivity activity = open("valnoniaCms?path=/showcase");
        // Checks the title the page gives the screen.
        assertEquals("全部楼层", ((TextView) activity.findViewById(R.id.tv_mtitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Simple names of every holder class seen; a TreeSet drops the duplicates that repeated
        // rows produce.
        Set<String> shown = new TreeSet<>();
        // At most 600 scroll steps of 400 pixels; the loop ends sooner once the list cannot scroll
        // further and the presenter reports it has loaded to the end.
        for (int i = 0; i < 600; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                // Sampled at every step, because rows scrolled off are recycled and would
                // otherwise be missed.
                shown.add(list.getChildViewHolder(list.getChildAt(c)).getClass().getSimpleName());
            }
            // Captured before the wait, so the wait compares against the count at the moment the
            // bottom was reached.
            int rows = activity.getDataList().size();
            if (!list.canScrollVertically(1)) {
                if (activity.presenter.getData().isLoadingToEnd()) {
                    break;
                }
                // At the bottom with more to load: block until the next page adds rows before
                // scrolling again.
                AppTest.await("the next page", () -> activity.getDataList().size() > rows);
            }
            list.scrollBy(0, 400);
            // Runs the binds and load-more work the scroll posted, so the next sample sees the new
            // rows.
            ShadowLooper.idleMainLooper();
        }
        Set<String> expected = new TreeSet<>();
        // Walks holder types upward from 10086 until getCMSHolderClass returns null, so a gap in
        // the numbering would end the expected set early.
        for (int type = 10086; CMSBaseUtils.getCMSHolderClass(type) != null; type++) {
            expected.add(CMSBaseUtils.getCMSHolderClass(type).getSimpleName());
        }
        // The base holder is not required to appear.
        expected.remove(CMSBaseViewHolder.class.getSimpleName());
        // What remains are the expected holder kinds that were never shown; the failure message
        // lists them.
        expected.removeAll(shown);
        assertTrue("not shown: " + expected, expected.isEmpty());
    }

    /** Job 38 through this screen: a moved page offers its new place, an unknown one the not-found view. */
    @Test
    public void job38_movedAndUnknownPages() throws Exception {
        // The backend now answers the showcase path with a move to the tabs page.
        backend.pages.move("/showcase", "valnoniaCms?path=/tabs/a");
        // start, not open, because a moved page yields no rows to wait for.
        ValnoniaCmsActivity moved = start("valnoniaCms?path=/showcase");
        AppTest.await("the link dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("页面已迁移", ((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString());
        // The right button follows the move; the screen then starts the new link and finishes
        // itself.
        dialog.findViewById(R.id.common_dialog_right).performClick();
        Intent next = AppTest.nextStarted(moved);
        assertEquals(ValnoniaCmsActivity.class.getName(), next.getComponent().getClassName());
        // Checked with startsWith, so extra parameters after the new path are allowed.
        assertTrue(next.getStringExtra(moved.getString(R.string.thisUrl)).startsWith("valnoniaCms?path=/tabs/a"));
        assertTrue(moved.isFinishing());

        ValnoniaCmsActivity unknown = start("valnoniaCms?path=/no-such-page");
        AppTest.await("the not-found view", () -> unknown.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The trailing space comes from texts; only the visible text of the empty view counts.
        assertEquals("页面不存在 ", texts(unknown.findViewById(R.id.empty)));
        assertEquals(View.GONE, unknown.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void job7_tabsAndCategoriesSwitchContent() throws Exception {
        ValnoniaCmsActivity tabs = open("valnoniaCms?path=/tabs/a");
        RecyclerView list = tabs.findViewById(R.id.recycler_view);
        assertTrue(texts(list).contains("今日行情"));
        // The tab bar's own RecyclerView, nested inside main_tab_buttom_cms, not the page list.
        RecyclerView bar = tabs.findViewById(R.id.main_tab_buttom_cms).findViewById(R.id.recyclerView);
        assertEquals("行情 资讯 ", texts(bar));
        // Child 1 is the second tab, 资讯, in the order texts read them.
        bar.getChildAt(1).performClick();
        AppTest.await("the second tab's page", () -> texts(list).contains("产地资讯"));
        assertEquals("资讯", ((TextView) tabs.findViewById(R.id.tv_mtitle)).getText().toString());
        assertTrue(texts(list).contains("产地行情周报"));
        // this page may be the home page: it is, and the more popup offers to undo that
        tabs.findViewById(R.id.msg_center_framelayout1).performClick();
        // The popup's list only exists after the more button is clicked.
        ListView more = tabs.statusPop.getContentView().findViewById(R.id.pop_valnonia_cms_lv);
        // getView(0, null, more) builds a fresh row from the adapter, so this works whether or not
        // the popup has been laid out.
        assertEquals("取消首页 ", texts(more.getAdapter().getView(0, null, more)));
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        Intent home = AppTest.nextStarted(tabs);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(10, home.getIntExtra("fromStatus", -1));

        ValnoniaCmsActivity categories = open("valnoniaCms?path=/category");
        RecyclerView content = categories.findViewById(R.id.recycler_view);
        AppTest.await("the first category", () -> texts(content).contains("鲜果"));
        assertTrue(texts(content).contains("柑橘"));
        ListView first = categories.findViewById(R.id.categoryContent).findViewById(R.id.category_listview);
        // Needs the category list already laid out, because getChildAt(1) must return the second
        // row; position and id are both passed as 1.
        first.performItemClick(first.getChildAt(1), 1, 1);
        AppTest.await("the second category", () -> texts(content).contains("叶菜"));
        assertTrue(texts(content).contains("白菜"));
        // The old category's items must be gone, not merely joined by the new ones.
        assertTrue(!texts(content).contains("柑橘"));
    }

    /** The row showing this text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        // Fails with the searched text instead of a NullPointerException later on.
        View row = shown(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    /** The row showing this text, scrolled into view, or null while there is none. */
    static View shown(RecyclerView list, String text) {
        // Scrolls to each adapter position in turn and idles so that row gets bound, then returns
        // the first row whose text contains the given text; matching is by substring. The list
        // stays scrolled at the row found, or at the last position when nothing matches. As an
        // await condition it is re-run from the top on each check.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The last dialog of this kind that is showing, or null. */
    static Dialog showing(Class<? extends Dialog> kind) {
        Dialog found = null;
        // Among all dialogs ever shown, keeps the last matching one that is still showing, so the
        // newest of that kind wins and dismissed ones are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(dialog) && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    /** Clicks the row of the list in the dialog now showing. */
    static void pick(int listId, int position) {
        // Idles first so the dialog opened by the previous click is up and its list filled.
        ShadowLooper.idleMainLooper();
        ListView items = ShadowDialog.getLatestDialog().findViewById(listId);
        // Clicks through clickable because a row's listener may sit on the row or on a child; a
        // listener set only as the ListView's item click listener is not reached this way.
        clickable(items.getAdapter().getView(position, null, items)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view itself or its first descendant that takes clicks. */
    static View clickable(View view) {
        // A view with a listener, or a leaf, is returned as is; a leaf without a listener still
        // comes back, which is why the caller loop tests hasOnClickListeners again.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        // With no clickable descendant the view itself is returned, and clicking it triggers no
        // listener.
        return view;
    }

    static void type(RecyclerView list, String title, String text) {
        // The row's content opens an edit dialog; the text is set and confirmed there.
        row(list, title).findViewById(R.id.content).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_dialog_input)).setText(text);
        input.findViewById(R.id.edit_dialog_confirm).performClick();
        // Lets the confirmed value reach the row before the next lookup.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void job8_formFilledCheckedAndStored() throws Exception {
        AppTest.loggedIn(backend, "13800000081");
        ArrayList<AddressArea> areas = new ArrayList<>();
        // One province with an empty parent and two cities whose level2 is that province's id,
        // written as the default city list the region picker reads.
        for (String[] a : new String[][]{{"p42", "", "湖北省"}, {"c4201", "p42", "武汉市"}, {"c4202", "p42", "黄石市"}}) {
            AddressArea area = new AddressArea();
            area.setId(a[0]);
            area.setLevel2(a[1]);
            area.setName(a[2]);
            areas.add(area);
        }
        AddressDbHelper.getInstance(RuntimeEnvironment.getApplication()).saveCityListDefault(areas);
        ValnoniaCmsActivity activity = open("valnoniaCms?path=/forms");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View submit = row(list, "提交申请").findViewById(R.id.button_submit);
        // An empty form keeps submit off.
        assertFalse(submit.isEnabled());

        type(list, "公司名称", "汉口北果业");
        type(list, "联系电话", "13800000081");
        row(list, "经营类型").findViewById(R.id.select_text).performClick();
        // Option 0 of the type list is what is later stored as 批发.
        pick(R.id.lv_address, 0);
        row(list, "所在地区").findViewById(R.id.content).performClick();
        // Two picks: the first chooses the province and the second the city, giving 湖北省 武汉市.
        pick(R.id.list_view, 0);
        pick(R.id.list_view, 0);
        assertEquals("湖北省 武汉市", ((TextView) row(list, "所在地区").findViewById(R.id.content)).getText().toString());
        row(list, "所属行业").findViewById(R.id.button_select).performClick();
        pick(R.id.lv_address, 0);
        ViewGroup levels = row(list, "所属行业").findViewById(R.id.radio_group);
        // The second level of the industry choice appears as the group's second child once the
        // first level is picked.
        levels.getChildAt(1).findViewById(R.id.button_select).performClick();
        pick(R.id.lv_address, 0);
        // every required field but the categories: the code keeps the button off
        submit = row(list, "提交申请").findViewById(R.id.button_submit);
        assertFalse(submit.isEnabled());

        ((ViewGroup) row(list, "主营品类").findViewById(R.id.radio_group)).getChildAt(0).performClick();
        submit = row(list, "提交申请").findViewById(R.id.button_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Form 801 is the one this page submits; the wait ends at its first stored entry.
        AppTest.await("the form stored", () -> backend.forms.saved(801).size() == 1);
        Map<String, String> saved = backend.forms.saved(801).get(0);
        assertEquals("汉口北果业", saved.get("公司名称"));
        assertEquals("13800000081", saved.get("联系电话"));
        assertEquals("批发", saved.get("经营类型"));
        assertEquals("水果", saved.get("主营品类"));
        // The region is stored as JSON holding the ids with their letter prefixes dropped: p42
        // gives 42 and c4201 gives 4201.
        assertEquals("[{\"province\":\"42\"},{\"city\":\"4201\"}]", saved.get("所在地区"));
        assertEquals("农业/种植", saved.get("所属行业"));
        // The unfilled optional field is left out of what is stored, not stored as empty.
        assertFalse(saved.containsKey("备注"));
    }

    /**
     * Filled only while this test instance is registered on the EventBus in job 9.
     */
    private final List<Integer> cartCounts = new ArrayList<>();

    /**
     * Receives each CartCount the screen posts while registered.
     */
    @Subscribe
    public void onCartCount(CartCount count) {
        cartCounts.add(count.getCartNum());
    }

    @Test
    public void job9_signInRedPacketAndCartShowTheAnswers() throws Exception {
        AppTest.loggedIn(backend, "13800000091");
        ValnoniaCmsActivity activity = open("valnoniaCms?path=/activities");
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // sign in: the dialog shows the award the stand-in answered, and the card then the days signed
        row(list, "每日签到").findViewById(R.id.tv_sign_in).performClick();
        AppTest.await("the sign-in dialog", () -> showing(SignInSuccessDialog.class) != null);
        Dialog signed = showing(SignInSuccessDialog.class);
        assertEquals("签到成功，获得 5 积分", ((TextView) signed.findViewById(R.id.tv_award_state)).getText().toString());
        // The backend must have recorded today for this user and activity 601.
        assertTrue(backend.marketing.signedDays("13800000091", "601").contains(LocalDate.now()));
        signed.findViewById(R.id.iv_close_signin_dialog).performClick();
        // The card only shows the days signed once the dialog is closed and the card is refreshed.
        AppTest.await("the card signed in", () -> shown(list, "1天") != null);
        assertEquals(View.GONE, row(list, "每日签到").findViewById(R.id.tv_sign_in).getVisibility());

        // red packet: the draws left come from the stand-in; a draw shows the awards won, then none are left
        AppTest.await("the red packet", () -> shown(list, "点击领取") != null);
        row(list, "新人红包").findViewById(R.id.tv_get_sure).performClick();
        AppTest.await("the reward dialog", () -> showing(DirectRewardDialog.class) != null);
        Dialog rewards = showing(DirectRewardDialog.class);
        assertEquals("恭喜获得如下奖励", ((TextView) rewards.findViewById(R.id.tv_get_award)).getText().toString());
        // The dialog lists one entry per award, the same three the backend recorded.
        assertEquals(3, ((ListView) rewards.findViewById(R.id.lv_award)).getAdapter().getCount());
        assertEquals(3, backend.marketing.awards("13800000091").size());
        // The row stays but no longer offers a draw.
        AppTest.await("no draws left", () -> shown(list, "新人红包") != null && shown(list, "点击领取") == null);

        // cart: buying puts one in the stand-in's cart and the cart count follows
        EventBus.getDefault().register(this);
        try {
            row(list, "每人限购").findViewById(R.id.tv_buy_now).performClick();
            AppTest.await("the cart count", () -> cartCounts.contains(1));
            assertEquals(Integer.valueOf(1), backend.cart.cart("13800000091").get("30"));
            assertEquals(1, ((CountSelectView) row(list, "每人限购").findViewById(R.id.count_view)).getCountValue());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave this instance
            // subscribed.
            EventBus.getDefault().unregister(this);
        }
    }

    /** The first view of this kind in the tree, or null. */
    static <T extends View> T find(View view, Class<T> kind) {
        // Depth-first; the view itself counts, and the first match in child order wins.
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void job10_cmsPosterShareReachesTheShareStandIn() throws Exception {
        // Emptied so the last recorded share is this test's own.
        ShareAction.SHARED.clear();
        Context app = RuntimeEnvironment.getApplication();
        String page = "https://cms.mall.example/p/123.action";
        HashMap<String, String> params = new HashMap<>();
        params.put("url", page);
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra(app.getString(R.string.urlParam), params)
                .putExtra(app.getString(R.string.thisUrl), "webview?url=" + page);
        WebViewActivity web = open(Robolectric.buildActivity(WebViewActivity.class, intent));
        ShadowLooper.idleMainLooper();
        // The web view is found by class, because its id is not used here.
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(page, view.getUrl());
        // the CMS page tells the app what it is and how to share it
        Object cms = shadowOf(view).getJavascriptInterface("CMSInterface");
        Method isCms = cms.getClass().getMethod("isCms", int.class);
        // getMethod only finds public methods, and setAccessible lets the call through when the
        // declaring class itself is not public.
        isCms.setAccessible(true);
        // Declares the page a CMS page, which is what makes the share dialog offer the poster.
        isCms.invoke(cms, 1);
        Method title = cms.getClass().getMethod("getCmsShareTitle", String.class);
        title.setAccessible(true);
        // The share JSON; its subTitle becomes the shared description checked below.
        title.invoke(cms, "{\"subTitle\":\"春季上新\",\"thumbnail\":\"https://img.example/cms/share.jpg\"}");

        // The first child of the title's right view is the share button.
        ViewGroup buttons = (ViewGroup) find(web.getWindow().getDecorView(), ValnoNiaTitle.class).getRightView();
        buttons.getChildAt(0).performClick();
        Dialog share = showing(ShareDialog.class);
        assertEquals(View.VISIBLE, share.findViewById(R.id.custom_share_poster_view).getVisibility());
        share.findViewById(R.id.custom_share_wechat_view).performClick();
        // The share the WeChat option just recorded.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(page, ((UMWeb) shared.getMedia()).toUrl());
        assertEquals("春季上新", ((UMWeb) shared.getMedia()).getDescription());
    }
}
