package com.valnonia.live.bean.event;

/**
 * Marker event with no fields. Its type alone asks for the order list statuses to be refreshed.
 */
public class RefreshOrderListEvent {
    /**
     *
     * 刷新 完成/无需处理 引起的 列表状态修改
     */
}
