package com.valnonia.livestream.bean.event;

/**
 * [推流网络繁忙事件]
 */
public class PushWarningNetBusyEvent {
}
