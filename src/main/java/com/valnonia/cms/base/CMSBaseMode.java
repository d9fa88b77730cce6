/*
 * Base row model for CMS lists that also dispatches parsing. It reads a JSON object's key and id,
 * finds the model class registered for that key in CMSBaseUtils, and deserializes the whole JSON
 * string into a new instance of that class. loadData lets a model place itself into a flat row
 * list.
 */
package com.valnonia.cms.base;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;
import com.melnotix.base.utils.StringUtils2;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CMSBaseMode implements IApiNetListItemMode<CMSBaseMode> {

    String key;
    long id;
    protected int yunPosition;
    protected int offset;//偏移量
    protected String bgColor;
    protected String bgImage;
    protected long position;
    protected String FieldId;

    @Override
    public CMSBaseMode parseNetworkResponse(String s, int i) {
        try {
            // The key and id are set on this instance only to choose the target; the object
            // returned is a separate one built by conversionMode, or null.
            JSONObject jsonObject = new JSONObject(s);
            setKey(jsonObject.optString("key"));
            setId(jsonObject.optLong("id"));

            // Only a key accepted by StringUtils2.StringNotNull goes on to conversion; otherwise,
            // and on any JSON error, which is printed, the method returns null.
            if (StringUtils2.StringNotNull(getKey())) {
                return conversionMode(getKey(), s, i);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected CMSBaseMode conversionMode(String key, String s, int i) {

        // A key with no registered model class gives null here instead of an exception, so the
        // caller gets no model for that row.
        Class<? extends CMSBaseMode> claZ = CMSBaseUtils.getCMSModeClass(key);
        if (claZ != null) {
            Type type = TypeBuilder.newInstance(claZ).build();
            // JsonParser fills a new object of the registered class from the full string, so
            // fields beyond key and id are read only by that class.
            CMSBaseMode cmsBaseMode = (CMSBaseMode) JsonParser.parseFromJson(s, type);
            return cmsBaseMode;
        }
        return null;
    }


    /**
     * In this class, loading appends the model itself as one row.
     */
    public void loadData(ArrayList<CMSBaseMode> datas) {
        datas.add(this);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public long getParentId() {
        return getId();
    }

    public int getYunPosition() {
        return yunPosition;
    }

    public void setYunPosition(int yunPosition) {
        this.yunPosition = yunPosition;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }
}
