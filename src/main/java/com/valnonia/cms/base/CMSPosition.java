/*
 * Immutable row entry pairing a module with its index and key. The view type is not stored; it is
 * looked up from the key on every call.
 */
package com.valnonia.cms.base;

/**
 * 楼层展示索引：一行数据、它在原始数据列表中的位置，以及由 key 得到的 viewType。
 */
public class CMSPosition {

    private final String key;
    private final CMSBaseMode baseMode;
    private final int position;

    public CMSPosition(String key, CMSBaseMode baseMode, int position) {
        this.key = key;
        this.baseMode = baseMode;
        this.position = position;
    }

    /**
     * 未注册的 key 得到 -1。
     */
    public int getViewType() {
        return CMSBaseUtils.getCMSViewType(key);
    }

    public CMSBaseMode getBaseMode() {
        return baseMode;
    }

    public int getPosition() {
        return position;
    }
}
