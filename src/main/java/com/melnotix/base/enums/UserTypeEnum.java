/*
 * User type constants with int codes, returned by intValue() and as text by toString().
 * getUserType parses such text back into a constant, defaulting to BUY when no default is passed.
 */
package com.melnotix.base.enums;

import android.text.TextUtils;

/**
 * @Title: UserTypeEnum.java
 * @Description: 用户类型的枚举
 */
public enum UserTypeEnum {
    BUY(0),//买家
    SELL(1),//卖家
    NOSTORE(2),//无店铺
    IDENTITY_AUTH(4);//一级认证
    private   int mValue;
    UserTypeEnum(int value){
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
     * 通过值获取对应的用户
     * @param intValue
     * @return
     */
    public
    static
    UserTypeEnum getUserType(String intValue) {
        return getUserType(intValue,BUY);
    }
    /**
     * 通过值获取对应的用户
     * @param intValue
     * @return
     */
    public
    static
    UserTypeEnum getUserType(String intValue,UserTypeEnum deFaultType) {
        if(TextUtils.isEmpty(intValue))
            return deFaultType;
        // Only "1" and "0" are recognized, so "2" for NOSTORE or "4" for IDENTITY_AUTH returns the
        // default rather than those constants.
        if(intValue.equalsIgnoreCase(SELL.toString()))
            return SELL;
        if(intValue.equalsIgnoreCase(BUY.toString()))
            return BUY;
        return deFaultType;
    }
}
