/*
 * Carries no data; only the class type tells receivers anything.
 */
package com.valnonia.live.bean.event;

public class RefreshAssistantEvent {
    /**
     * 刷新助理列表
     */
}
