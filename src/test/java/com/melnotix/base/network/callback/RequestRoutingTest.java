/*
 * Drives UserApi requests against a StandInBackend under Robolectric and checks which BaseCallback
 * path each answer takes. setUp starts the backend, points JsonParser at it through a system
 * property, adds one account and registers the test on EventBus; tearDown undoes each step. The
 * DialogView records the loading dialog, its closing and error toasts in shown. The ModelCallback
 * and the EventBus subscriber put their results in results, and await pumps the main looper until
 * closeDialog marks the request finished.
 */
package com.melnotix.base.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.melnotix.base.R;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.holder.TextHolder;
import com.melnotix.base.ui.DialogView;
import com.valnonia.backend.StandInBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job 38: a request through UserApi and JsonParser reaches the stand-in, and BaseCallback routes the answer. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoutingTest {

    private StandInBackend backend;
    private final List<String> shown = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * Set by closeDialog and reset by await, so each await waits for exactly one request.
     */
    private boolean finished;

    /** The screen side of a request: records the toasts and the loading dialog. */
    private final DialogView view = new DialogView() {
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void showDialog(String msg, boolean canC) { shown.add("dialog"); }
        public void closeDialog() { shown.add("closed"); finished = true; }
        public void showCommonDialog(String t, String c, String l, String r, View.OnClickListener a, View.OnClickListener b) { }
        public void closeCommonDialog() { }
        public void toast(String msg, int status) { }
        public void toastInfo(String msg) { }
        public void toastError(String msg) { shown.add("error:" + msg); }
        public void toastWarning(String msg) { }
        public void toastSuccess(String msg) { }
    };

    private final ModelCallback<UserEntity> callback = new ModelCallback<UserEntity>(new UserEntity(), view) {
        @Override
        public void onSuccess(UserEntity response, int id) {
            results.add(response);
        }
    };

    /**
     * Receives the TextHolder posted for an expired session, so it lands in results in the same
     * order as successful answers.
     */
    @Subscribe
    public void onExpired(TextHolder holder) {
        results.add(holder);
    }

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The value returned by start(0) is set before any request is made, so UserApi calls made
        // through JsonParser go to this backend.
        System.setProperty(JsonParser.BACKEND_PROPERTY, backend.start(0));
        backend.accounts.addUser("13800000001", "secret1", "Ann");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
        System.clearProperty(JsonParser.BACKEND_PROPERTY);
    }

    private void await() throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, idling the main
        // looper each time so that the callback's main-thread work runs.
        for (int i = 0; i < 1000 && !finished; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test if the request never closed its loading dialog within the loop.
        assertTrue("the request ended", finished);
        finished = false;
    }

    @Test
    public void routesSuccessExpiredTokenErrorAndFailedConnection() throws Exception {
        UserApi api = new UserApi(callback);
        api.login("13800000001", "secret1");
        await();
        // Index 0 is the first login's parsed answer; each later index follows the order in which
        // requests reached onSuccess or the subscriber.
        UserEntity user = (UserEntity) results.get(0);
        assertEquals("Ann", user.getName());
        assertNotNull(user.getToken());
        // The loading dialog is shown before the answer is handled.
        assertEquals("dialog", shown.get(0));

        // the session the server gave answers; one it never gave is an expired token, posted on EventBus
        api.getUserInfo(user.getToken());
        await();
        assertEquals("13800000001", ((UserEntity) results.get(1)).getTelephone());
        api.getUserInfo("no-such-token");
        await();
        // results.get(2) is the TextHolder from the EventBus subscriber, not a UserEntity, because
        // the unknown token never reached onSuccess.
        assertEquals("登录已失效，请重新登录", ((TextHolder) results.get(2)).text);

        api.login("13800000001", "wrong");
        await();
        // A wrong password gives an error toast and adds nothing to results, so the size stays 3.
        assertTrue(shown.contains("error:账号或密码错误"));
        assertEquals(3, results.size());

        // nothing listens any more: the failure reaches onConnectFail and its network-error toast
        backend.stop();
        // The new backend's value is never put into the property, so the next request still goes
        // to the stopped one and fails to connect.
        backend = new StandInBackend();
        backend.start(0);
        api.login("13800000001", "secret1");
        await();
        String netError = RuntimeEnvironment.getApplication().getString(R.string.toast_common_system_net_error);
        // The failed connection shows the network-error string resource through toastError.
        assertTrue(shown.contains("error:" + netError));
    }
}
