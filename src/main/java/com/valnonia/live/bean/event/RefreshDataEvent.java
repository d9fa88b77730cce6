package com.valnonia.live.bean.event;

/**
 * Posted when live plan data changed, so lists showing it reload.
 */
public class RefreshDataEvent {
}
