/*
 * Wraps a single fileUrl and parses a response string into a ResultData holding a FormUrl,
 * returning null if parsing throws.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class FormUrl implements IApiNetMode<FormUrl>{
    String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public ResultData<FormUrl> parseNetworkResponse(String s, int i) {
        try{
            // The TypeToken keeps ResultData's generic argument at runtime, so Gson builds the
            // payload as a FormUrl rather than a generic map.
            Type jsonType = new TypeToken<ResultData<FormUrl>>() {}.getType();
            return (ResultData) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
