/*
 * Splits a news column into a ZallNewsTitel header and then one entry for each non-null NewsList
 * item, all sharing this bean's id and loaded into the same modeData.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class ZallNews extends CMSBaseMode {

    private long columnId;

    private ArrayList<NewsList> newsList;

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public ArrayList<NewsList> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<NewsList> newsList) {
        this.newsList = newsList;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        // The header is loaded first and unconditionally, so it comes before every item and is
        // still loaded when ListNotNull rejects newsList.
        ZallNewsTitel zallNewsTitel=new ZallNewsTitel();
        zallNewsTitel.setColumnId(columnId);
        zallNewsTitel.setKey("local_AppNewsTitel");
        zallNewsTitel.setId(getId());
        zallNewsTitel.loadData(modeData);

        if (StringUtils2.ListNotNull(newsList)) {
            for (NewsList mode : newsList) {
                if (mode != null) {
                    mode.setId(getId());
                    mode.setKey("local_AppNewsContent");
                    mode.loadData(modeData);
                }
            }
        }
    }

}
