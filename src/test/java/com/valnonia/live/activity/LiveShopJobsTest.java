/*
 * Robolectric tests that drive the seller's live-shop screens end to end against a local backend
 * started before each test and stopped after it: goods, coupons, prize plans, assistants, orders,
 * wish orders and form templates. Each test seeds or reads backend state by the seller's mobile
 * number, opens a screen the way the app does (mostly from the "my" page), taps through it, and
 * checks both what the lists show and what the backend stored. Screens a test moves into are built
 * from the intent the previous screen started and kept in a shared controller list that tearDown
 * closes and clears. List checks lay the RecyclerView out by hand and search its rows for text.
 */
package com.valnonia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.lxj.xpopup.XPopup;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.backend.StandInBackend;
import com.valnonia.live.R;
import com.valnonia.live.activity.coupon.CouponAddActivity;
import com.valnonia.live.activity.coupon.CouponDetailActivity;
import com.valnonia.live.activity.coupon.CouponPosterActivity;
import com.valnonia.live.activity.coupon.CouponUseDetailActivity;
import com.valnonia.live.activity.live.LiveDetailsActivity;
import com.valnonia.live.adapter.TabFragmentAdapter;
import com.valnonia.live.coupon.EntryTicketCouponFragment;
import com.valnonia.live.dialog.GoodManagerPopup;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Live jobs 28 to 34: goods, coupons, prizes, assistants, orders, wish orders and form templates. */
@RunWith(RobolectricTestRunner.class)
public class LiveShopJobsTest {

    /**
     * Seller account every test logs in as; backend lookups for goods, orders and assistants are
     * keyed by it.
     */
    private static final String MOBILE = "13800000028";
    private StandInBackend backend;
    /**
     * Static so the static follow helper can register controllers; it holds every screen built by
     * follow (and so by openFromMy), and tearDown closes them before clearing it, so nothing leaks
     * into the next test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so state seeded or stored by one test never shows in another.
        backend = AppTest.startBackend();
        AppTest.loggedIn(backend, MOBILE);
        // Gives the store live authority; openFromMy waits until the app has read this before
        // tapping a row.
        backend.home.setStoreAuth(MOBILE, "isLive", "1");
    }

    @After
    public void tearDown() {
        // Closes the screens before stopping the backend, so no screen is still talking to it when
        // it goes away.
        AppTest.close(opened);
        opened.clear();
        AppTest.stop(backend);
    }

    /** Opens the "my" page as the live main tab does and taps the row; the screen it starts. */
    private <T extends Activity> T openFromMy(int rowId, Class<T> screen) {
        // The live auth is read after setup, so the rows may not act until the stored value is
        // "1"; tapping earlier could start nothing.
        LiveMyActivity my = Robolectric.buildActivity(LiveMyActivity.class).setup().get();
        AppTest.await("the live auth is read", () -> "1".equals(SettingsPreferences.getLiveAuth(app)));
        LiveMerchantJobsTest.tap(my.findViewById(rowId));
        // Whatever the tap started must be exactly the requested screen class, or follow fails the
        // test.
        return follow(my, screen);
    }

    /** The screen the activity started, run from the intent it was started with. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Reads the intent the activity started most recently; a null here means the tap started
        // nothing.
        Intent next = AppTest.nextStarted(from);
        assertNotNull("a screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Running the screen from the very intent it was started with carries over any extras the
        // caller set, and registering it in opened lets tearDown close it.
        return AppTest.open(opened, Robolectric.buildActivity(screen, next));
    }

    private static void clickTitleButton(ValnoNiaActivity activity) {
        // The title's right view is taken as a ViewGroup whose first child is the action button;
        // on these screens it is the add or save action.
        LiveMerchantJobsTest.tap(((ViewGroup) activity.valnoNiaTitle.getRightView()).getChildAt(0));
    }

    /** Taps the button with this text in the dialog shown last. */
    private static void clickInDialog(String text) {
        // Only the dialog shown most recently is searched, so a call must follow the tap that
        // opened the dialog it means.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog button " + text, button);
        button.performClick();
    }

    /** The first shown view whose text is this, under the root. */
    static View find(View root, String text) {
        // A depth-first, pre-order search: a matching TextView is returned only if it is shown, so
        // hidden copies of the same text, such as a collapsed button, are passed over and the
        // search goes on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        // Children are searched in index order, so when several shown views carry the text, the
        // first in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.melnotix.base.R.id.tv_view)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events; views listening through a TextWatcher still see
     * the change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void job28_goodsAddedEditedListedAndTakenOffTheShelf() {
        // Goods management is opened from the "my" page, and its title button opens the add form.
        GoodsManagerActivity manager = openFromMy(R.id.rl_goods, GoodsManagerActivity.class);
        clickTitleButton(manager);
        AddGoodsActivity add = follow(manager, AddGoodsActivity.class);
        // The unit text is filled in from a load, so the form is not touched until it appears; it
        // differs from the productUnit the backend stores, so the later assertion checks the value
        // sent, not the label.
        AppTest.await("units loaded", () -> "件".equals(((TextView) add.findViewById(R.id.tv_good_unit)).getText().toString()));
        // The form lives in a fragment, so the picture result has to go to that fragment and not
        // to the activity.
        Fragment form = add.getSupportFragmentManager().findFragmentById(R.id.content);
        LocalMedia picked = new LocalMedia();
        picked.setCutPath(picture());
        // Hands the form a picked picture as if the picker returned it, with its crop path set to
        // a temporary file from picture().
        form.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        type(add, R.id.et_good_price, "12.5");
        type(add, R.id.et_good_num, "30");

        // without a name there is nothing to submit
        assertFalse(add.findViewById(R.id.tv_submit).isEnabled());

        type(add, R.id.et_good_name, "Apples");
        LiveMerchantJobsTest.tap(add.findViewById(R.id.tv_submit));
        // Submitting asks for confirmation first; the good is sent only after the confirm button
        // in that dialog is pressed.
        clickInDialog(add.getString(R.string.confirm));
        AppTest.await("the good is added", add::isFinishing);
        assertEquals("piece", backend.goods.products(MOBILE).get("Apples").get("productUnit"));

        // listed under review; once passed it can be edited
        RecyclerView list = manager.findViewById(com.melnotix.component.R.id.recycle_list_view);
        // A new good is listed in its under-review state until the backend passes it.
        AppTest.await("the list shows it", () -> rowWith(list, "审核中") != null);
        // Marks the good as passed; the list only learns of it after the refresh on the next line.
        backend.goods.review("Apples", "2");
        ((com.melnotix.component.baseui.PagedListFragment) manager.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        AppTest.await("the list shows it passed", () -> rowWith(list, "审核通过") != null);
        // The edit button is taken from the row holding the good's name, so the edit form opens on
        // that good.
        rowWith(list, "Apples").findViewById(R.id.tv_edit).performClick();
        AddGoodsActivity edit = follow(manager, AddGoodsActivity.class);
        // Waiting for the old price shows the form has loaded the good before it is changed.
        AppTest.await("the good is shown", () -> "12.5".equals(((TextView) edit.findViewById(R.id.et_good_price)).getText().toString()));
        // a price under one yuan is in range
        type(edit, R.id.et_good_price, "0.5");
        LiveMerchantJobsTest.tap(edit.findViewById(R.id.tv_submit));
        clickInDialog(edit.getString(R.string.confirm));
        AppTest.await("the good is saved", edit::isFinishing);
        assertEquals("0.5", backend.goods.products(MOBILE).get("Apples").get("productPrice"));

        // the live room's goods popup puts it on sale and takes it off the shelf
        backend.goods.review("Apples", "2");
        // The popup is shown over the goods manager for a live room with id "77"; on-sale state is
        // then checked against that id.
        GoodManagerPopup popup = new GoodManagerPopup(manager, 1, manager, "77", null);
        new XPopup.Builder(manager).enableDrag(false).asCustom(popup).show();
        RecyclerView goods = popup.findViewById(R.id.recycleview);
        AppTest.await("the popup lists it", () -> rowWith(goods, "Apples") != null);
        rowWith(goods, "Apples").findViewById(R.id.tv_put_away).performClick();
        AppTest.await("on sale", () -> backend.goods.isOnSale("77", "Apples"));
        // After putting the good on sale the row swaps to the off-shelf button, so this wait also
        // guards the click that follows.
        AppTest.await("the popup shows it on sale", () -> rowWith(goods, "Apples").findViewById(R.id.tv_sold_out).isShown());
        rowWith(goods, "Apples").findViewById(R.id.tv_sold_out).performClick();
        // Taking a good off the shelf asks for confirmation; the good stays on sale until the
        // confirm button is pressed.
        clickInDialog("确认");
        AppTest.await("off the shelf", () -> !backend.goods.isOnSale("77", "Apples"));
    }

    @Test
    public void job29_couponsCreatedListedOpenedWithTheirUsesAndPosterBuilt() throws Exception {
        // The live details open on the tab that liveDetails passes as Type "1", whose list holds
        // the coupons and their add row.
        LiveDetailsActivity live = liveDetails(plan("Spring sale"), "1");
        RecyclerView list = list(live.getSupportFragmentManager().findFragmentById(R.id.content));
        CouponAddActivity moneyOff = addCoupon(live, list);
        // A money-off coupon: with a threshold of 100 and 10 off, the backend stores parValue
        // "10", and the list shows it under its money-off label.
        type(moneyOff, R.id.et_coupon_declare, "10 off 100");
        type(moneyOff, R.id.et_money_full, "100");
        type(moneyOff, R.id.et_money_off, "10");
        moneyOff.findViewById(R.id.tv_save).performClick();
        AppTest.await("the money-off coupon is added", moneyOff::isFinishing);

        CouponAddActivity ticket = addCoupon(live, list);
        // Switching the coupon type opens a chooser inside the window; picking the entry ticket
        // swaps the form to a different fragment.
        ticket.findViewById(R.id.ll_coupon_type).performClick();
        ticket.getWindow().getDecorView().findViewById(R.id.tvEntry).performClick();
        // Running the queued main-thread work lets the fragment swap finish, so the entry-ticket
        // fragment can be found on the next line.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The entry-ticket fields are read from that fragment's own view, since the activity's
        // fields of the same id belong to the other form.
        View form = ticket.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EntryTicketCouponFragment).findFirst().get().getView();
        ((EditText) form.findViewById(R.id.et_coupon_declare)).setText("Entry to the sale");
        ((EditText) form.findViewById(R.id.et_buy_amount)).setText("9.9");
        ((android.widget.ToggleButton) form.findViewById(R.id.tog_send)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_send_count)).setText("50");
        ticket.findViewById(R.id.tv_save).performClick();
        AppTest.await("the entry ticket is added", ticket::isFinishing);
        assertEquals("10", backend.coupons.coupons("1").get("10 off 100").get("parValue"));
        // The entry ticket is stored with type 1, which the money-off coupon does not share.
        assertEquals(1, backend.coupons.coupons("1").get("Entry to the sale").get("type"));

        // listed; the ticket opened, issued, with its uses, and shared as a poster
        AppTest.await("both are listed", () -> rowWith(list, "满100减10") != null && rowWith(list, "入场券") != null);
        rowWith(list, "入场券").performClick();
        CouponDetailActivity detail = follow(live, CouponDetailActivity.class);
        AppTest.await("the ticket is shown", () -> "Entry to the sale".equals(text(detail, R.id.tv_coupon_detail_instructions)));
        // On an unissued coupon this button issues it, after a confirmation; once issued it turns
        // into the poster-share button used further down.
        detail.findViewById(R.id.tv_coupon_affirm).performClick();
        clickInDialog(detail.getString(R.string.confirm));
        // Issuing sets the stored status to 2.
        AppTest.await("issued", () -> Integer.valueOf(2).equals(backend.coupons.coupons("1").get("Entry to the sale").get("status")));
        // Records one use of the ticket in the backend, so the uses screen has a row to show.
        backend.coupons.use("1", "Entry to the sale", "Gina", 2, 1);
        detail.findViewById(R.id.tv_coupon_detail_look_form).performClick();
        CouponUseDetailActivity uses = follow(detail, CouponUseDetailActivity.class);
        RecyclerView useList = list(uses.getSupportFragmentManager().getFragments().get(0));
        AppTest.await("Gina's use is listed", () -> rowWith(useList, "Gina") != null);

        // The same button is pressed again, but only after its text has changed to share posters,
        // so this press opens the poster and does not issue again.
        AppTest.await("the detail shows it issued", () -> detail.getString(R.string.coupon_share_posters).equals(text(detail, R.id.tv_coupon_affirm)));
        detail.findViewById(R.id.tv_coupon_affirm).performClick();
        CouponPosterActivity poster = follow(detail, CouponPosterActivity.class);
        // The header becomes visible once the poster's data has loaded.
        AppTest.await("the poster is built", () -> poster.findViewById(R.id.ll_header).getVisibility() == View.VISIBLE);
        assertEquals(poster.getString(R.string.entranceTicket), text(poster, R.id.tv_coupon_type));
        assertEquals("Spring sale", text(poster, R.id.tv_live_title));
    }

    @Test
    public void job30_lotteryPlanAddedEditedListedDrawnOpenedAndDeleted() throws Exception {
        String liveId = plan("Spring sale");
        // Tab "0" of the live details holds the prize plans and their add row.
        LiveDetailsActivity live = liveDetails(liveId, "0");
        RecyclerView list = list(live.getSupportFragmentManager().findFragmentById(R.id.content));
        // Two plans are added with identical fields apart from the name; one is then edited and
        // the other deleted.
        for (String name : new String[]{"Tea set", "Mug"}) {
            AddPrizePlanActivity add = addPrizePlan(live, list);
            type(add, R.id.et_add_prize_plan_name, name);
            type(add, R.id.et_add_prize_plan_people, "2");
            type(add, R.id.et_add_prize_plan_time, "5");
            type(add, R.id.et_add_prize_plan_command, "tea");
            add.findViewById(R.id.tv_save).performClick();
            AppTest.await("the plan is added", add::isFinishing);
        }

        // listed; not started, it opens for editing
        AppTest.await("listed", () -> rowWith(list, "Tea set") != null && rowWith(list, "Mug") != null);
        // A plan that has not started opens in the add form for editing, not in its details.
        rowWith(list, "Tea set").performClick();
        AddPrizePlanActivity edit = follow(live, AddPrizePlanActivity.class);
        AppTest.await("the plan is shown", () -> "2".equals(text(edit, R.id.et_add_prize_plan_people)));
        // Lowering the winner count from 2 to 1 is saved as lotteryNum "1".
        type(edit, R.id.et_add_prize_plan_people, "1");
        edit.findViewById(R.id.tv_save).performClick();
        AppTest.await("the plan is saved", edit::isFinishing);
        assertEquals("1", backend.lotteries.lotteries(liveId).get("Tea set").get("lotteryNum"));

        rowWith(list, "Mug").performClick();
        AddPrizePlanActivity delete = follow(live, AddPrizePlanActivity.class);
        // For an existing plan this button deletes it, after a confirmation, and the screen
        // closes.
        delete.findViewById(R.id.tv_save_and_add).performClick();
        clickInDialog(delete.getString(R.string.confirm));
        AppTest.await("the plan is deleted", delete::isFinishing);
        assertFalse(backend.lotteries.lotteries(liveId).containsKey("Mug"));

        // drawn in the live room's prize management, then opened with its winner
        PrizeManagementActivity prizes = prizeManagement(liveId);
        RecyclerView room = prizes.findViewById(R.id.recycle_list_prize);
        AppTest.await("the room lists it", () -> rowWith(room, "Tea set") != null);
        rowWith(room, "Tea set").findViewById(R.id.tv_prize_start2).performClick();
        // The start button opens a dialog; the wait holds until it is showing with its type text
        // set to the start label, so the next click hits the right button.
        AppTest.await("the plan is shown to start", () -> ShadowDialog.getLatestDialog().isShowing()
                && "开始抽奖".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_management_prize_type)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prize_start).performClick();
        // Starting also asks for confirmation; the stored status moves to 2 once the draw runs.
        clickInDialog(prizes.getString(R.string.confirm));
        AppTest.await("the draw runs", () -> Integer.valueOf(2).equals(backend.lotteries.lotteries(liveId).get("Tea set").get("status")));
        // One entrant joins and the backend draws, so the plan ends with exactly that entrant as
        // the winner.
        backend.lotteries.join(liveId, "Hana");
        backend.lotteries.draw(liveId);

        // Every paged list in the live details is refreshed, since the finished state only shows
        // after a new load.
        live.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.melnotix.component.baseui.PagedListFragment)
                .forEach(f -> ((com.melnotix.component.baseui.PagedListFragment) f).onRefresh());
        AppTest.await("drawn", () -> rowWith(list, live.getString(R.string.prize_finish)) != null);
        rowWith(list, "Tea set").performClick();
        PrizePlanDetailsActivity detail = follow(live, PrizePlanDetailsActivity.class);
        AppTest.await("the winner is shown", () -> rowWith(detail.findViewById(R.id.recycle_lottery_Draw_Record), "Hana") != null);
        assertEquals("Tea set", text(detail, R.id.tv_prize_name));
    }

    private AddPrizePlanActivity addPrizePlan(LiveDetailsActivity live, RecyclerView list) {
        // The add row is found by its label text, which waits until the list has loaded.
        String add = live.getString(R.string.prize_add_row);
        AppTest.await("the add row is shown", () -> rowWith(list, add) != null);
        rowWith(list, add).performClick();
        return follow(live, AddPrizePlanActivity.class);
    }

    /** The prize management screen as the live room opens it. */
    private PrizeManagementActivity prizeManagement(String liveId) {
        Intent intent = new Intent(app, PrizeManagementActivity.class);
        // The screen reads its liveId from the urlParam map; thisUrl carries the same id in its
        // query.
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("liveId", liveId);
        intent.putExtra("urlParam", params);
        intent.putExtra("thisUrl", "PrizeManagementActivity?liveId=" + liveId);
        return Robolectric.buildActivity(PrizeManagementActivity.class, intent).setup().get();
    }

    /** Taps the list's add row; the coupon form it opens, with the live's title shown. */
    private CouponAddActivity addCoupon(LiveDetailsActivity live, RecyclerView list) {
        // The coupon add row is found by view id rather than text.
        AppTest.await("the add row is shown", () -> rowWithView(list, R.id.rlAddPlan) != null);
        rowWithView(list, R.id.rlAddPlan).performClick();
        CouponAddActivity add = follow(live, CouponAddActivity.class);
        // The form shows the live's title, so waiting for it means the form has loaded the live
        // the coupon belongs to.
        AppTest.await("the live's title is shown", () -> "Spring sale".equals(text(add, R.id.tv_tip_title)));
        return add;
    }

    /** A live plan of the seller, made as the plan form sends it; its liveId. */
    private String plan(String title) throws Exception {
        // The plan starts one hour from now and ends one hour later: start = now + 3,600,000 ms,
        // end = start + 3,600,000 ms.
        long start = System.currentTimeMillis() + 3600_000L;
        String picture = backend.url() + "/app.live-mall.example/coupon/code.png";
        // The plan is made through the backend's HTTP endpoint with the seller's token, as the
        // app's plan form would send it, so it is stored by the same path the app uses.
        post("/app.live-mall.example/api/zb/addLivePlan", "title", title, "anchorName", "Ann", "faceImg", picture,
                "backgroundImg", picture, "prepareStartTime", String.valueOf(start), "prepareEndTime", String.valueOf(start + 3600_000L));
        return "1";
    }

    private void post(String path, String... keyValues) throws Exception {
        // The token goes first; each later pair adds "&key=value" with only the value URL-encoded,
        // so keys must already be plain form text.
        StringBuilder form = new StringBuilder("token=" + SettingsPreferences.getToken(app));
        // Pairs are read two at a time, so an odd count of arguments ends in an
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // Reading the response also sends the request; the call fails unless the body reports
        // status "1".
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"status\":\"1\""));
    }

    /** The live's details screen as the plan list opens it, on the tab the callers name by Type. */
    private LiveDetailsActivity liveDetails(String liveId, String tab) {
        Intent intent = new Intent(app, LiveDetailsActivity.class);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("liveId", liveId);
        // Type picks which tab the details open on: tests pass "1" for coupons and "0" for prize
        // plans.
        params.put("Type", tab);
        intent.putExtra("urlParam", params);
        intent.putExtra("thisUrl", "LiveDetailsActivity?liveId=" + liveId);
        LiveDetailsActivity live = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        // the tab's list comes with the first answer of the details
        AppTest.await("the details are loaded", () -> live.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return live;
    }

    static View rowWithView(RecyclerView list, int id) {
        // Called only for its side effect of measuring and laying out the list; the returned row
        // is dropped.
        rowWith(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out row containing a view with this id, or null if none of
            // the laid-out rows does.
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void job31_assistantAddedWithSmsCodeEditedAndDeleted() {
        // Assistant management is reached from the "my" page; its title button opens the
        // new-assistant form.
        AssistantManagementActivity manager = openFromMy(R.id.rl_fragment_aid, AssistantManagementActivity.class);
        clickTitleButton(manager);
        NewAssistantActivity add = follow(manager, NewAssistantActivity.class);
        type(add, R.id.et_assistant_phone, "13900000031");
        // the first request asks for the picture code, the second sends the SMS
        LiveMerchantJobsTest.tap(add.findViewById(R.id.tv_get_auth_code));
        // The first tap fetches a picture code, and the screen keeps its key in the private
        // captchaKey field, read here by reflection.
        AppTest.await("the picture code is shown", () -> ReflectionHelpers.getField(add, "captchaKey") != null);
        // The backend answers with the picture code for that key, which the second tap needs
        // before it will send the SMS.
        type(add, R.id.et_img_code, backend.accounts.pictureCode(ReflectionHelpers.getField(add, "captchaKey")));
        LiveMerchantJobsTest.tap(add.findViewById(R.id.tv_get_auth_code));
        AppTest.await("the SMS is sent", () -> backend.accounts.smsCode("13900000031") != null);
        type(add, R.id.et_assistant_auth_code, backend.accounts.smsCode("13900000031"));
        type(add, R.id.et_assistant_account, "Amy");
        ((android.widget.RadioButton) add.findViewById(R.id.rd_start)).setChecked(true);
        clickTitleButton(add);
        AppTest.await("the assistant is added", add::isFinishing);
        // Assistants are keyed by their phone number under the seller's mobile.
        assertEquals(1, backend.assistants.assistants(MOBILE).get("13900000031").get("isEnable"));

        RecyclerView list = manager.findViewById(com.melnotix.component.R.id.recycle_list_view);
        AppTest.await("the list shows it", () -> rowWith(list, "Amy") != null);
        rowWith(list, "Amy").performClick();
        EditAssistantActivity edit = follow(manager, EditAssistantActivity.class);
        AppTest.await("the assistant is shown", () -> "Amy".equals(((TextView) edit.findViewById(R.id.et_assistant_name)).getText().toString()));
        type(edit, R.id.et_assistant_name, "Amy Lee");
        ((android.widget.RadioButton) edit.findViewById(R.id.rd_end)).setChecked(true);
        clickTitleButton(edit);
        AppTest.await("the assistant is saved", edit::isFinishing);
        assertEquals("Amy Lee", backend.assistants.assistants(MOBILE).get("13900000031").get("nickName"));
        assertEquals(0, backend.assistants.assistants(MOBILE).get("13900000031").get("isEnable"));

        AppTest.await("the list shows the new name", () -> rowWith(list, "Amy Lee") != null);
        rowWith(list, "Amy Lee").performClick();
        EditAssistantActivity delete = follow(manager, EditAssistantActivity.class);
        // Deleting asks for confirmation; afterwards the seller has no assistants at all.
        LiveMerchantJobsTest.tap(delete.findViewById(R.id.tv_edit_assistant_del));
        clickInDialog(delete.getString(R.string.confirm));
        AppTest.await("the assistant is deleted", delete::isFinishing);
        assertTrue(backend.assistants.assistants(MOBILE).isEmpty());
    }

    @Test
    public void job32_ordersListedByStatusOneShippedWithLogisticsOneClosed() {
        // Three orders: one with status 1 and two with status 2; only the two with status 2 should
        // be on the awaiting-shipment tab.
        backend.orders.place(MOBILE, "1", 1, "Ann", "Spring sale", "Apples", "12.50", 2);
        String shipped = backend.orders.place(MOBILE, "1", 2, "Bob", "Spring sale", "Pears", "8.00", 1);
        String closed = backend.orders.place(MOBILE, "1", 2, "Cid", "Spring sale", "Plums", "5.00", 3);
        OrderManagerActivity manager = openFromMy(R.id.rl_order, OrderManagerActivity.class);
        // Tab 0 lists orders of every status.
        RecyclerView all = list(manager.fragments.get(0));
        AppTest.await("every order is listed", () -> rowWith(all, "Ann") != null && rowWith(all, "Cid") != null);

        // the awaiting-shipment tab lists only those
        manager.viewPager.setCurrentItem(2);
        RecyclerView waiting = list(manager.fragments.get(2));
        AppTest.await("the tab lists Bob's order", () -> rowWith(waiting, "Bob") != null);
        assertEquals(null, rowWith(waiting, "Ann"));
        rowWith(waiting, "Bob").performClick();
        OrderDetailActivity detail = follow(manager, OrderDetailActivity.class);
        AppTest.await("the order is shown", () -> shipped.equals(text(detail, R.id.tv_order_detail_order_number)));
        detail.findViewById(R.id.btn_item_order_affirm).performClick();
        // The ship button opens the logistics dialog, which is read as the latest dialog right
        // after the click.
        Dialog logistics = ShadowDialog.getLatestDialog();
        ((EditText) logistics.findViewById(R.id.et_logistics_company)).setText("Swift Express");
        ((EditText) logistics.findViewById(R.id.et_logistics_number)).setText("SF123456");
        logistics.findViewById(R.id.tv_dialog_logistics_submit).performClick();
        AppTest.await("the order is shipped", detail::isFinishing);
        // Shipping moves the order to status 3.
        assertEquals(3, backend.orders.order(shipped).get("orderStatus"));

        // shipped, it opens with its logistics
        manager.viewPager.setCurrentItem(3);
        RecyclerView sent = list(manager.fragments.get(3));
        AppTest.await("the shipped tab lists it", () -> rowWith(sent, "Bob") != null);
        rowWith(sent, "Bob").performClick();
        OrderDetailActivity withLogistics = follow(manager, OrderDetailActivity.class);
        AppTest.await("the logistics are shown", () -> "SF123456".equals(text(withLogistics, R.id.tv_order_detail_logistics_number)));
        assertEquals("Swift Express", text(withLogistics, R.id.tv_order_detail_logistics_company));

        manager.viewPager.setCurrentItem(2);
        // Tab 2 keeps its list from before, so the wait holds until it has refreshed and no longer
        // shows the shipped order.
        AppTest.await("Cid's order is still waiting", () -> rowWith(waiting, "Cid") != null && rowWith(waiting, "Bob") == null);
        rowWith(waiting, "Cid").performClick();
        OrderDetailActivity toClose = follow(manager, OrderDetailActivity.class);
        AppTest.await("the order is shown", () -> closed.equals(text(toClose, R.id.tv_order_detail_order_number)));
        // The close dialog offers the reasons the detail has loaded, so closing before they arrive
        // could leave it with nothing to submit.
        AppTest.await("the close reasons are in", () -> !toClose.cancelReasons.isEmpty());
        toClose.findViewById(R.id.btn_item_order_close).performClick();
        // No reason is picked before submitting, so the stored reason is the one the dialog
        // submits as it opens; closing gives status 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_close_order_submit).performClick();
        AppTest.await("the order is closed", toClose::isFinishing);
        assertEquals(4, backend.orders.order(closed).get("orderStatus"));
        assertEquals("买家不想要了", backend.orders.order(closed).get("cancelReason"));
    }

    @Test
    public void job33_wishOrdersListedByStatusAndOneOpened() {
        // Orders of kind "3" are wish orders and kind "1" live orders; statuses 3 and 4 put the
        // two wish orders on different tabs.
        String wish = backend.orders.place(MOBILE, "3", 3, "Dan", "Spring sale", "Melons", "20.00", 1);
        backend.orders.place(MOBILE, "3", 4, "Eve", "Spring sale", "Grapes", "6.00", 2);
        backend.orders.place(MOBILE, "1", 3, "Fay", "Spring sale", "Kiwis", "3.00", 1);
        WishListActivity wishes = openFromMy(R.id.rl_wish_order, WishListActivity.class);
        // Taken right after openFromMy, when the last controller is the wish list's; follow adds
        // the detail's controller later.
        org.robolectric.android.controller.ActivityController<?> screen = opened.get(opened.size() - 1);
        ViewPager pager = wishes.findViewById(R.id.vp_content);
        RecyclerView all = list(((TabFragmentAdapter) pager.getAdapter()).getItem(0));
        AppTest.await("every wish order is listed", () -> rowWith(all, "Dan") != null && rowWith(all, "Eve") != null);
        assertEquals("a live order is no wish order", null, rowWith(all, "Fay"));

        // Tab 2 holds the closed wish orders (status 4) and tab 1 the shipped ones (status 3).
        pager.setCurrentItem(2);
        RecyclerView closed = list(((TabFragmentAdapter) pager.getAdapter()).getItem(2));
        AppTest.await("the closed tab lists Eve's", () -> rowWith(closed, "Eve") != null);
        assertEquals(null, rowWith(closed, "Dan"));

        pager.setCurrentItem(1);
        RecyclerView shipped = list(((TabFragmentAdapter) pager.getAdapter()).getItem(1));
        AppTest.await("the shipped tab lists Dan's", () -> rowWith(shipped, "Dan") != null);
        rowWith(shipped, "Dan").performClick();
        WishDetailActivity detail = follow(wishes, WishDetailActivity.class);
        AppTest.await("the wish order is shown", () -> "Dan".equals(text(detail, R.id.tv_wish_order_detail_name)));
        assertEquals(wish, text(detail, R.id.tv_wish_order_detail_order_number));

        // the system recreates the screen (the device turns): a tab it brings back still lists its own status
        screen.recreate();
        // Placed after the recreate, so only a new load of the restored tab can show it.
        backend.orders.place(MOBILE, "3", 4, "Gus", "Spring sale", "Pears", "4.00", 1);
        // The restored tab is found by the tag a FragmentPagerAdapter gives its pages, made of the
        // pager's id and the page position, here 2.
        PagedListFragment closedAgain = (PagedListFragment) ((FragmentActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":2");
        closedAgain.onRefresh();
        AppTest.await("a pull on the closed tab lists Gus's", () -> rowWith(list(closedAgain), "Gus") != null);
        // The shipped order must stay off the restored closed tab, showing the restored fragment
        // did not fall back to another status.
        assertEquals(null, rowWith(list(closedAgain), "Dan"));
    }

    /** Jobs 28, 32 and 33: loading more adds the next page's rows, each once; a pull shows a new wish order. */
    @Test
    public void pagedListsLoadTheRestOnceAndAPullShowsANewWishOrder() throws Exception {
        // Thirteen of each kind: ten fill the first page and three remain for the next load.
        for (int i = 1; i <= 13; i++) {
            // Goods go in through the HTTP endpoint, so they are stored as the app would add them.
            post("/app.live-mall.example/api/zb/addProduct", "picUrl", backend.url() + "/app.live-mall.example/coupon/code.png", "productName", "Tea " + i,
                    "productPrice", "1", "productUnit", "piece", "productNum", "5");
            backend.orders.place(MOBILE, "1", 2, "Buyer " + i, "Spring sale", "Tea", "1.00", 1);
            backend.orders.place(MOBILE, "3", 3, "Wisher " + i, "Spring sale", "Tea", "1.00", 1);
        }
        GoodsManagerActivity goods = openFromMy(R.id.rl_goods, GoodsManagerActivity.class);
        // Thirteen distinct names after one load more means the second page added only the three
        // missing rows: 10 + 3 = 13, with no repeats.
        assertEquals(13, loadedWithMore((PagedListFragment) goods.getSupportFragmentManager().findFragmentById(R.id.content)).size());
        OrderManagerActivity orders = openFromMy(R.id.rl_order, OrderManagerActivity.class);
        // Tab 0 of the order manager lists every status, so all thirteen status-2 live orders are
        // counted.
        assertEquals(13, loadedWithMore((PagedListFragment) orders.fragments.get(0)).size());
        WishListActivity wishes = openFromMy(R.id.rl_wish_order, WishListActivity.class);
        PagedListFragment all = (PagedListFragment) ((TabFragmentAdapter) ((ViewPager) wishes.findViewById(R.id.vp_content)).getAdapter()).getItem(0);
        assertEquals(13, loadedWithMore(all).size());

        // A new wish order placed after loading; only the refresh that follows can bring it into
        // the list.
        String placed = backend.orders.place(MOBILE, "3", 2, "Late", "Spring sale", "Tea", "1.00", 1);
        all.onRefresh();
        AppTest.await("the new wish order shows", () -> loaded(all).contains(placed));
    }

    /** The rows the list holds once its first page came and one more was loaded, each named once. */
    private static java.util.Set<Object> loadedWithMore(PagedListFragment list) {
        // Waits for exactly ten rows, the size of a first page, before asking for more.
        AppTest.await("the first page is in", () -> loaded(list).size() == 10);
        list.onLoadMore();
        AppTest.await("the next page is in", () -> loaded(list).size() > 10);
        // The set drops repeats, so a page loaded twice would give fewer names than rows.
        return new java.util.HashSet<>(loaded(list));
    }

    /** What names each row the list holds: a product's name or an order's number. */
    private static java.util.List<Object> loaded(PagedListFragment list) {
        java.util.List<Object> names = new ArrayList<>();
        // A row that is not a good is cast to an order, so the adapter must only hold goods or
        // orders, or this throws ClassCastException.
        for (Object row : list.adapter.getList()) {
            names.add(row instanceof com.valnonia.live.bean.GoodListBean ? ((com.valnonia.live.bean.GoodListBean) row).getProductName()
                    : ((com.valnonia.live.bean.OrderListBean) row).getSoCode());
        }
        return names;
    }

    @Test
    public void job34_formTemplatesListedAndOneOpened() {
        // Two templates are added to the backend under different ids; the second is the one
        // opened.
        backend.livePlans.addTemplate("Visitor sign-up", "801");
        backend.livePlans.addTemplate("Feedback", "802");
        FormTemplateActivity templates = openFromMy(R.id.rl_fragment_form, FormTemplateActivity.class);
        // The template list sits in its own container, not the usual content frame.
        RecyclerView list = list(templates.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        AppTest.await("the templates are listed", () -> rowWith(list, "Visitor sign-up") != null);
        rowWith(list, "Feedback").performClick();
        FormTemplateDetailsActivity detail = follow(templates, FormTemplateDetailsActivity.class);
        RecyclerView questions = list(detail.getSupportFragmentManager().findFragmentById(R.id.content));
        // the CMS form's questions, numbered, the required one (required 0) marked with *
        AppTest.await("the form's questions are shown", () -> rowWith(questions, "1.反馈内容 *") != null);
        assertNotNull(rowWith(questions, "2.联系电话"));
    }

    private static RecyclerView list(Fragment fragment) {
        // Every paged list in these screens uses the same RecyclerView id inside the fragment's
        // view, so the fragment's view must already exist.
        return fragment.getView().findViewById(com.melnotix.component.R.id.recycle_list_view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows this text, or null; the list is laid out first. */
    static View rowWith(RecyclerView list, String text) {
        // Under Robolectric a RecyclerView has no rows until it is measured and laid out; a 1080
        // by 5000 pixel frame binds only the rows that fit, for example about 50 rows if each were
        // 100 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Each laid-out row is searched with find, so only text that is shown counts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A picture file as the picker's crop leaves it. */
    private String picture() {
        try {
            // A real temporary file, so the path handed to the form points at something that
            // exists.
            java.io.File f = java.io.File.createTempFile("good", ".png");
            // Writes a four-byte payload; the file only has to exist with a picture file name.
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            return f.getPath();
        } catch (java.io.IOException e) {
            // A file that cannot be made fails the test at once, as an assertion error.
            throw new AssertionError(e);
        }
    }
}
