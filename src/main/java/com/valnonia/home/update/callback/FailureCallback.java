/*
 * The result is typed as Object, so implementers must cast it to read anything specific.
 */
package com.valnonia.home.update.callback;

/**
 * 检查更新失败的回调，result 为服务端返回的错误状态。
 */
public interface FailureCallback {

    void failueCallBack(Object result);
}
