/*
 * Builds order-list, order-detail and shipment requests and posts each one through the inherited
 * client. Several keys are written with params.put directly rather than
 * JsonParser.putStringParams, so their values are sent as given or replaced by sentinel values.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.LogUtils;

import java.util.HashMap;

/**
 * Description: 订单相关
 */
public final class OrderApi extends BaseNetApi {
    public OrderApi(BaseCallback baseCallback) {
        super(baseCallback);
    }

    /**
     * 订单列表
     * @param orderStatus 订单状态，0 代表获取全部类型订单
     * @param refreshTime 为 "0" 时不提交
     * @param startTime 大于0时提交
     * @param endTime 大于0时提交
     */
    public final void getOrderList(String token,String orderStatus,
                                   String orderType,String limit,String page, String refreshTime, long startTime, long endTime) {
        // Logs the requested status before any mapping, so the log shows the raw value, such as
        // "0", rather than what is sent.
        LogUtils.e("获取的状态" + orderStatus + "的数据");
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"pageSize",limit);
        JsonParser.putStringParams(params,"page",page);
        JsonParser.putStringParams(params,"orderType",orderType);
        //0 获取直播订单状态为全部时 需要特殊标识
        params.put("orderStatus", "0".equals(orderStatus) ? "" : orderStatus);
        // refreshTime "0" is dropped. Any other value, including null, is put as-is, because
        // "0".equals(null) is false.
        if (!"0".equals(refreshTime)) {
            params.put("refreshTime", refreshTime);
        }
        // Zero or negative times are omitted, and a positive long such as 1500 is sent as "1500".
        if (startTime > 0) {
            params.put("startTime", String.valueOf(startTime));
        }
        if (endTime > 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        JsonParser.post("https://shop.example//api/zb/getOrderList", params, client);

    }


    /**
     *订单详情
     */
    public final void getOrderDetail(String token, String soCode) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"soCode",soCode);
        JsonParser.post("https://shop.example//api/zb/getOrderDetail", params, client);
    }

    /**
     * 订单发货
     * @param soCode 订单号
     * @param type 为2时提交物流信息，否则物流信息为空
     * @param logisticsCompany 物流公司
     * @param logisticsNumber 物流单号
     * @param version 版本号
     */
    public final void orderDelivery(String token,
                                    String soCode,
                                    int type,
                                    String cancelReason,
                                    String cancelRemark,
                                    String logisticsCompany,
                                    String logisticsNumber,
                                    String version) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"soCode",soCode);
        JsonParser.putStringParams(params,"type", String.valueOf(type));
        // The logistics fields are always present: type 2 sends the given company and number, and
        // any other type sends both as empty strings. For example, type 1 posts
        // logisticsCompany="".
        if(2==type){
            params.put("logisticsCompany",logisticsCompany);
            params.put("logisticsNumber",logisticsNumber);
        }else{
            params.put("logisticsCompany","");
            params.put("logisticsNumber","");
        }
        // The cancel fields are put directly for every type, so a null reason or remark is stored
        // in the map as null.
        params.put("cancelReason",cancelReason);
        params.put("cancelRemark",cancelRemark);
        JsonParser.putStringParams(params,"version",version);
        JsonParser.post("https://shop.example//api/zb/orderDelivery", params, client);
    }


}
