/*
 * A label and code pair parsed as a bare object, not inside ResultData, with a selection flag that
 * exists only in the UI.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * A label/code pair from the common data lists (units, cancel reasons): key is shown to the user
 * and value is sent to the server. select is local only, for lists the user picks from.
 */
public class CommonBean implements IApiNetListItemMode<CommonBean> {
    private String key;
    private String value;
    /**
     * transient makes Gson skip this field, so it is never read from or written to JSON and starts
     * as false.
     */
    private transient boolean select;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this entry; the caller decides whether choices are single or multiple.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The text a picker wheel shows for this entry.
     */
    @Override
    public String toString() {
        return key;
    }

    /**
     * Parses a bare CommonBean. Any exception gives null.
     */
    @Override
    public CommonBean parseNetworkResponse(String s, int i) {
        try {
            // The TypeToken targets the bare bean here, unlike the parsers that read the
            // ResultData envelope.
            return JsonParser.parseFromJson(s, new TypeToken<CommonBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
