/*
 * Parses the body straight into a ResultData holding a list of strings, so subclasses only
 * implement onSuccess.
 */
package com.melnotix.base.network.callback;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.ui.DialogView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.Response;

public abstract class StringListCallback extends BaseCallback<ArrayList<String>> {
    public StringListCallback(DialogView target) {
        super(target);
    }

    @Override
    public ResultData parseNetworkResponse(Response response, int id) throws Exception {
        if (response != null && response.body() != null) {
            try {
                return JsonParser.parseFromJson(response.body().string(), new TypeToken<ResultData<ArrayList<String>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure reports the fixed 图片上传失败 text through onError, and the method
                // then falls through to return null.
                onError("图片上传失败", "");
            }
        }
        return null;
    }
}
