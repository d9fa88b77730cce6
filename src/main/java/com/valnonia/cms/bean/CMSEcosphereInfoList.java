/*
 * Expands one module into one row per info item.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 生态现货信息列表 ("EcospherInfoList")：每条信息成为一行，沿用本模块的 key 与 id，
 * 由 SpotTradingViewHolder 显示。
 */
public class CMSEcosphereInfoList extends CMSBaseMode {
    private ArrayList<EcosphereInfoItem> data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data == null) {
            return;
        }
        // Rows follow list order. Null entries are skipped, and a null list adds nothing.
        for (EcosphereInfoItem item : data) {
            if (item != null) {
                // Items take this module's key, and with it its view type.
                item.setKey(getKey());
                item.setId(getId());
                datas.add(item);
            }
        }
    }
}
