/*
 * Implements StoreUploadApi by passing uploads and a store-auth query to JsonParser with the
 * client inherited from BaseNetApi. The two upload methods send nothing when there is no input,
 * and in that case no request is started at all.
 */
package com.melnotix.base.api.misc;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.api.StoreUploadApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.utils.StringUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class UploadStoreApi extends BaseNetApi implements StoreUploadApi {

    public UploadStoreApi(BaseCallback callback) {
        super(callback);
    }

    @Override
    public final void upLoadFile(HashMap<String, String> params, LinkedHashMap<String, String> file) {
        // When StringUtils2.MapNotNull rejects the file map, the method returns without calling
        // JsonParser.
        if (StringUtils2.MapNotNull(file)) {
            JsonParser.postUpLoadFile("https://app.market-api.example/interface/image/uploadImages.json", params, file, client);
        }
    }

    @Override
    public final void upLoadImage(HashMap<String, String> params, String url) {
        // An empty url, as judged by StringUtils2.isEmpty, skips the upload.
        if (!StringUtils2.isEmpty(url)) {
            JsonParser.postUpLoadSingleFile("https://app.market-api.example/api/user/uploadImages.json", params, url, client);
        }
    }

    @Override
    public final void getStoreAuth(String to) {
        HashMap<String, String> params = new HashMap<>();
        // The token goes under "token" here, not "uc_to", and the endpoint has no ".json" suffix.
        JsonParser.putStringParams(params, "token", to);
        JsonParser.post("https://app.market-api.example/api/zb/getAuthStatus", params, client);
    }
}
