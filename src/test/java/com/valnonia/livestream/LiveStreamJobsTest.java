package com.valnonia.livestream;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melnotix.base.ui.DialogView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valnonia.backend.StandInBackend;
import com.valnonia.livestream.bean.message.TCChatEntity;
import com.valnonia.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A chat message a viewer sends through LiveRoom reaches the anchor's room listener (IM stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aViewersMessageReachesTheAnchorsListener() throws Exception {
        StandInBackend backend = AppTest.startBackend();
        try {
            String token = AppTest.loggedIn(backend, "13800000021");
            long start = System.currentTimeMillis() + 3600_000L;
            HttpURLConnection plan = (HttpURLConnection) new URL(backend.url() + "/shop.example/api/zb/addLivePlan").openConnection();
            plan.setDoOutput(true);
            plan.getOutputStream().write(("token=" + token + "&title=Chat&anchorName=Ann&faceImg=f&backgroundImg=b&prepareStartTime="
                    + start + "&prepareEndTime=" + (start + 3600_000L)).getBytes(StandardCharsets.UTF_8));
            plan.getInputStream().readAllBytes();

            // the anchor opens room1 (the service hears the live started); its listener records chat
            List<TCChatEntity> heard = new ArrayList<>();
            LiveRoom anchor = new LiveRoom(app);
            anchor.setListener((LiveRoomListener) Proxy.newProxyInstance(LiveRoomListener.class.getClassLoader(),
                    new Class<?>[]{LiveRoomListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onRecvRoomTextMsg")) {
                            heard.add((TCChatEntity) args[0]);
                        }
                        return null;
                    }));
            login("anchor");
            List<String> opened = new ArrayList<>();
            anchor.createIMGroup(2, null, "room1", "1", page(), new LiveRoomListener.CreateRoomCallback() {
                public void onSuccess(String roomId) { opened.add(roomId); }
                public void onError(int errorCode, String errorMsg) { opened.add("error " + errorMsg); }
            });
            AppTest.await("room opened", () -> !opened.isEmpty());
            assertEquals("room1", opened.get(0));

            // a viewer enters the room and says hello
            login("viewer");
            LiveRoom viewer = new LiveRoom(app);
            viewer.enterRoom("room1", "rtmp://127.0.0.1/live/stream1", new TXCloudVideoView(app), new LiveRoomListener.EnterRoomCallback() {
                public void onSuccess() { }
                public void onError(int errorCode, String errorMsg) { throw new AssertionError(errorMsg); }
            });
            viewer.sendRoomTextMsg("hello", new LiveRoomListener.SendTextMsgCallback() {
                public void onSuccess() { }
                public void onError(int errorCode, String errorMsg) { throw new AssertionError(errorMsg); }
            });

            assertEquals(1, heard.size());
            assertEquals("hello", heard.get(0).getContent());
            assertEquals("viewer", heard.get(0).getUserID());
        } finally {
            AppTest.stop(backend);
        }
    }

    private static void login(String user) {
        V2TIMManager.getInstance().login(user, "sig", new V2TIMCallback() {
            public void onSuccess() { }
            public void onError(int code, String desc) { }
        });
    }

    /** The page a request reports to: only its context is asked for. */
    private DialogView page() {
        return (DialogView) Proxy.newProxyInstance(DialogView.class.getClassLoader(), new Class<?>[]{DialogView.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? app : null);
    }
}
