/*
 * Sends coupon-activity requests for a live session. Most methods put token, liveId and
 * couponActivityId into a new map and post it to a fixed URL on the client from BaseNetApi. Two
 * methods break that pattern. addCoupon posts a map the caller has already filled.
 * getCouponShareUrl leaves liveId out when StringUtils2.StringNotNull rejects it. Requests share
 * no state, so they can be sent in any order.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.StringUtils2;

import java.util.HashMap;

public final class CouponApi extends BaseNetApi
{
    /**
     * The callback goes straight to BaseNetApi, which supplies the client used by each post below.
     */
    public CouponApi(BaseCallback callback)
    {
        super(callback);
    }

    //优惠券详情
    public final void getCouponDetail(String token, String liveId, String activityId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        // The activity id travels under couponActivityId, the same key the send, delete and
        // reissue calls use.
        JsonParser.putStringParams(map, "couponActivityId", activityId);
        JsonParser.post("https://app.live-mall.example/api/zb/getCouponsDetail", map, client);
    }

    //发送优惠券
    public final void sendCoupon(String token, String liveId, String couponActivityId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "couponActivityId", couponActivityId);
        JsonParser.post("https://app.live-mall.example/api/zb/sendCoupon", map, client);
    }

    //删除优惠券活动
    public final void delCoupon(String token, String liveId, String couponActivityId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "couponActivityId", couponActivityId);
        JsonParser.post("https://app.live-mall.example/api/zb/delCoupons", map, client);
    }

    //补发优惠券活动
    public final void reissueCoupon(String token, String liveId, String couponActivityId, String addCouponNum)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "couponActivityId", couponActivityId);
        // The extra quantity is passed through as text. The caller is responsible for giving a
        // number the server accepts.
        JsonParser.putStringParams(map, "addCouponNum", addCouponNum);
        JsonParser.post("https://app.live-mall.example/api/zb/supplementCoupon", map, client);
    }

    //优惠券列表
    public final void getCouponList(String token, String liveId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.post("https://app.live-mall.example/api/zb/getCouponsList", map, client);
    }

    //添加优惠券活动(或修改优惠券活动)
    public final void addCoupon(HashMap<String, String> map)
    {
        // The caller's map is posted as is, so it must already hold every field the server needs,
        // including token. The same endpoint serves both adding and editing.
        JsonParser.post("https://app.live-mall.example/api/zb/addOrEditCoupons", map, client);
    }

    //获取优惠券分享链接
    public final void getCouponShareUrl(String liveId, String couponActivityId, String type, String token)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        // liveId is added only when StringNotNull accepts it. Otherwise the key is absent from the
        // map, while token, couponActivityId and type are always put.
        if(StringUtils2.StringNotNull(liveId)){
            JsonParser.putStringParams(map, "liveId", liveId);
        }
        JsonParser.putStringParams(map, "couponActivityId", couponActivityId);
        JsonParser.putStringParams(map, "type", type);
        JsonParser.post("https://app.live-mall.example/api/zb/getPosterImage", map, client);
    }

    //优惠券使用详情
    public final void getCouponUseDetail(String token, String liveId, String couponActivityId, String page, String pageSize)
    {
        // The order of the puts has no effect because HashMap keeps no insertion order. liveId
        // comes first here but last elsewhere, with the same result.
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "couponActivityId", couponActivityId);
        // Paging values are taken as strings and passed straight through. For example, page "1"
        // and pageSize "20" are posted as those exact texts.
        JsonParser.putStringParams(map, "page", page);
        JsonParser.putStringParams(map, "pageSize", pageSize);
        JsonParser.post("https://app.live-mall.example/api/zb/getCouponsUsageList", map, client);
    }
}
