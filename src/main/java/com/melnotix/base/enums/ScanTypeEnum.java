package com.melnotix.base.enums;

/**
 * @Title: ScanTypeEnum.java
 * @Description: 扫描二维码的结果类型
 */
public enum ScanTypeEnum {
    /**
     * Values are not contiguous. 3 is unused, and the last two jump to 101 and 102.
     */
    OTHER(0),//其他码
    ACCOUNT(1),//账户码
    USER_CARD(2),//买家条形码
    BAR_CODE(4),//商品条形码
    RELEASE_GOODS(5),//快速发布商品的扫码
    STORE_GOODS_SCAN(6), //门店商品扫码
    SEARCH_MIX_GOODS(7),//搜索商品扫描
    BOX_CODE(101),//盒子编码
    USER_CARD_INFO(102);//用户名片



    private   int mType;
    ScanTypeEnum(int type){
        mType = type;
    }

    /**
     * 获取当前的枚举的int值
     * @return
     */
    public final int intValue(){
        return mType;
    }

    /**
     * Decimal text, e.g. BOX_CODE gives "101".
     */
    @Override
    public final String toString(){
        return String.valueOf(mType);
    }
}
