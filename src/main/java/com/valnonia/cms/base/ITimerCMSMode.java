/*
 * Contract for modules whose countdown is advanced and checked by an outside timer.
 */
package com.valnonia.cms.base;

/**
 * 带倒计时的楼层数据。CMSPresenter 的定时器每秒调用 onTimeChange，结束后 (onTimeEnd 为 true)
 * 触发一次重新加载，并用 setIsSend(true) 标记已处理。
 */
public interface ITimerCMSMode {

    void onTimeChange(long diffTime);

    boolean onTimeEnd();

    void setIsSend(boolean isSend);
}
