/*
 * Order status constants, each with an int code that intValue() returns and toString() gives as
 * text. getOrderStatus turns such text back into a constant, falling back to a default for empty
 * or unknown input. getRequestParam gives the number sent as a request parameter, which differs
 * from the code for four statuses.
 */
package com.melnotix.base.enums;

import android.text.TextUtils;

/**
 * @Title: OrderStatusEnum.java
 * @Description: 订单的枚举状态
 */

public enum  OrderStatusEnum {
    ALL(0),
    TO_PAY(1),//待付款
    TO_SEND(2),//待收货
    TO_CONFIRM(3),//待确认
    IN_REJECT(4),//售后
    SUCCESS(5),//已完成
    CLOSE(6),//已关闭
    HISTORY(7),//历史订单,
    EDIT_PRICE(8);//修改过价格
    private   int mValue;
    OrderStatusEnum(int value){
        mValue = value;
    }
    /**
     * 获取当前枚举的int值
     * @return
     */
    public final int intValue(){
        return mValue;
    }

    @Override
    public final String toString(){
        return String.valueOf(mValue);
    }

    /**
     * 获取请求参数对应的值，因为传递参数与枚举的字段不同
     * @return
     */
    public
    final
    int getRequestParam() {
        // SUCCESS and CLOSE shift down by one (5 to 4, 6 to 5), while HISTORY and IN_REJECT both
        // send 0, the same as ALL; every other status sends its own code.
        if(this == SUCCESS){
            return 4;
        }else if(this == CLOSE) {
            return 5;
        }else if(this == HISTORY) {
            return 0;
        }else if(this == IN_REJECT) {
            return 0;
        }else{
            return mValue;
        }
    }

    /**
     * 通过值获取对应的枚举
     * @param intValue
     * @return
     */
    public
    static
    OrderStatusEnum getOrderStatus(String intValue) {
        // With no default given, empty or unmatched text yields TO_PAY.
        return getOrderStatus(intValue,TO_PAY);
    }
    /**
     * 通过值获取对应的枚举
     * @param intValue
     * @return
     */
    public
    static
    OrderStatusEnum getOrderStatus(String intValue,OrderStatusEnum defaultStatus) {
        if(TextUtils.isEmpty(intValue))
            return defaultStatus;
        // Compares against each constant's decimal text, so "6" gives CLOSE; input such as " 6" or
        // "06" matches nothing and falls through to the default.
        if(intValue.equalsIgnoreCase(CLOSE.toString()))
            return CLOSE;
        if(intValue.equalsIgnoreCase(SUCCESS.toString()))
            return SUCCESS;
        if(intValue.equalsIgnoreCase(IN_REJECT.toString()))
            return IN_REJECT;
        if(intValue.equalsIgnoreCase(TO_PAY.toString()))
            return TO_PAY;
        if(intValue.equalsIgnoreCase(HISTORY.toString()))
            return HISTORY;
        if(intValue.equalsIgnoreCase(TO_CONFIRM.toString()))
            return TO_CONFIRM;
        if(intValue.equalsIgnoreCase(TO_SEND.toString()))
            return TO_SEND;
        if(intValue.equalsIgnoreCase(ALL.toString()))
            return ALL;
        if(intValue.equalsIgnoreCase(EDIT_PRICE.toString()))
            return EDIT_PRICE;
        //返回默认的枚举值
        return defaultStatus;
    }
}
