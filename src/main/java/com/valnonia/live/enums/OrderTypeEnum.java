/*
 * Lists the order-status filters, with codes 0 to 4 and a display label. ALL is code 0. getStatus
 * gives the code as text for string parameters, and toString gives the label.
 */
package com.valnonia.live.enums;

public enum OrderTypeEnum
{
    ALL(0, "全部"),
    WAIT_PAYMENT(1, "待付款"),
    WAIT_SEND(2, "待发货"),
    SHIPPED(3, "已发货"),
    CLOSED(4, "已关闭");

    // 成员变量
    private int mValue;
    private String mType;

    /**
     * 构造方法
     */
    OrderTypeEnum(int value, String type)
    {
        this.mValue = value;
        this.mType = type;
    }

    // 普通方法
    public final int status()
    {
        return this.mValue;
    }

    /**
     * Returns the code as a string, for example "2" for WAIT_SEND, ready for a String-valued
     * request map.
     */
    public final String getStatus()
    {
        return String.valueOf(this.mValue);
    }

    public final String type()
    {
        return this.mType;
    }

    /**
     * The label is returned, so printing a constant shows its label instead of its name.
     */
    @Override
    public final String toString()
    {
        return this.mType;
    }
}
