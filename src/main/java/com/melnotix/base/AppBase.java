/*
 * A lazily created singleton: the holder class is initialised only on the first getInstance call,
 * which the JVM does once and thread-safely. The protected constructor leaves subclassing open.
 */
package com.melnotix.base;

import com.melnotix.base.api.StoreUploadApi;
import com.melnotix.base.api.misc.UploadStoreApi;
import com.melnotix.base.network.callback.BaseCallback;

/**
 * 网络接口工厂的基类，单例
 */
public class AppBase {

    protected AppBase() {
    }

    /**
     * Each call builds a new UploadStoreApi bound to the given callback.
     */
    public StoreUploadApi getISystemNetApi(BaseCallback callback) {
        return new UploadStoreApi(callback);
    }

    public static AppBase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final AppBase INSTANCE = new AppBase();
    }
}
