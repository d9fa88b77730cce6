package com.valnonia.livestream.bean.event;

/**
 * [无直播事件]
 */
public class NoLiveEvent {
}
