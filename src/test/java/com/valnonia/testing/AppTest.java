/*
 * Helpers the Robolectric job tests share. startBackend and stop bracket a test by setting and
 * clearing the JsonParser backend property. loggedIn creates an account and stores its token in
 * the app's preferences, as a completed login would. open and close keep a list of shown screens
 * so each one is torn down after the test. await is the common wait: it idles the main looper
 * between checks so that replies arriving on OkHttp's threads get handled there, and answered adds
 * the condition that OkHttp's dispatcher is empty.
 */
package com.valnonia.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.SettingsPreferences;
import com.valnonia.backend.StandInBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** What the job tests share: the stand-in backend behind the app's setting, waiting on the main looper. */
public final class AppTest {

    /** Starts a stand-in backend and points the app's hosts at it. */
    public static StandInBackend startBackend() throws Exception {
        StandInBackend backend = new StandInBackend();
        // Port 0 lets the backend take any free port; the address it returns is what the app reads
        // from the property.
        System.setProperty(JsonParser.BACKEND_PROPERTY, backend.start(0));
        return backend;
    }

    public static void stop(StandInBackend backend) {
        backend.stop();
        System.clearProperty(JsonParser.BACKEND_PROPERTY);
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void await(String what, BooleanSupplier condition) {
        // Up to 1000 rounds of idle, check and 10 ms sleep, about 10 seconds in all before the
        // final assertion.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the last sleep, so one met during that sleep
        // still passes; otherwise the failure message names what was awaited.
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Waits until every request the app sent is answered and its answer handled, with nothing left
     * to run on the main looper (an answer handled there may send the next request, as a screen's
     * chain of calls does). An answer is posted to the main looper before its call counts as done.
     */
    public static void answered() throws Exception {
        // The shared client is read from JsonParser's private static CLIENT field, so get(null)
        // needs no instance; the lookup depends on that field name.
        Field client = JsonParser.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
        // The call counts and an idle looper must hold at the same check, because either alone can
        // be true while work is still pending on the other side.
        await("requests answered", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A user the stand-in knows, logged in as the login screen leaves the app: the session token stored. */
    public static String loggedIn(StandInBackend backend, String mobile) throws Exception {
        // The password is always secret1, and the account tests rely on that when they check
        // logins afterwards.
        backend.accounts.addUser(mobile, "secret1", "Tester");
        String token = backend.accounts.token(mobile, "secret1");
        SettingsPreferences.setToken(RuntimeEnvironment.getApplication(), token);
        SettingsPreferences.setUserMobile(RuntimeEnvironment.getApplication(), mobile);
        return token;
    }

    /** The next screen the activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Shows the screen and keeps it in the test's list, so close() ends it after the test. */
    public static <T extends Activity> T open(List<ActivityController<?>> opened, ActivityController<T> screen) {
        // The screen is listed before setup, so one whose setup fails is still in the list that
        // close walks.
        opened.add(screen);
        return screen.setup().get();
    }

    /** Ends the screens a test opened: closed screens stop listening to the app's events and stop their timers. */
    public static void close(List<ActivityController<?>> opened) {
        for (ActivityController<?> screen : opened) {
            // Screens the test already destroyed are skipped, so each one goes through pause, stop
            // and destroy at most once.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }
}
