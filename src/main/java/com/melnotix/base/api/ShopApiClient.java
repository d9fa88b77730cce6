/*
 * Builds and sends one shop-backend request per method: each call fills a fresh string-to-string
 * parameter map and hands it, with an endpoint and the shared callback, to RequestUtils. Nothing
 * is returned; the callback given to the constructor is the only route passed along for any
 * response, so every call on one instance reports to that same callback. Cart, order, coupon,
 * scratch-card and CMS calls share parameter keys such as uc_to for the user and sy_pa and sy_si
 * for page number and size. No per-call state is kept between methods, so they can be called in
 * any order.
 */
package com.melnotix.base.api;

import android.text.TextUtils;

import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.http.RequestUtils;
import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.StringUtils2;

import java.util.HashMap;

/**
 * Declared final, so request building cannot be changed by subclassing; callers depend on
 * HappyBuyNetApi and get the shop-specific parameter keys and endpoints from here.
 */
public final class ShopApiClient extends BaseNetApi implements HappyBuyNetApi {

    /**
     * The one piece of state every request method uses; it is fixed at construction and never
     * reassigned, so all responses from this instance go to the same handler.
     */
    private final BaseCallback callback;

    /**
     * The callback is required up front because no method accepts one per call; to target a
     * different handler, build another client.
     */
    public ShopApiClient(BaseCallback callback) {
        // BaseNetApi also receives the callback, and the class keeps its own private copy for the
        // RequestUtils calls below.
        super(callback);
        this.callback = callback;
    }

    /**
     * Product detail request. The topic filter tp_ti is optional: it is added only when
     * StringNotNull accepts topicId and topicId is not "0", so "0" and an empty topic produce the
     * same request as having no topic at all.
     */
    @Override
    public final void getMerdetail(String id, String userId, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "me_mi", id);
        RequestUtils.putStringParams(params, "uc_to", userId);
        // Example: topicId "12" adds tp_ti=12; topicId "0" leaves the map with just me_mi and
        // uc_to. The same guard is repeated in each topic-aware cart overload below.
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example/api/happyGo/merdetail.json", params, callback);
    }

    /**
     * Uses the same me_mi key as getMerdetail, so the same product id works for both the detail
     * and the description call.
     */
    @Override
    public final void getMerchDetailDescription(String id) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "me_mi", id);
        RequestUtils.post("https://app.shop.example/api/happyGo/getMerchDetailDescription.json", params, callback);
    }

    /**
     * Only the user key is sent; the count comes back through the callback.
     */
    @Override
    public final void getCartProdNum(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propCart/getCartProdNum.json", params, callback);
    }

    /**
     * Shares its endpoint and its three keys with the four-argument overload; the only difference
     * is that tp_ti is never added here.
     */
    @Override
    public final void modifyCartProd(String cartId, String prStatus, String number) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "pr_id", cartId);
        RequestUtils.putStringParams(params, "uc_to", prStatus);
        RequestUtils.putStringParams(params, "pr_nu", number);
        RequestUtils.post("https://app.shop.example/api/propCart/modifyCartProd.json", params, callback);
    }

    /**
     * Same map as the three-argument version, plus tp_ti under the usual non-empty, non-"0" topic
     * guard.
     */
    @Override
    public final void modifyCartProd(String cartId, String prStatus, String number, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "pr_id", cartId);
        RequestUtils.putStringParams(params, "uc_to", prStatus);
        RequestUtils.putStringParams(params, "pr_nu", number);
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example/api/propCart/modifyCartProd.json", params, callback);
    }

    /**
     * The status value goes under or_cr, the same key cancelOrder uses for its prStatus argument.
     */
    @Override
    public final void getCancelReason(String status) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "or_cr", status);
        RequestUtils.post("https://app.shop.example/api/propOrder/cancelReason.json", params, callback);
    }

    /**
     * All four values are put unconditionally, so the server sees every key even when a caller has
     * nothing to pass for the comment field or_cm.
     */
    @Override
    public final void cancelOrder(String userId, String orderCode, String prStatus, String prTo) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_cr", prStatus);
        RequestUtils.putStringParams(params, "or_cm", prTo);
        RequestUtils.post("https://app.shop.example/api/propOrder/cancelOrder.json", params, callback);
    }

    /**
     * Sends only uc_to, like getUserInfo further down, but to a different endpoint; the two are
     * not interchangeable.
     */
    @Override
    public final void getUserInfos(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/buyerCertification/succesCertification.json", params, callback);
    }

    /**
     * The int status, page and size are turned into decimal text with String.valueOf, for example
     * or_os 2, sy_pa 1, sy_si 20 become "2", "1", "20".
     */
    @Override
    public final void getOrderList(String uc_to, int or_os, int sy_pa, int sy_si) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "or_os", String.valueOf(or_os));
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(sy_pa));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(sy_si));
        RequestUtils.post("https://app.shop.example/api/propOrder/orderList.json", params, callback);
    }

    /**
     * No parameters are built at all; null is passed to RequestUtils in place of a map.
     */
    @Override
    public final void getCategoryList() {
        RequestUtils.post("https://app.shop.example/api/propFrontCate/selectAllLevel12Category.json", null, callback);
    }

    /**
     * Per-status order counts for one user, keyed only by uc_to.
     */
    @Override
    public final void getOrderCount(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propOrder/countOrderStatus.json", params, callback);
    }

    /**
     * Only the user key is sent to the card list endpoint.
     */
    @Override
    public final void getCouponInfo(String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.post("https://app.shop.example/api/propCoupon/getMyCardList.json", params, callback);
    }

    /**
     * Creates the settlement sheet. The double amount is turned into text by DecimalFormatUtils
     * before sending, so the request carries whatever format that helper produces rather than raw
     * Double.toString output.
     */
    @Override
    public final void createSettlementSheet(String userId, double amount, String payType, String groupName) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "po_cm", DecimalFormatUtils.rahToStrNtelligent(amount));
        RequestUtils.putStringParams(params, "tp_gf", payType);
        // The group name is optional and is added only when StringNotNull accepts it; otherwise
        // gr_nm is absent from the map.
        if (StringUtils2.StringNotNull(groupName)) {
            RequestUtils.putStringParams(params, "gr_nm", groupName);
        }
        RequestUtils.post("https://app.shop.example/api/propOrder/createPropState.json", params, callback);
    }

    /**
     * Order-scoped action: the user key and the order code or_oc are both sent, the pair most
     * order calls here use.
     */
    @Override
    public final void confirmReceipt(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.post("https://app.shop.example/api/propOrder/confirmReceipt.json", params, callback);
    }

    /**
     * Cart add without a topic, matching the three-argument overload minus tp_ti.
     */
    @Override
    public final void addCartProd(String uc_to, String pr_id) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        RequestUtils.post("https://app.shop.example/api/propCart/addCartProd.json", params, callback);
    }

    /**
     * Topic-aware cart add; tp_ti is added only for a non-empty topic other than "0".
     */
    @Override
    public final void addCartProd(String uc_to, String pr_id, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example/api/propCart/addCartProd.json", params, callback);
    }

    /**
     * Cart decrement without a topic, the counterpart of addCartProd with the same two keys.
     */
    @Override
    public final void subCartProd(String uc_to, String pr_id) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        RequestUtils.post("https://app.shop.example/api/propCart/subCartProd.json", params, callback);
    }

    /**
     * Topic-aware decrement using the same tp_ti guard as the other cart overloads.
     */
    @Override
    public final void subCartProd(String uc_to, String pr_id, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example/api/propCart/subCartProd.json", params, callback);
    }

    /**
     * Removes the user's invalid cart entries in bulk; no product id is sent.
     */
    @Override
    public final void delCartInvalidProd(String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.post("https://app.shop.example/api/propCart/delCartInvalidProd.json", params, callback);
    }

    /**
     * Removes one product from the cart; no topic key is ever sent by this overload.
     */
    @Override
    public final void delCartProd(String uc_to, String pr_id) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        RequestUtils.post("https://app.shop.example//api/propCart/delCartProd.json", params, callback);
    }

    /**
     * Same as the two-argument removal plus the guarded tp_ti key.
     */
    @Override
    public final void delCartProd(String uc_to, String pr_id, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", pr_id);
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example//api/propCart/delCartProd.json", params, callback);
    }

    /**
     * Fetches the whole cart for one user, keyed only by uc_to.
     */
    @Override
    public final void getCartData(String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.post("https://app.shop.example//api/propCart/getCartData.json", params, callback);
    }

    /**
     * Unlike the string topic filters, the long topic id goes under tp_id and is always sent, so a
     * topic id of 0 is posted as "0" rather than dropped.
     */
    @Override
    public final void getGiftInfoByTopicId(String userId, long topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "tp_id", String.valueOf(topicId));
        RequestUtils.post("https://app.shop.example/api/propCart/getTopicGiftInfo.json", params, callback);
    }


    /**
     * The long product id and int selection flag are sent as decimal text, for example pr_id 9001
     * and selected 1 become "9001" and "1"; tp_ti follows the usual non-empty, non-"0" guard.
     */
    @Override
    public final void selectCartProd(String uc_to, long pr_id, int selected, String topicId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "pr_id", String.valueOf(pr_id));
        RequestUtils.putStringParams(params, "pr_sl", String.valueOf(selected));
        if (StringUtils2.StringNotNull(topicId) && !"0".equals(topicId)) {
            RequestUtils.putStringParams(params, "tp_ti", topicId);
        }
        RequestUtils.post("https://app.shop.example//api/propCart/selectCartProd.json", params, callback);
    }

    /**
     * Applies one selection flag to the user's cart as a batch, with no product or topic key.
     */
    @Override
    public final void selectCartProdBatch(String userId, int selected) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "pr_sl", String.valueOf(selected));
        RequestUtils.post("https://app.shop.example//api/propCart/selectCartProdBatch.json", params, callback);
    }

    /**
     * The chosen payment mode is sent under or_pt with the user key.
     */
    @Override
    public final void modifySeletentSheetPayType(String userId, String payMode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_pt", payMode);
        RequestUtils.post("https://app.shop.example/api/propOrder/modifyPropPayType.json", params, callback);
    }

    /**
     * The id argument travels under or_re, not under the order code key or_oc used by the other
     * order calls.
     */
    @Override
    public final void createOrderDates(String userId, String id) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_re", id);
        RequestUtils.post("https://app.shop.example/api/propOrder/propCreateOrder.json", params, callback);
    }

    /**
     * Order detail lookup by user and order code.
     */
    @Override
    public final void getOrderDetail(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.post("https://app.shop.example/api/propOrder/orderDetail.json", params, callback);
    }

    /**
     * Currency and source are passed as given under or_co and or_sr; the source key or_sr is
     * shared with getPayParam.
     */
    @Override
    public final void getPayGatewayList(String userId, String currency, String source) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_co", currency);
        RequestUtils.putStringParams(params, "or_sr", source);
        RequestUtils.post("https://app.shop.example/api/pay/getPayGatewayList.json", params, callback);
    }

    /**
     * Status lookup for one order code under or_oc.
     */
    @Override
    public final void getOrderStatus(String userId, String code) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", code);
        RequestUtils.post("https://app.shop.example/api/propOrder/getOrderStatus.json", params, callback);
    }


    /**
     * Collects payment parameters. Only the amount to_fe is altered before sending; every other
     * argument is put exactly as passed.
     */
    @Override
    public final void getPayParam(String to_fe, String ou_no, String pa_ty, String pa_co, String op_id, String uc_to, String uc_pw, String or_sr) {
        HashMap<String, String> params = new HashMap<>();
        // Thousands separators are stripped from an accepted amount, for example "1,234.50"
        // becomes "1234.50"; a value StringNotNull rejects is passed on unchanged without calling
        // replace.
        RequestUtils.putStringParams(params, "to_fe", StringUtils2.StringNotNull(to_fe) ? to_fe.replace(",", "") : to_fe);
        RequestUtils.putStringParams(params, "ou_no", ou_no);
        RequestUtils.putStringParams(params, "pa_ty", pa_ty);
        RequestUtils.putStringParams(params, "pa_co", pa_co);
        RequestUtils.putStringParams(params, "op_id", op_id);
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "uc_pw", uc_pw);
        RequestUtils.putStringParams(params, "or_sr", or_sr);
        RequestUtils.post("https://app.shop.example/api/pay/getPayParam.json", params, callback);
    }


    /**
     * Re-orders an earlier order, identified by user and order code.
     */
    @Override
    public final void orderBuyAgain(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.post("https://app.shop.example/api/propOrder/orderBuyAgain.json", params, callback);
    }

    /**
     * Merchant search. Page, size, user and the three location ids are always sent; text filters
     * are added only when non-empty. The sort value goes under se_fi only when it is neither -1
     * nor 1, so for example sort 1 sends nothing and sort 3 sends se_fi=3.
     */
    @Override
    public final void getMerchantList(String userId, String categoryId, String brandId, String keyword,
                                      long sort, long sortType, String title, int pageNo, int pageSize,
                                      long provinceId, long cityId, long areaId, String channelId, String searchLevel) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(pageNo));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(pageSize));
        RequestUtils.putStringParams(params, "uc_to", userId);
        // The long location ids are always converted and sent, so a location id of 0 is posted as
        // "0", not omitted.
        RequestUtils.putStringParams(params, "se_prov", String.valueOf(provinceId));
        RequestUtils.putStringParams(params, "se_city", String.valueOf(cityId));
        RequestUtils.putStringParams(params, "se_ac", String.valueOf(areaId));
        // TextUtils.isEmpty treats both null and "" as empty, so neither adds ca_ci; the same
        // applies to the brand, keyword and channel filters.
        if (!TextUtils.isEmpty(categoryId))
            RequestUtils.putStringParams(params, "ca_ci", categoryId);
        if (!TextUtils.isEmpty(brandId))
            RequestUtils.putStringParams(params, "se_brid", brandId);
        if (!TextUtils.isEmpty(keyword))
            RequestUtils.putStringParams(params, "se_kw", keyword);
        if (!TextUtils.isEmpty(channelId))
            RequestUtils.putStringParams(params, "co_ci", channelId);
        //排序相关参数;
        if (sort != -1 && sort != 1)
            RequestUtils.putStringParams(params, "se_fi", String.valueOf(sort));
        // Only -1 drops the sort direction; any other value, including 0 and 1, is sent as se_ty.
        if (sortType != -1)
            RequestUtils.putStringParams(params, "se_ty", String.valueOf(sortType));
        // Title and search level use the same null-or-empty test as the filters above.
        if (!TextUtils.isEmpty(title))
            RequestUtils.putStringParams(params, "to_ti", title);
        if (!TextUtils.isEmpty(searchLevel))
            RequestUtils.putStringParams(params, "se_le", searchLevel);

        // This request goes to a separate search host, not the host the other calls in this class
        // use.
        RequestUtils.post("https://api-search.shop.example/api/search/searchTescoMerch.json", params, callback);
    }

    /**
     * Unlike getMerchantList, both values are put unconditionally, with no empty check on the
     * category or level.
     */
    @Override
    public final void getBranchListByCategory(String ca_ci, String searchLevel) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "ca_ci", ca_ci);
        RequestUtils.putStringParams(params, "se_le", searchLevel);
        RequestUtils.post("https://api-search.shop.example/api/search/searchTescobrand.json", params, callback);
    }

    /**
     * Purchase permission info for one user, keyed by uc_to only.
     */
    @Override
    public final void getPermissionInfo(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propConfig/getBuyPermitInfo.json", params, callback);
    }


    /**
     * Return-order list paged with the shared sy_pa and sy_si keys, converted from int.
     */
    @Override
    public final void getReturnOrderList(String userId, int pageNo, int paageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(pageNo));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(paageSize));
        RequestUtils.post("https://app.shop.example/api/propOrder/grfList.json", params, callback);
    }

    /**
     * Fetches the returnable-goods info for one order by user and order code.
     */
    @Override
    public final void applicationReturnGooods(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.post("https://app.shop.example/api/propOrder/grfOrderInfo.json", params, callback);
    }

    /**
     * Submits a return request. The count is converted from int; the image argument is a plain
     * string put under the key "file" in the same form map as the other values.
     */
    @Override
    public final void sendReturnGoodsToNet(String userId, String orderCode, String itemId, int eturnCount, String eturnExplain, String pImg) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.putStringParams(params, "it_id", itemId);
        RequestUtils.putStringParams(params, "re_re", String.valueOf(eturnCount));
        RequestUtils.putStringParams(params, "re_ex", eturnExplain);
        RequestUtils.putStringParams(params, "file", pImg);
        RequestUtils.post("https://app.shop.example/api/propOrder/addGrf.json", params, callback);
    }

    /**
     * The return code travels under g_c, the key used for return records here rather than or_oc.
     */
    @Override
    public final void getReturnDecInfos(String userId, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "g_c", code);
        RequestUtils.post("https://app.shop.example/api/propOrder/getGrfHeadDetail.json", params, callback);
    }

    /**
     * Cancels a return record identified by its id under g_id.
     */
    @Override
    public final void cancelReturnGoods(String userId, String g_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "g_id", g_id);
        RequestUtils.post("https://app.shop.example/api/propOrder/cancelPropGrfHead.json", params, callback);
    }

    /**
     * The string of unverified items goes under ci_it and the int state is converted to text under
     * ci_sr.
     */
    @Override
    public final void certification(String userId, String not_verifyArray, int requestState) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "ci_it", not_verifyArray);
        RequestUtils.putStringParams(params, "ci_sr", String.valueOf(requestState));
        RequestUtils.post("https://app.shop.example/api/userCertification/checkServiceInfo.json", params, callback);
    }

    /**
     * The int topic id is sent under mt_si here, while getNotimeMerch sends its topic id under
     * pl_ti.
     */
    @Override
    public final void getNotimeHeadData(String userId, int topicId) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "mt_si", String.valueOf(topicId));
        RequestUtils.post("https://app.shop.example/api/propTopicPm/moTopicPm.json", params, callback);
    }

    /**
     * Paged product list for one topic, with page and size converted from int.
     */
    @Override
    public final void getNotimeMerch(String userId, int topicId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "pl_ti", String.valueOf(topicId));
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(pageNo));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(pageSize));
        RequestUtils.post("https://app.shop.example/api/propTopicPm/pmList.json", params, callback);
    }

    /**
     * Paged list of the user's frequently bought items, using sy_pa and sy_si.
     */
    @Override
    public final void getOftenBuyList(String userId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(pageNo));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(pageSize));
        RequestUtils.post("https://app.shop.example/api/propRecord/getBuyerPmData.json", params, callback);
    }

    /**
     * A null parameter object makes this return before any request, so the callback gets nothing
     * from this call; otherwise the map comes entirely from CMSParams.
     */
    @Override
    public final void getHappyCmsRootData(CMSParams cmsParams) {
        if (cmsParams == null)
            return;
        RequestUtils.post("https://app.shop.example/api/propCms/page.json", cmsParams.getHappyBuyCMSParams(), callback);
    }


    /**
     * Same CMS endpoint as getHappyCmsRootData, but with its own map using page and pageSize keys
     * instead of sy_pa and sy_si.
     */
    @Override
    public final void getPropCms(int page, int pageSize, String path, String uc_to) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        // String.valueOf on a null path yields the text "null", so a path key is always present in
        // the map.
        RequestUtils.putStringParams(params, "path", String.valueOf(path));
        RequestUtils.putStringParams(params, "page", String.valueOf(page));
        RequestUtils.putStringParams(params, "pageSize", String.valueOf(pageSize));
        RequestUtils.post("https://app.shop.example/api/propCms/page.json", params, callback);
    }

    /**
     * CMS lookup by a single numeric id instead of page and size, on the same endpoint.
     */
    @Override
    public final void getPropCms(long id, String path, String uc_to) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestUtils.putStringParams(params, "uc_to", uc_to);
        RequestUtils.putStringParams(params, "path", String.valueOf(path));
        RequestUtils.putStringParams(params, "id", String.valueOf(id));
        RequestUtils.post("https://app.shop.example/api/propCms/page.json", params, callback);
    }

    /**
     * Moves a cart product to another topic; product and topic ids are longs and are always sent,
     * including 0.
     */
    @Override
    public final void cartSwitchTopic(String userId, long topicId, long productId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "pr_id", String.valueOf(productId));
        RequestUtils.putStringParams(params, "tp_id", String.valueOf(topicId));
        RequestUtils.post("https://app.shop.example//api/propCart/modifyCartTopic.json", params, callback);
    }

    /**
     * Logistics detail for one order, keyed by user and order code.
     */
    @Override
    public final void getDeliveryDetailInfo(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "or_oc", orderCode);
        RequestUtils.post("https://app.shop.example//api/propOrder/getPropLogisticsInfo.json", params, callback);
    }

    /**
     * The scanned coupon link and mobile go under co_li and co_mo as given, with no parsing here.
     */
    @Override
    public final void getCouponByScanQrCode(String couponLink, String couponMobile, String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "co_li", couponLink);
        RequestUtils.putStringParams(params, "co_mo", couponMobile);
        RequestUtils.post("https://app.shop.example/api/propCoupon/QRCodeSend.json", params, callback);
    }

    /**
     * Coupon count for one user, keyed only by uc_to.
     */
    @Override
    public final void getMineCouponCount(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propCoupon/getCouponCount.json", params, callback);
    }

    /**
     * Page number and size arrive as strings and are sent as given, unlike the int-based list
     * calls that convert with String.valueOf.
     */
    @Override
    public final void getCouponList(String userId, String couponType, String pageNo, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "sy_pa", pageNo);
        RequestUtils.putStringParams(params, "sy_si", pageSize);
        RequestUtils.putStringParams(params, "co_ty", couponType);
        RequestUtils.post("https://app.shop.example/api/propCoupon/getCouponDetail.json", params, callback);
    }

    /**
     * The int state is converted to text and sent under pc_tp.
     */
    @Override
    public final void getSelectCouponList(String userId, int state) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "pc_tp", String.valueOf(state));
        RequestUtils.post("https://app.shop.example/api/propCoupon/getUserPropCoupon.json", params, callback);
    }

    /**
     * Coupon id and the operation state go under pc_ci and pc_op as given.
     */
    @Override
    public final void setCouponSelectStatus(String userId, String couponId, String state) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "pc_ci", couponId);
        RequestUtils.putStringParams(params, "pc_op", state);
        RequestUtils.post("https://app.shop.example/api/propCoupon/checkUserPropCoupon.json", params, callback);
    }


    /**
     * The user's own coupons, keyed only by uc_to.
     */
    @Override
    public final void getMyCoupon(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propCoupon/getMyCoupon.json", params, callback);
    }

    /**
     * Award coupon list for one user under uc_to.
     */
    @Override
    public final void getMyLotteryList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propCoupon/getAwardPropCoupon.json", params, callback);
    }

    /**
     * The activity code under ac_ci selects which award coupon is checked.
     */
    @Override
    public final void setLotterySelectStatus(String userId, String activityCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "ac_ci", activityCode);
        RequestUtils.post("https://app.shop.example/api/propCoupon/checkPropCoupon.json", params, callback);
    }

    /**
     * Asks whether the scratch feature should display for this user; only uc_to is sent.
     */
    @Override
    public final void isScrachDisplay(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/propCoupon/condition/display.json", params, callback);
    }

    /**
     * The order code goes under cc_oc for the scratch lookup, not the or_oc key the order calls
     * use.
     */
    @Override
    public final void getScrachInfo(String userId, String orderCode) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "cc_oc", orderCode);
        RequestUtils.post("https://app.shop.example/api/propCoupon/condition/scrach.json", params, callback);
    }

    /**
     * Scratch-card info for the user, sent by POST under uc_to.
     */
    @Override
    public final void getLotteryInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/scratchCard/userScratch.json", params, callback);
    }

    /**
     * One of the few calls sent with RequestUtils.get instead of post; page and size are converted
     * from int.
     */
    @Override
    public final void getHistoryLottery(String userId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.putStringParams(params, "sy_pa", String.valueOf(pageNo));
        RequestUtils.putStringParams(params, "sy_si", String.valueOf(pageSize));
        RequestUtils.get("https://app.shop.example/api/scratchCard/awardList.json", params, callback);
    }

    /**
     * Also sent through RequestUtils.get, with only the user key.
     */
    @Override
    public final void getMyCouponPackInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.get("https://app.shop.example/api/propCoupon/getMyCardDetail.json", params, callback);
    }

    /**
     * Basic user info, keyed by uc_to only, on a different endpoint from getUserInfos.
     */
    @Override
    public final void getUserInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/user/getUserBaseInfo.json", params, callback);
    }

    /**
     * ma_so is always the fixed text "1"; the marketSource argument is sent separately under
     * ma_tp.
     */
    @Override
    public final void getPropOrderlottery(String orderCode, int marketSource, String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "ma_oc", orderCode);
        RequestUtils.putStringParams(params, "ma_so", "1");
        RequestUtils.putStringParams(params, "ma_tp", String.valueOf(marketSource));
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.post("https://app.shop.example/api/autoMarket/propOrderLottery.json", params, callback);
    }

    /**
     * Sent with RequestUtils.get, with only the user key.
     */
    @Override
    public final void getMyPrizeList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        RequestUtils.putStringParams(params, "uc_to", userId);
        RequestUtils.get("https://app.shop.example/api/propCoupon/getMyPrizeList.json", params, callback);
    }

}
