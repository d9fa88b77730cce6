/*
 * Title row holding the column id needed to open the list; the code that builds the row sets it.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 新闻楼层的标题行 ("local_AppNewsTitel")，点击按栏目打开新闻列表。
 */
public class ZallNewsTitel extends CMSBaseMode {
    private long columnId;

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }
}
