/*
 * Drives the account screens through Robolectric against a fresh StandInBackend per test, started
 * in setUp and stopped, along with every opened screen, in tearDown. Screens are reached as the
 * app reaches them. A host screen or a page row starts an intent, awaitNext waits until that
 * intent heads the started stack and takes it, and open builds the screen from it and records it
 * for cleanup. Text is typed and clicks are performed directly on views. The codes a user would
 * read, picture and SMS codes, are read from the backend's accounts. Outcomes are checked through
 * the stored token, toasts, the text shown and the logins the backend accepts afterwards.
 */
package com.valnonia.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.valnonia.backend.StandInBackend;
import com.valnonia.home.activity.MainActivity;
import com.valnonia.home.launcher.LauncherActivity;
import com.valnonia.live.mian.LiveMyActivity;
import com.valnonia.loginsdk.api.ConstansApi;
import com.valnonia.loginsdk.api.ValnoniaAPIFactory;
import com.valnonia.loginsdk.auth.H5AuthActivity;
import com.valnonia.testing.AppTest;
import com.valnonia.userCenter.adapter.TrustedDeviceAdapter;
import com.valnonia.userCenter.auth.ExternalAppAuthActivity;
import com.valnonia.userCenter.verifycode.PicCodeDialog;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 11 to 18: the account screens, started as the app starts them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * setUp starts a new backend for every test, so users, codes and devices added in one test
     * never reach another.
     */
    private StandInBackend backend;
    /**
     * Every screen opened through open(); tearDown hands this list to AppTest.close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTest.startBackend();
    }

    @After
    public void tearDown() {
        // Screens are closed first, while the backend still answers; then the backend stops and
        // its property is cleared.
        AppTest.close(opened);
        AppTest.stop(backend);
    }

    /** The screen the intent opens, created and shown. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return AppTest.open(opened, Robolectric.buildActivity(screen, intent));
    }

    /** A screen to start others from, as any page of the app does. */
    private LoginSuccessActivity host() {
        // An empty intent is enough, since the host serves only as a screen to start others from.
        return open(LoginSuccessActivity.class, new Intent());
    }

    /** The screen a page link opens: the intent startClass builds from another screen. */
    private <T extends Activity> T link(Class<T> screen) {
        LoginSuccessActivity host = host();
        // startClass gets the target's simple class name and a null second argument; the screen it
        // starts is then awaited and shown.
        host.startClass(screen.getSimpleName(), null);
        return open(screen, awaitNext(host, screen));
    }

    /**
     * Waits for this screen to be the newest one started, and takes it. Robolectric keeps the started
     * screens of the whole app on one stack, newest first, so each step takes every screen it starts:
     * one left there would be taken by a later wait that looks before its own screen has started.
     */
    private static Intent awaitNext(Activity from, Class<?> screen) {
        // The wait peeks rather than takes, so while the top started intent names another class it
        // is left in place and waiting goes on; the intent is removed only once it matches.
        AppTest.await(screen.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return AppTest.nextStarted(from);
    }

    /**
     * setText is called directly, with no key events, so any text watcher sees one whole change.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener as a tap would, on the calling thread.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The account safety page, from the my page's row. */
    private AccountSafetyActivity safetyPage() {
        LiveMyActivity my = link(LiveMyActivity.class);
        click(my, R.id.rl_account_safety);
        return open(AccountSafetyActivity.class, awaitNext(my, AccountSafetyActivity.class));
    }

    /** The screen a row of the account safety page opens. */
    private <T extends Activity> T row(AccountSafetyActivity safety, int id, Class<T> screen) {
        click(safety, id);
        return open(screen, awaitNext(safety, screen));
    }

    /** A bound or changed mobile: the page shows the new number, and after the success toast's 2 s the screen goes back to it. */
    private static void backTo(AccountSafetyActivity safety, Activity from, String mobile) {
        // First waits for the page's mobile field to show the masked number, then moves the clock
        // forward 2 seconds so the delayed return fires and its intent can be taken.
        AppTest.await("the page shows " + mobile, () -> text(safety, R.id.tv_mobile).equals(mobile));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        awaitNext(from, AccountSafetyActivity.class);
    }

    private static String toast() {
        // A custom toast view is read from its tv_view text; a plain toast falls back to
        // getTextOfLatestToast, and with no toast at all String.valueOf yields "null".
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? String.valueOf(ShadowToast.getTextOfLatestToast())
                : ((TextView) view.findViewById(com.melnotix.base.R.id.tv_view)).getText().toString();
    }

    private static String token() {
        // The tests treat an empty stored token as logged out.
        return SettingsPreferences.getToken(RuntimeEnvironment.getApplication());
    }

    /**
     * The picture code the screen shows: once the stand-in's picture has replaced the grey
     * placeholder, the code the stand-in drew in it.
     */
    private String shownCode(View picture) {
        // A BitmapDrawable in the image shows that the backend's picture has arrived; only then is
        // the code read.
        AppTest.await("the picture code shown", () -> ((ImageView) picture).getDrawable() instanceof BitmapDrawable);
        // Picture codes are held per device ID, the one ScreenUtils reports for this app.
        return backend.accounts.pictureCode(ScreenUtils.getDeviceId());
    }

    private String shownCode(Activity screen) {
        return shownCode(screen.findViewById(R.id.iv_verify));
    }

    /** Types the picture code the dialog shows and confirms it. */
    private void answer(PicCodeDialog dialog) {
        ((TextView) dialog.findViewById(R.id.et_pic_code_input)).setText(shownCode(dialog.findViewById(R.id.iv_pic_code)));
        dialog.findViewById(R.id.tv_pic_code_ok).performClick();
    }

    private String awaitSms(String mobile) {
        // The backend records the code it would text, so polling until it appears also waits out
        // the screen's request.
        AppTest.await("SMS code sent to " + mobile, () -> backend.accounts.smsCode(mobile) != null);
        return backend.accounts.smsCode(mobile);
    }

    /** Whether the stand-in lets this mobile log in with this password. */
    private boolean canLogIn(String mobile, String password) {
        try {
            // token throws StandInBackend.Failure for a refused login; any other exception still
            // propagates.
            backend.accounts.token(mobile, password);
            return true;
        } catch (StandInBackend.Failure e) {
            return false;
        }
    }

    /** The login screen as a page needing a login opens it, switched to the password. */
    private UserLoginActivity passwordLoginScreen() {
        LoginSuccessActivity host = host();
        host.goToLoginActivity();
        UserLoginActivity login = open(UserLoginActivity.class, awaitNext(host, UserLoginActivity.class));
        // The login screen starts without the password fields; this toggle switches to them, as
        // the SMS test, which skips it, shows.
        click(login, R.id.user_change_login);
        return login;
    }

    private static void logIn(UserLoginActivity login, String mobile, String password) {
        type(login, R.id.username_edt, mobile);
        type(login, R.id.pwd_edt, password);
        click(login, R.id.user_login_btn);
    }

    /**
     * Job 11: an empty phone and a wrong password are refused; after three wrong ones the account
     * asks for the picture code, and with it the password logs in and the session is stored.
     */
    @Test
    public void passwordLoginWithPictureCodeWhenAsked() {
        backend.accounts.addUser("13800000011", "secret1", "Ann");
        UserLoginActivity login = passwordLoginScreen();
        logIn(login, "", "secret1");
        // An empty mobile shows the name tip on the screen, and the password is never checked.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_show_tip_name).getVisibility());
        for (int i = 0; i < 3; i++) {
            // Resetting each round makes the await see this attempt's toast rather than the one
            // left over from the previous attempt.
            ShadowToast.reset();
            logIn(login, "13800000011", "wrong12");
            AppTest.await("wrong password refused", () -> toast().equals("账号或密码错误"));
        }
        // Three refusals store no token.
        assertEquals("", token());

        logIn(login, "13800000011", "secret1");
        // With the right password, the fourth attempt is sent to the safety verify screen instead
        // of logging in straight away.
        SafeVerifyActivity verify = open(SafeVerifyActivity.class, awaitNext(login, SafeVerifyActivity.class));
        type(verify, R.id.et_pic_code, shownCode(verify));
        click(verify, R.id.tv_confirm);
        AppTest.await("logged in", () -> !token().isEmpty());
        assertEquals("13800000011", SettingsPreferences.getUserMobile(login));
        // Taking the main screen's intent also keeps it off the shared stack, so later waits
        // cannot pick it up.
        awaitNext(login, MainActivity.class);
    }

    /**
     * Job 12: a new number logs in by SMS code, which registers it; it then sets its password
     * through "forgot password" and is logged in with it.
     */
    @Test
    public void smsRegisterThenSetPassword() {
        String mobile = "13800000012";
        LoginSuccessActivity host = host();
        host.goToLoginActivity();
        UserLoginActivity login = open(UserLoginActivity.class, awaitNext(host, UserLoginActivity.class));
        type(login, R.id.username_edt, mobile);
        click(login, R.id.tv_login_auth_code);
        // Asking for an SMS code opens the picture code dialog first; answering it lets the SMS
        // request go out.
        answer(login.picCodeDialog);
        type(login, R.id.et_login_auth_code, awaitSms(mobile));
        click(login, R.id.user_login_btn);
        AppTest.await("registered and logged in", () -> !token().isEmpty());
        awaitNext(login, MainActivity.class);

        // The same host opens login again; the earlier main screen intent was taken above, so this
        // wait finds the new one.
        host.goToLoginActivity();
        login = open(UserLoginActivity.class, awaitNext(host, UserLoginActivity.class));
        click(login, R.id.forget_pwd);
        InputPhoneActivty phone = open(InputPhoneActivty.class, awaitNext(login, InputPhoneActivty.class));
        type(phone, R.id.ed_phone, mobile);
        click(phone, R.id.tv_next);
        InputVerifyCodeActivty code = open(InputVerifyCodeActivty.class, awaitNext(phone, InputVerifyCodeActivty.class));
        click(code, R.id.bt_getVerfy);
        answer(code.picCodeDialog);
        type(code, R.id.ed_sms_verify, awaitSms(mobile));
        click(code, R.id.tv_next);
        UnLoginSetPwdActivity setPwd = open(UnLoginSetPwdActivity.class, awaitNext(code, UnLoginSetPwdActivity.class));
        type(setPwd, R.id.ed_login_pwd, "chosen1");
        type(setPwd, R.id.ed_again_login_pwd, "chosen1");
        // The token from the SMS registration is kept so the new login can be told apart from it.
        String registered = token();
        click(setPwd, R.id.tv_next);
        // Done only when a different token is stored and the set-password screen has finished.
        AppTest.await("logged in again", () -> !token().equals(registered) && setPwd.isFinishing());
        assertTrue(canLogIn(mobile, "chosen1"));
    }

    /** Job 13: an account with no mobile binds one from the account safety page, with the picture and SMS codes. */
    @Test
    public void bindMobile() throws Exception {
        AppTest.loggedIn(backend, "ann13");
        AccountSafetyActivity safety = safetyPage();
        // The page's own account request fills the mobile field before the row is clicked.
        AppTest.await("no mobile yet", () -> text(safety, R.id.tv_mobile).equals("未绑定"));
        BindMobileActivity bind = row(safety, R.id.ll_mobile, BindMobileActivity.class);
        type(bind, R.id.et_tel, "13900000013");
        type(bind, R.id.et_pic_code, shownCode(bind));
        click(bind, R.id.btn_send_sms_code);
        type(bind, R.id.et_sms_code, awaitSms("13900000013"));
        click(bind, R.id.tv_confirm);
        // The page shows the bound number with its middle four digits starred.
        backTo(safety, bind, "139****0013");
        // The newly bound number now logs in with the password that loggedIn set.
        assertTrue(canLogIn("13900000013", "secret1"));
    }

    /** Job 14: step 1 proves the new number, step 2 the old one, and the account moves to the new number. */
    @Test
    public void changeMobileInTwoSteps() throws Exception {
        AppTest.loggedIn(backend, "13800000014");
        AccountSafetyActivity safety = safetyPage();
        AppTest.await("the mobile shown", () -> text(safety, R.id.tv_mobile).equals("138****0014"));
        // With a mobile already shown, the same row opens the change flow rather than the bind
        // screen.
        ChangeMobileStep1Activity step1 = row(safety, R.id.ll_mobile, ChangeMobileStep1Activity.class);
        type(step1, R.id.et_new_tel, "13900000014");
        type(step1, R.id.et_pic_code, shownCode(step1));
        click(step1, R.id.btn_send_sms_code);
        type(step1, R.id.et_sms_code, awaitSms("13900000014"));
        click(step1, R.id.tv_next_step);
        ChangeMobileStep2Activity step2 = open(ChangeMobileStep2Activity.class, awaitNext(step1, ChangeMobileStep2Activity.class));
        type(step2, R.id.et_pic_code, shownCode(step2));
        click(step2, R.id.btn_send_sms_code);
        // The second code goes to the old number, proving the account still holds it.
        type(step2, R.id.et_sms_code, awaitSms("13800000014"));
        click(step2, R.id.tv_confirm);
        backTo(safety, step2, "139****0014");
        assertTrue(canLogIn("13900000014", "secret1"));
    }

    /**
     * Job 15: the account asks for the SMS safety check at login; after it the user changes the
     * password, which ends the session and opens the login screen.
     */
    @Test
    public void safetyVerifyThenChangePassword() throws Exception {
        String mobile = "13800000015";
        backend.accounts.addUser(mobile, "secret1", "Eve");
        // This sends the account's next password login through the SMS safety check.
        backend.accounts.askVerify(mobile, "2000");
        UserLoginActivity login = passwordLoginScreen();
        logIn(login, mobile, "secret1");
        SafeVerifyActivity verify = open(SafeVerifyActivity.class, awaitNext(login, SafeVerifyActivity.class));
        type(verify, R.id.et_pic_code, shownCode(verify));
        click(verify, R.id.btn_send_sms_code);
        type(verify, R.id.et_sms_code, awaitSms(mobile));
        click(verify, R.id.tv_confirm);
        AppTest.await("verified and logged in", () -> !token().isEmpty());
        awaitNext(login, MainActivity.class);

        // A new host, my page and safety page are opened; they use the session stored by the login
        // above.
        SafeChangePwdActivity change = row(safetyPage(), R.id.tv_change_pwd, SafeChangePwdActivity.class);
        type(change, R.id.ed_pwd, "secret1");
        type(change, R.id.ed_newpwd, "secret2");
        type(change, R.id.ed_newpwd_confirm, "secret2");
        click(change, R.id.ok_btn);
        // Changing the password sends the user to the login screen, and the token is cleared.
        awaitNext(change, UserLoginActivity.class);
        assertEquals("", token());
        // The backend accepts the new password afterwards.
        assertTrue(canLogIn(mobile, "secret2"));
    }

    /** Job 16: the trusted devices are listed, and a deleted one leaves the list. */
    @Test
    public void trustedDevicesListAndDelete() throws Exception {
        AppTest.loggedIn(backend, "13800000016");
        backend.accounts.addTrustedDevice("13800000016", "pad-1", "Tablet", "MatePad");
        backend.accounts.addTrustedDevice("13800000016", "phone-1", "Phone", "Mi 9");
        // The devices exist in the backend before the screen loads, so its first request returns
        // both.
        TrustedDeviceActivity screen = row(safetyPage(), R.id.tv_trusted_device, TrustedDeviceActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_trusted_device);
        TrustedDeviceAdapter adapter = (TrustedDeviceAdapter) list.getAdapter();
        // Rows are read only after the list request has filled the adapter.
        AppTest.await("devices listed", () -> adapter.getListSize() == 2);
        // The first row holds the first device added.
        assertEquals("Tablet", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation; the common dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.melnotix.component.R.id.common_dialog_right).performClick();
        AppTest.await("device deleted", () -> adapter.getListSize() == 1);
        // The device left is the second one added.
        assertEquals("phone-1", adapter.getList().get(0).getDeviceId());
    }

    /**
     * Job 17: an outside app asks through the login SDK; the user logs in first, then authorizes,
     * and the app's entry screen gets the sign-in code; an app the service doesn't know is refused.
     */
    @Test
    public void authorizeExternalApp() {
        backend.accounts.addUser("13800000017", "secret1", "Kim");
        backend.accounts.addApp("partner-1", "Partner Shop", "");
        Application app = RuntimeEnvironment.getApplication();
        // the app is installed: its package is the one the SDK looks for
        assertTrue(ValnoniaAPIFactory.createAPI(app, "partner-1").sendAuthReq());

        // sendAuthReq started its screen from the application, so the intent is taken from the
        // application's started list.
        ExternalAppAuthActivity ask = sdkOpens(ExternalAppAuthActivity.class);
        // No one is logged in yet, so the auth screen first sends the user to log in.
        UserLoginActivity login = open(UserLoginActivity.class, awaitNext(ask, UserLoginActivity.class));
        click(login, R.id.user_change_login);
        logIn(login, "13800000017", "secret1");
        // After login the auth screen opens again, now with a session.
        ExternalAppAuthActivity auth = open(ExternalAppAuthActivity.class, awaitNext(login, ExternalAppAuthActivity.class));
        // The screen is ready once the app name from the backend is shown and the authorize button
        // is visible.
        AppTest.await("app shown", () -> "Partner Shop".equals(((TextView) auth.findViewById(R.id.tv_appName)).getText().toString())
                && auth.findViewById(R.id.tv_auth).getVisibility() == View.VISIBLE);
        click(auth, R.id.tv_auth);
        // A known app gets errCode 1 and a code the backend issued for partner-1.
        assertPartnerGets(auth, 1, "partner-1");

        // an app the service doesn't know is refused
        assertTrue(ValnoniaAPIFactory.createAPI(app, "partner-x").sendAuthReq());
        ExternalAppAuthActivity unknown = sdkOpens(ExternalAppAuthActivity.class);
        // The unknown app is still offered the button; the refusal comes back in the result as
        // errCode -1 with no code.
        AppTest.await("auth offered", () -> unknown.findViewById(R.id.tv_auth).getVisibility() == View.VISIBLE);
        click(unknown, R.id.tv_auth);
        assertPartnerGets(unknown, -1, null);
    }

    /** Job 17 without the app: the SDK's web page opens the service's authorization page, and its redirect carries the code. */
    @Test
    public void authorizeExternalAppOnTheWeb() throws Exception {
        backend.accounts.addUser("13800000017", "secret1", "Kim");
        backend.accounts.addApp("partner-1", "Partner Shop", "");
        Application app = RuntimeEnvironment.getApplication();
        // no launcher for the app's package: the SDK finds no app
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, LauncherActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // One pass for a known app ID and one for an unknown one; known decides the expected
        // result.
        for (String appId : new String[]{"partner-1", "partner-x"}) {
            boolean known = appId.equals("partner-1");
            assertTrue(ValnoniaAPIFactory.createAPI(app, appId).sendAuthReq());
            H5AuthActivity web = sdkOpens(H5AuthActivity.class);
            // the engine's part: load the page, send its form as its script fills it, follow the redirect
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            String page = shadowOf(view).getLastLoadedUrl();
            assertEquals(backend.url() + "/m.shop.example/#/oauth2/authorize?appId=" + appId + "&appPackageName=" + app.getPackageName(), page);
            // Redirects are not followed, so the Location header of the authorize POST can be
            // passed to the screen's WebViewClient as the web engine would pass it.
            OkHttpClient engine = new OkHttpClient.Builder().followRedirects(false).build();
            try (Response r = engine.newCall(new Request.Builder().url(page).build()).execute()) {
                assertTrue(r.isSuccessful());
            }
            FormBody form = new FormBody.Builder().add("uc_ua", "13800000017").add("uc_pa", "secret1")
                    .add("appId", Uri.parse(Uri.parse(page).getFragment()).getQueryParameter("appId")).build();
            // oauth2/authorize is resolved against the page URL, so the form goes to the same host
            // and path prefix.
            try (Response r = engine.newCall(new Request.Builder().url(HttpUrl.get(page).resolve("oauth2/authorize")).post(form).build()).execute()) {
                // The redirect must be claimed by the screen's client; handling it is what sends
                // the result to the partner.
                assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, r.header("Location")));
            }
            assertPartnerGets(web, known ? 1 : -1, known ? appId : null);
        }
    }

    /** The screen the partner's sendAuthReq started, as the system resolves its intent. */
    private <T extends Activity> T sdkOpens(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager, as the system would, must land on the expected
        // screen.
        assertEquals(screen.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        return open(screen, intent);
    }

    /** The partner's entry screen got this result, with a code the stand-in issued for this app (or none). */
    private void assertPartnerGets(Activity from, int errCode, String codeFor) {
        Intent[] result = new Intent[1];
        // The one-element array carries the taken intent out of the lambda; each poll removes the
        // intent it takes.
        AppTest.await("result sent to the partner", () -> (result[0] = AppTest.nextStarted(from)) != null);
        // The partner's entry screen is named by the package name followed by
        // ConstansApi.CALLBACK_URL.
        assertEquals(from.getPackageName() + ConstansApi.CALLBACK_URL, result[0].getComponent().getClassName());
        // A missing errCode reads as 0, which matches neither expected value.
        assertEquals(errCode, result[0].getIntExtra("errCode", 0));
        // appOfCode maps the returned code to the app it was issued for; null is expected when no
        // code was issued.
        assertEquals(codeFor, backend.accounts.appOfCode(result[0].getStringExtra("authCode")));
    }

    /** Job 18: after login the live home opens the login success page, which leads home. */
    @Test
    public void loginSuccessPage() {
        backend.accounts.addUser("13800000018", "secret1", "Lee");
        com.valnonia.home.activity.LiveHomeActivity home = link(com.valnonia.home.activity.LiveHomeActivity.class);
        // With no session, the live home sends the user to the login screen.
        UserLoginActivity login = open(UserLoginActivity.class, awaitNext(home, UserLoginActivity.class));
        click(login, R.id.user_change_login);
        logIn(login, "13800000018", "secret1");
        // the login screen goes home at once, the live home opens the success page when its auth answers
        LoginSuccessActivity success = open(LoginSuccessActivity.class, awaitNext(home, LoginSuccessActivity.class));
        // The login screen's own move to the main screen is taken here, so it cannot satisfy the
        // later wait on the success page.
        awaitNext(login, MainActivity.class);
        click(success, R.id.tv_login_success_jump);
        awaitNext(success, MainActivity.class);
        // Leading home also finishes the success page.
        assertTrue(success.isFinishing());
    }
}
