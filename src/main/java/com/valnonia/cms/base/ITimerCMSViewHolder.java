/*
 * Contract for holders that receive each timer tick together with their bound data.
 */
package com.valnonia.cms.base;

/**
 * 显示倒计时的 ViewHolder，定时器每秒用它绑定的数据回调一次。
 */
public interface ITimerCMSViewHolder {

    void onTimeChange(CMSBaseMode cmsBaseMode);
}
