package com.valnonia.livestream.bean.event;

/**
 * [重连事件]
 */
public class ReconnectEvent {
}
