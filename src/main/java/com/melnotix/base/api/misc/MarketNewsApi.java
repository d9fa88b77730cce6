/*
 * Builds form requests for the news, version and market-area endpoints and hands each one, with a
 * fixed URL and the inherited client, to JsonParser.post. The methods share no state besides that
 * client and return nothing.
 */
package com.melnotix.base.api.misc;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.ModelCallback;

import java.util.HashMap;

public final class MarketNewsApi extends BaseNetApi {

    public MarketNewsApi(ModelCallback callback) {
        super(callback);
    }

    public final void getNewsDec(String id) {
        HashMap<String, String> params = new HashMap<>();
        // id is already a String, so this call resolves to valueOf(Object), and a null id is sent
        // as the text "null".
        JsonParser.putStringParams(params, "ne_ni", String.valueOf(id));
        JsonParser.post("https://app.market-api.example/api/news/getNews.json", params, client);
    }

    public final void requestAdPic() {
        // Passes null instead of a parameter map, so this request carries no fields from this
        // class.
        JsonParser.post("https://app.market-api.example/api/version/versionInfo.json", null, client);
    }

    /**
     * regionId comes first in the argument list, but its value goes under "mt_rd", and provinceId
     * goes under "mt_pd".
     */
    public final void getYunMarketLocation(String regionId, String provinceId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "mt_pd", provinceId);
        JsonParser.putStringParams(params, "mt_rd", regionId );
        JsonParser.post("https://app.market-api.example/api/dimMarket/getAreaList.json", params, client);
    }

    /**
     * Page and pageSize arrive as strings and are sent under "sy_pa" and "sy_si" without
     * conversion or range checks.
     */
    public final void getYunmarketList(String regionId, String provinceId, String cityId, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "mt_rd", regionId);
        JsonParser.putStringParams(params, "mt_pd", provinceId);
        JsonParser.putStringParams(params, "mt_cd", cityId);
        JsonParser.putStringParams(params, "sy_pa", page);
        JsonParser.putStringParams(params, "sy_si", pageSize);
        JsonParser.post("https://app.market-api.example/api/dimMarket/getMarketList.json", params, client);
    }
}
