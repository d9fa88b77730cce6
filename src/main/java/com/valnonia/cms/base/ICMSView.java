/*
 * Declares what a CMS page view provides on top of BaseView: refreshing the whole page, its title
 * or an item range, exposing the CMSBaseMode list and view types, requesting pages by offset and
 * limit, storing CMSParams, tracking timer holders, and showing error, empty or category states.
 */
package com.valnonia.cms.base;

import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.modulebean.cms.zjw.ValnoniaCmsFirstCategory;
import com.melnotix.base.ui.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface ICMSView extends BaseView {

    public void refreshAll();

    public void refreshTitle();
    public void refreshUI(int startPosition,int positionStart,int itemCount);

    public int getContentViewType(int position);

    public ArrayList<CMSBaseMode> getDataList();

    public void setFootView();

    public void loadMore(int offset,int limit);

    public int getLocalType();

    public void loadingData();

    public CMSParams getCMSParams();

    public void saveParams(CMSParams params);

    public void refreshTab();

    /**
     * 页面点击事件统一回调
     * @param key       事件标识
     * @param position  位置
     * @param bean      当前ui的数据源
     * @param type      操作类型
     */
    public void doSomething(String key,int position,CMSBaseMode bean,int type);

    /**
     * Maps each timer view holder to its timer module; HashMap keys are unique, so each holder has
     * one entry.
     */
    public HashMap<ITimerCMSViewHolder, ITimerCMSMode> getTimerHolder();
    public void isCMSOverdue(boolean isOverdue);

    public void isMsgRedDotVisible(boolean isVisible);

    public void showErrorView();

    public void showEmptyView();

    public void showCategoryView(ArrayList<ValnoniaCmsFirstCategory> categories);
}
