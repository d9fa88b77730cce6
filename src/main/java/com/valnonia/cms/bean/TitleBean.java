/*
 * Holds a list of NewTitle entries and passes itself to the base class's loadData only when
 * StringUtils2.ListNotNull accepts that list; otherwise loadData does nothing.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class TitleBean extends CMSBaseMode {

    private ArrayList<NewTitle> title;

    public ArrayList<NewTitle> getTitle() {
        return title;
    }

    public void setTitle(ArrayList<NewTitle> title) {
        this.title = title;
    }
    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        if (StringUtils2.ListNotNull(title)){
            super.loadData(modeData);
        }
    }
}
