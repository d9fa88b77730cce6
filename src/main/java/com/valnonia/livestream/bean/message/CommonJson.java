/*
 * Generic message envelope that pairs a command string with a typed payload.
 */
package com.valnonia.livestream.bean.message;

/**
 * [定制消息json]
 */
public class CommonJson<T> {
    public String cmd;
    public T data;
}
