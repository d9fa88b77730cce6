/*
 * Holds no fields or methods, so its type is its message.
 */
package com.valnonia.live.bean.event;

public class RefreshGoodEvent {
    /**
     * 刷新商品列表
     */
}
