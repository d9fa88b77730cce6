package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' Callback (not served by the registry): the request's life as
 * com.melnotix.base.api.misc.JsonParser drives it over OkHttp. onBefore, onResponse / onError
 * and onAfter run on the main thread; parseNetworkResponse runs on OkHttp's worker thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
