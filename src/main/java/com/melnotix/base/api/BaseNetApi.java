/*
 * Base for API clients, storing the constructor's BaseCallback in a protected field for
 * subclasses.
 */
package com.melnotix.base.api;

import com.melnotix.base.network.callback.BaseCallback;

/**
 * 描    述：ApiClient基类
 */
public class BaseNetApi {
    protected BaseCallback client;

    public BaseNetApi(BaseCallback client) {
        this.client = client;
    }
}
