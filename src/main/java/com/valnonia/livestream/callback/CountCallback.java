package com.valnonia.livestream.callback;

/**
 * The same callback as {@link com.valnonia.livestream.util.CountCallback}, under the name some
 * callers import.
 */
public interface CountCallback<T> extends com.valnonia.livestream.util.CountCallback<T> {
}
