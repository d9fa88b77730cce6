/*
 * Declares store auth and upload requests; the LinkedHashMap request params keep insertion order,
 * while the headers use an unordered HashMap.
 */
package com.melnotix.base.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

public interface StoreUploadApi {

    void getStoreAuth(String subBusinessType);

    void upLoadFile(HashMap<String, String> header,
                    LinkedHashMap<String, String> requestParams);

    void upLoadImage(HashMap<String, String> header,
                    String imageStr);
}
