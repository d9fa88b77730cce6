/*
 * Wraps an AccreditTokenResult decoded from a server response; parseNetworkResponse turns the
 * response text into a ResultData holding this bean, or returns null if parsing throws.
 */
package com.melnotix.base.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AuthTokenBean implements IApiNetMode, Serializable {
    private AccreditTokenResult accreditTokenResult;

    public AccreditTokenResult getAccreditTokenResult() {
        return accreditTokenResult;
    }

    public void setAccreditTokenResult(AccreditTokenResult accreditTokenResult) {
        this.accreditTokenResult = accreditTokenResult;
    }

    @Override
    public ResultData<AuthTokenBean> parseNetworkResponse(String response, int id) {
        try {
            // The TypeToken subclass carries the generic ResultData<AuthTokenBean> type to the
            // parser at runtime.
            Type type = new TypeToken<ResultData<AuthTokenBean>>() {
            }.getType();
            return (ResultData<AuthTokenBean>) JsonParser.parseFromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // String concatenation calls accreditTokenResult's own toString, or prints null when the
        // field is unset.
        return "AuthTokenBean{" +
                "accreditTokenResult=" + accreditTokenResult +
                '}';
    }
}
