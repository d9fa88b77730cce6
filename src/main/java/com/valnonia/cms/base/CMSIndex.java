/*
 * Immutable entry that ties a floor key to the holder class that displays it and the data class
 * parsed for it. All three fields are final and set once.
 */
package com.valnonia.cms.base;

/**
 * 楼层注册项：key 对应的 ViewHolder 类和数据类 (CMSBaseUtils 中的注册表)。
 */
public class CMSIndex {

    private final String key;
    private final Class<? extends CMSBaseViewHolder> holderClass;
    private final Class<? extends CMSBaseMode> modeClass;

    public CMSIndex(String key, Class<? extends CMSBaseViewHolder> holderClass, Class<? extends CMSBaseMode> modeClass) {
        this.key = key;
        this.holderClass = holderClass;
        this.modeClass = modeClass;
    }

    public String getKey() {
        return key;
    }

    public Class<? extends CMSBaseViewHolder> getHolderClass() {
        return holderClass;
    }

    public Class<? extends CMSBaseMode> getModeClass() {
        return modeClass;
    }
}
