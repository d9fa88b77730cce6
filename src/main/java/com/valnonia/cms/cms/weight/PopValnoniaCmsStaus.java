/*
 * Anchored popup listing up to two action rows: a message row and a homepage row whose label
 * depends on isHomePage, chosen by the type passed to setData. initView must find the ListView
 * before initData attaches a SelectMoreAdapter to it. setData, updateData and setSelect all work
 * through that adapter, so they need initData to have run. A row tap records the selected
 * position, passes the position and its bean to the optional listener, and dismisses the popup.
 */
package com.valnonia.cms.cms.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnotix.base.modulebean.cms.service.SelectMoreBean;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.component.widget.BasePopWindow;
import com.valnonia.cms.R2;
import com.valnonia.cms.cms.adapter.SelectMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CMS 预览 页面弹框
 */

public class PopValnoniaCmsStaus extends BasePopWindow {

    private ListView lv;
    private SelectMoreAdapter mAdapter;

    /**
     * Type values for setData: the message row only, the homepage row only, or both with the
     * message row first.
     */
    public static final int TYPE_MSG = 0;
    public static final int TYPE_HOMEPAGE = 1;
    public static final int TYPE_TWO = 2;    //两者都存在

    public PopValnoniaCmsStaus(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.pop_valnonia_cms_staus;
    }

    @Override
    public void initPop() {
        super.initPop();
        setAnimationStyle(R2.style.popupAnimation);
    }

    @Override
    public void initView() {
        lv = (ListView) popView.findViewById(R2.id.pop_valnonia_cms_lv);
    }


    @Override
    public void initData() {
        mAdapter = new SelectMoreAdapter(mContext);
        lv.setAdapter(mAdapter);

        setListener();
    }


    public void show(View view) {

        int dx = ColorUtils.dip2px(mContext, 10.0f);
        // Places the popup at the top-right of the window, 10dp from the right edge. Its y offset
        // is the anchor's height plus the status bar height; for example, an anchor 120px tall
        // with a 48px status bar gives 168px.
        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, dx, view.getHeight() + getStatusBarHeight());
    }


    public int getStatusBarHeight() {
        // Stays -1 when the platform has no status_bar_height dimension, which makes show's y
        // offset one pixel less than the anchor height.
        int result = -1;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void setData(int type, boolean isHomePage) {
        // Clears any earlier selection first. A type other than the three constants leaves the
        // rows unchanged, but still unselected.
        mAdapter.setSelectPostion(-1);
        if (type == TYPE_MSG) {
            mAdapter.replaceData(getMsgData());
        } else if (TYPE_HOMEPAGE == type) {
            mAdapter.replaceData(getHomePageData(isHomePage));
        } else if (TYPE_TWO == type) {
            mAdapter.replaceData(getData(isHomePage));
        }
    }

    private List<SelectMoreBean> getData(boolean isHomePage) {
        List<SelectMoreBean> list = new ArrayList<>();
        list.add(new SelectMoreBean(0, "消息", 1));
        if (isHomePage) {
            list.add(new SelectMoreBean(1, "设为首页", 0));
        } else {
            list.add(new SelectMoreBean(1, "取消首页", 0));
        }

        return list;
    }

    private List<SelectMoreBean> getHomePageData(boolean isHomePage) {
        List<SelectMoreBean> list = new ArrayList<>();
        if (isHomePage) {
            list.add(new SelectMoreBean(1, "设为首页", 0));
        } else {
            list.add(new SelectMoreBean(1, "取消首页", 0));
        }
        return list;
    }

    private List<SelectMoreBean> getMsgData() {
        List<SelectMoreBean> list = new ArrayList<>();
        list.add(new SelectMoreBean(0, "消息", 1));
        return list;
    }


    public void updateData(int position, SelectMoreBean bean) {
        // Only a null or empty adapter is screened out here, so position must already be a valid
        // row index.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.replaceAt(position, bean);
        }

    }


    private void setListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the callback, so the listener can read it or
                // change it through setSelect. dismiss runs last.
                mAdapter.setSelectPostion(position);
                if (onSelectLisenter != null) {
                    onSelectLisenter.onSelectLisenter(position, mAdapter.getData().get(position));
                }
                dismiss();
            }
        });
    }


    public interface OnSelectLisenter {
        void onSelectLisenter(int position, SelectMoreBean mSelectMoreBean);
    }


    private OnSelectLisenter onSelectLisenter;

    public OnSelectLisenter getOnSelectLisenter() {
        return onSelectLisenter;
    }

    public void setOnSelectLisenter(OnSelectLisenter onSelectLisenter) {
        this.onSelectLisenter = onSelectLisenter;
    }


    public void setSelect(int i) {
        mAdapter.setSelectPostion(i);
    }
}
