/*
 * Holds a single type string, which is null until setType is called.
 */
package com.melnotix.base.bean;

/**
 * EventBus 消息：type 说明发生了什么（如 "event_refresh_account_safety" 要求账号安全页刷新）。
 */
public class EventMsg {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
