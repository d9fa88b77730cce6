/*
 * Delegates to the nested news bean after copying this module's id; a null data adds nothing.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 新闻楼层 ("AppNews")：拆成一个标题行和每条新闻一行，都带本模块 id。
 */
public class ZallNewsBean extends CMSBaseMode {
    private ZallNews data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            data.setId(getId());
            data.loadData(datas);
        }
    }
}
