/*
 * A mutable popup item. The no-argument constructor leaves name null and resId 0, the two-argument
 * one sets both, and select always starts false.
 */
package com.valnonia.live.bean;

/**
 * A live-room tool shown in the helper popup: its name, icon and on/off state.
 */
public class LiveHelperBean {
    private String name;
    /**
     * A resource id; 0 when unset.
     */
    private int resId;
    private boolean select;

    public LiveHelperBean() {
    }

    public LiveHelperBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
