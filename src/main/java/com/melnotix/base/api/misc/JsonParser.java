/*
 * Sends form, query and multipart requests through one shared OkHttpClient and hands results to a
 * BaseCallback on the main thread. Every request passes through route and then execute. execute
 * tags the request with the callback's cancel tag, calls onBefore on the calling thread and
 * enqueues it. On the OkHttp thread the response is checked and parsed by parseNetworkResponse.
 * The result or error is then posted to the main thread, where onResponse or onError is followed
 * by onAfter.
 */
package com.melnotix.base.api.misc;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melnotix.base.network.callback.BaseCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求与 JSON 解析：表单 POST、GET、文件上传、按标签取消，回调在主线程。
 * <p>
 * 设置 {@link #BACKEND_PROPERTY}（如 http://127.0.0.1:8080）后，每个请求改发到该地址，
 * 原主机名作为路径的第一段：https://app.example/api/x.json → http://127.0.0.1:8080/app.example/api/x.json
 */
public class JsonParser {

    /** 系统属性：所有应用主机改指向的后端地址 */
    public static final String BACKEND_PROPERTY = "valnonia.backend";

    private static final Gson GSON = new Gson();
    /**
     * Shared so that cancel can see every call through its dispatcher; connections time out after
     * 15 s and reads after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void putStringParams(Map<String, String> params, String key, String value) {
        if (params != null && key != null && value != null) {
            params.put(key, value);
        }
    }

    public static void post(String url, Map<String, String> params, BaseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // null params sends an empty form; entries with a null key or value are left out.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        execute(new Request.Builder().url(route(url)).post(body.build()), callback);
    }

    public static void get(String url, Map<String, String> params, BaseCallback callback) {
        // route runs before parsing; HttpUrl.get throws IllegalArgumentException for a URL it
        // cannot parse. Query entries are added after any query the URL already has, and unlike in
        // post they are not filtered for null.
        HttpUrl.Builder builder = HttpUrl.get(route(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        execute(new Request.Builder().url(builder.build()).get(), callback);
    }

    /**
     * 多文件上传：files 的键为表单字段名，值为本地文件路径
     */
    public static void postUpLoadFile(String url, Map<String, String> params, Map<String, String> files, BaseCallback callback) {
        MultipartBody.Builder body = multipart(params);
        // files must not be null, though params may be; each file is sent under its map key as
        // application/octet-stream, named by its last path segment.
        for (Map.Entry<String, String> e : files.entrySet()) {
            addFile(body, e.getKey(), e.getValue());
        }
        execute(new Request.Builder().url(route(url)).post(body.build()), callback);
    }

    public static void postUpLoadSingleFile(String url, Map<String, String> params, String path, BaseCallback callback) {
        MultipartBody.Builder body = multipart(params);
        addFile(body, "file", path);
        execute(new Request.Builder().url(route(url)).post(body.build()), callback);
    }

    /**
     * 取消标签为 tag 的请求（BaseCallback 以其 cancelTag 发起请求）
     */
    public static void cancel(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            // A null tag matches nothing. A cancelled call still reaches the callback as onError
            // followed by onAfter.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Running calls are checked too, since a call leaves the queued list once it starts.
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public JsonElement parse(String json) {
        // Gson's JsonParser is named in full because this class has the same simple name; it
        // throws on text that is not valid JSON.
        return com.google.gson.JsonParser.parseString(json);
    }

    public static <T> T parseFromJson(String json, Type type) {
        // type can carry generics, such as a TypeToken type for ResultData of some bean.
        return GSON.fromJson(json, type);
    }

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        return body;
    }

    private static void addFile(MultipartBody.Builder body, String name, String path) {
        File file = new File(path);
        body.addFormDataPart(name, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * 把应用主机改指向 {@link #BACKEND_PROPERTY} 设置的地址（未设置时原样返回）
     */
    public static String route(String url) {
        // Read on every call, so setting or clearing the property affects only later requests.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        return backend.replaceAll("/+$", "") + "/" + (start < 0 ? url : url.substring(start + 3));
    }

    @SuppressWarnings("unchecked")
    private static void execute(Request.Builder builder, final BaseCallback callback) {
        // The callback's cancel tag is what cancel(tag) later matches; every callback method
        // receives id 0.
        final Request request = builder.tag(callback.getCancelTag()).build();
        final int id = 0;
        callback.onBefore(request, id);
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        // Checked before the body is read, so a call cancelled after its response
                        // arrived still ends in onError.
                        deliverError(callback, call, new IOException("Canceled"), id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed, response's code is : " + response.code()), id);
                        return;
                    }
                    // Runs on the OkHttp thread, which keeps parsing off the main thread. It must
                    // read the body here, because the finally block closes the response.
                    final Object result = callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final BaseCallback callback, final Call call, final Exception e, final int id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
