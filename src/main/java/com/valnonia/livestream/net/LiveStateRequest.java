/*
 * Reports a live session's state to a remote endpoint. The constructor hands the callback to the
 * base API, and notifyLiveState builds a map of string parameters and posts it through the
 * inherited client.
 */
package com.valnonia.livestream.net;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

/**
 * [上报直播状态]
 */
public final class LiveStateRequest extends BaseNetApi {

    public LiveStateRequest(ModelCallback callback) {
        super(callback);
    }

    public void notifyLiveState(String liveState, String liveId, String token, String openLive) {
        HashMap<String, String> params = new HashMap<>();

        JsonParser.putStringParams(params, "state", liveState);
        JsonParser.putStringParams(params, "liveId", liveId);
        JsonParser.putStringParams(params, "token", token);
        // The openLive argument is sent under the bIsObs key.
        JsonParser.putStringParams(params, "bIsObs", openLive);
        JsonParser.post("https://app.market.example/api/zb/notifyLiveState", params, client);
    }
}
