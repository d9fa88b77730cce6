/*
 * Lists the three states of a live session, with numeric codes 1 to 3 and a display label.
 * toString returns the label, so printing a constant shows its label rather than its name.
 */
package com.valnonia.live.enums;

public enum LiveTypeEnum
{
    LIVE_NOT_START(1, "未开始"),
    LIVE_GOING(2, "直播中"),
    LIVE_STOP(3, "已结束");

    // 成员变量
    private int mValue;
    private String mType;

    /**
     * 构造方法
     */
    LiveTypeEnum(int value, String type)
    {
        this.mValue = value;
        this.mType = type;
    }

    // 普通方法
    public final int status()
    {
        return this.mValue;
    }

    public final String type()
    {
        return this.mType;
    }

    /**
     * Returning the label means string concatenation and display show the label. name() still
     * gives the constant's identifier.
     */
    @Override
    public final String toString()
    {
        return this.mType;
    }
}
