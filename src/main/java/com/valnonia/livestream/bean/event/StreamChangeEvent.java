package com.valnonia.livestream.bean.event;

/**
 * [流状态改变事件]
 */
public class StreamChangeEvent {
}
