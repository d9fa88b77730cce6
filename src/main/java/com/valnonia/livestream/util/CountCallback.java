/*
 * A count-report callback: success for the server's counts, then onAfter to end the request.
 */
package com.valnonia.livestream.util;

/**
 * 计数上报回调: success with the server's counts, then onAfter once the request is over,
 * whether it succeeded or not.
 */
public interface CountCallback<T> {
    void success(T response);

    void onAfter();
}
