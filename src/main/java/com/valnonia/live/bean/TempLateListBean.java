/*
 * A form template entry that serves both as a parsed list item and as a picker entry. The server
 * fills name and cmsFormId, while index is set locally through the constructor or setIndex.
 * toString returns name, so a picker that shows toString displays the template name.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * 表单模板. index is the local position in a picker list; the server does not send it.
 */
public class TempLateListBean implements IApiNetListItemMode<TempLateListBean> {
    private String name;
    private String cmsFormId;
    /**
     * transient makes Gson skip the field both ways, so a parsed item has index 0 until it is set.
     */
    private transient int index;

    public TempLateListBean() {
    }

    public TempLateListBean(String name, String cmsFormId, int index) {
        this.name = name;
        this.cmsFormId = cmsFormId;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCmsFormId() {
        return cmsFormId;
    }

    public void setCmsFormId(String cmsFormId) {
        this.cmsFormId = cmsFormId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The text a picker wheel shows for this entry.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Parses one bare list item. Any exception gives null.
     */
    @Override
    public TempLateListBean parseNetworkResponse(String s, int i) {
        try {
            // Each item arrives as its own JSON object, so the type is the bean itself. The
            // argument i is not read.
            return JsonParser.parseFromJson(s, new TypeToken<TempLateListBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
