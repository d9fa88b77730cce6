/*
 * Groups a ProductInfo and a CouponInfoBean that are read together from one JSON response wrapped
 * in ResultData; it does not implement Parcelable, so it cannot be put into a Parcel as it stands.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.valnonia.livestream.bean.ProductInfo;

public class PlayInitBean implements IApiNetMode<PlayInitBean> {
    private ProductInfo onTopGoods;
    private CouponInfoBean couponInfo;


    public ProductInfo getOnTopGoods() {
        return onTopGoods;
    }

    public void setOnTopGoods(ProductInfo onTopGoods) {
        this.onTopGoods = onTopGoods;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    /**
     * Both nested objects are filled from the generic type captured here; on any exception the
     * trace is printed and null is returned, so callers must check before reading onTopGoods or
     * couponInfo.
     */
    @Override
    public ResultData<PlayInitBean> parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s,new TypeToken<ResultData<PlayInitBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
