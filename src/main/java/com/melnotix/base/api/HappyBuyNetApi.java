/*
 * Declares the shop's remote requests as one interface, and HappyBuyNetFactory hands out
 * ShopApiClient instances through this type, each built around the caller's ModelCallback. Every
 * method returns void, so a call yields no value of its own and the result must arrive some other
 * way. Most methods take an accountId. Several requests come in overloads that differ only by a
 * trailing travelId. Java picks the overload by argument count at compile time, so the caller
 * chooses the variant by how many arguments it passes.
 */
package com.melnotix.base.api;

import com.melnotix.base.modulebean.cms.CMSParams;

public interface HappyBuyNetApi {
    void getCategoryList();//获取分品类促销

    void getUserInfo(String zallId);//获取用户信息

    void getUserInfos(String accountId);//获取用户信息

    void getNotimeHeadData(String notimeId, int page);//获取分品类头数据

    /**
     * pageNum, page and pageSize are all int, so arguments passed in the wrong order still
     * compile; keep the declared order.
     */
    void getNotimeMerch(String sortId, int pageNum, int page, int pageSize);//获取分品类列表商品数据

    void getMerdetail(String notimeId, String branchIds, String skuupno);//获取商品详情数据

    void getMerchDetailDescription(String skuupno);//获取商品详细介绍数据

    void getBranchListByCategory(String productId, String categoryCode);//详情界面 - 点击分类信息 - 请求门店列表接口

    void addCartProd(String accountId, String skuCode);//添加购物车

    /**
     * Overload adding a travelId for the scan flow; other callers use the two-argument form.
     */
    void addCartProd(String accountId, String skuCode, String travelId);//添加购物车(扫描白单)

    void subCartProd(String accountId, String cartIds);//删除购物车

    /**
     * Same travelId overload pattern as addCartProd.
     */
    void subCartProd(String accountId, String cartIds, String travelId);//删除购物车(扫描白单)

    void getCartData(String accountId);//查询购物车数据

    void getCartProdNum(String accountId);//查询购物车数量

    void delCartProd(String accountId, String cartIds);//删除购物车商品

    /**
     * Same travelId overload pattern as addCartProd.
     */
    void delCartProd(String accountId, String cartIds, String travelId);//删除购物车商品

    void delCartInvalidProd(String accountId);//一键清除失效商品

    /**
     * Both topic ids are long and sit side by side; the old id comes first and the new one second,
     * and swapping them still compiles.
     */
    void cartSwitchTopic(String accountId, long oldTopicId, long newTopicId);//切换topicId

    void modifyCartProd(String accountId, String cartDetailId, String optType);//修改购物车

    /**
     * Same travelId overload pattern as addCartProd.
     */
    void modifyCartProd(String accountId, String cartDetailId, String optType, String travelId);//修改购物车(扫描白单)

    void getScrachInfo(String accountId, String cartIds);//获取刮图片详情

    /**
     * cartId is a long here, while the other cart methods take cart ids as a String; selected is
     * an int flag and open a String.
     */
    void selectCartProd(String accountId, long cartId, int selected, String open);//设选中购物车正选

    void selectCartProdBatch(String accountId, int doSelected);//设选中购物车全选

    void isScrachDisplay(String accountId);//是否能刮图片

    void setLotterySelectStatus(String accountId, String lotteryNo);//刮图片选奖

    void getMyLotteryList(String accountId);//获取我的奖品列表

    /**
     * Fourteen positional parameters with runs of adjacent String and long values, so a swapped
     * argument of the same type still compiles; match the declared order exactly.
     */
    void getMerchantList(String topicId, String orderNo, String productId, String bindId,
                         long categoryId, long serialNumber, String tags, int page,
                         int pageSize, long brandId, long typeLabelId, long labelId, String firtsCateId, String secondCateId);

    void createOrderDates(String productId, String notimeId);

    void getOrderStatus(String accountId, String globalOrderNo);

    void getOrderCount(String accountId);

    void getOrderList(String accountId, int pageSize, int pageNum, int orderType);

    void getOrderDetail(String accountId, String globalOrderNo);

    void getMyPrizeList(String accountId);

    void getCancelReason(String wei);

    void cancelOrder(String accountId, String globalOrderNo, String cancelType, String cancelReason);

    void getLotteryInfo(String accountId);

    void getHistoryLottery(String accountId, int page, int size);

    void getMyCoupon(String accountId);

    void getMineCouponCount(String accountId);

    void orderBuyAgain(String accountId, String globalOrderNo);

    void certification(String nationalAccount, String validUntil, int userID);

    void getPermissionInfo(String nationalAccount);

    void getCouponInfo(String barCode);

    void getPayGatewayList(String productCategory, String accountId, String globalOrderNo);

    /**
     * All eight parameters are String, so the compiler cannot catch an argument in the wrong
     * place; keep the declared order.
     */
    void getPayParam(String accountId, String orderNo,
                     String sn, String model,
                     String version, String bank,
                     String cardInfo, String expiryDates);

    void getPropCms(long propId, String categoryCode, String key);//首页促销数据

    /**
     * Second getPropCms overload; calls with two ints and two Strings resolve here, and calls with
     * a long and two Strings resolve to the one above.
     */
    void getPropCms(int xiaoyuanorId, int bannerPageId,  String version, String userType);

    void setCouponSelectStatus(String accountId, String couponType, String couponCode);

    void getSelectCouponList(String accountId, int couponType);

    void getOftenBuyList(String accountId, int pageNo, int pageSize);

    void createSettlementSheet(String appId, double encrypt, String type, String open);

    void getGiftInfoByTopicId(String propId, long topicId);

    void modifySeletentSheetPayType(String accountId, String payType);

    void getDeliveryDetailInfo(String accountId, String globalOrderNo);

    void getCouponByScanQrCode(String accountId, String dataStr, String qrType);

    void getMyCouponPackInfo(String cardInfo);

    /**
     * Takes its whole query as one CMSParams object instead of separate arguments.
     */
    void getHappyCmsRootData(CMSParams cmsParams);

    void getPropOrderlottery(String accountId, int payStatus, String from);

    void applicationReturnGooods(String accountId, String globalOrderNo);

    void getReturnDecInfos(String type, String languageType);

    /**
     * returnNum is the only int among the six arguments; the five Strings must follow the declared
     * order.
     */
    void sendReturnGoodsToNet(String accountId, String merchantId,
                              String reason, int returnNum,
                              String opt, String returnImg);

    void getReturnOrderList(String accountId, int page, int size);

    void cancelReturnGoods(String accountId, String refundOrderNo);

    void confirmReceipt(String accountId, String refundOrderNo);

    void getCouponList(String type, String languageType,String storeId,String userId);
}
