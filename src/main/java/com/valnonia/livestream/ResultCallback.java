/*
 * A one-method callback that hands finished work's result, typed T, back to the caller.
 */
package com.valnonia.livestream;

/**
 * 结果回调: called only when the work succeeded.
 */
public interface ResultCallback<T> {
    void success(T data);
}
