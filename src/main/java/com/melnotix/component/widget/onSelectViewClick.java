package com.melnotix.component.widget;

/**
 * CountSelectView 的点击回调。
 */
public interface onSelectViewClick {
    /**
     * 加，value 为加后的数量
     */
    void onAddClick(long value);

    /**
     * 减，value 为减后的数量
     */
    void onReduceClick(long value);

    /**
     * 输入完成后的数量
     */
    void onInputCount(long value);

    /**
     * 点击数量，准备输入
     */
    void onInputClick();

    /**
     * 已到最大值，不能再加
     */
    void noAddClick();

    /**
     * 已到最小值，不能再减
     */
    void noReduceClick();

    /**
     * 服务端返回的实际购买数量
     */
    void onBuyNum(long value);
}
