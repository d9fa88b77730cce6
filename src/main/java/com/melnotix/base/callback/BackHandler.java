/*
 * Single-method callback that receives one result of type T on success.
 */
package com.melnotix.base.callback;

/**
 * 成功回调
 */
public interface BackHandler<T> {

    void succeedCallBack(T t);
}
