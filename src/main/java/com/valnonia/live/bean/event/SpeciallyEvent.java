/*
 * Wraps one int, set in the constructor and changeable by the setter; the code places no range on
 * it.
 */
package com.valnonia.live.bean.event;

public class SpeciallyEvent {


    /**
     * 改变个人 身份
     */
    private int speciallyTip;

    public SpeciallyEvent(int speciallyTip) {
        this.speciallyTip = speciallyTip;
    }

    public int getSpeciallyTip() {
        return speciallyTip;
    }

    public void setSpeciallyTip(int speciallyTip) {
        this.speciallyTip = speciallyTip;
    }
}
