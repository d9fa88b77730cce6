/*
 * Lists the two coupon kinds, each with a string flag and a display text. getCouponType maps an
 * int code back to a constant: 1 gives EntryTicket, 2 gives MoneyOffTicket, and any other code
 * gives null.
 */
package com.valnonia.live.enums;

public enum  CouponTypeEnum
{
    EntryTicket("1", "入场券"),
    MoneyOffTicket("2", "满减券");

    // 成员变量
    String mFlag;
    /**
     * Both fields are package-visible and not final, so code in the same package could reassign
     * them.
     */
    String mText;


    /**
     * 构造方法
     */
    CouponTypeEnum(String flag, String type)
    {
        this.mFlag = flag;
        this.mText = type;
    }

    // 普通方法
    public final String getFlag()
    {
        return this.mFlag;
    }

    public final String getText()
    {
        return this.mText;
    }

    /**
     * This is an instance method, so it is called on any constant. For example,
     * EntryTicket.getCouponType(2) returns MoneyOffTicket, and getCouponType(3) returns null,
     * which the caller must check for.
     */
    public final CouponTypeEnum getCouponType(int status)
    {
        switch (status)
        {
            case 1:
                return EntryTicket;
            case 2:
                return MoneyOffTicket;
            default:
                return null;
        }
    }
}
