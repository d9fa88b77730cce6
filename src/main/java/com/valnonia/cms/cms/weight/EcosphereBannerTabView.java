/*
 * Shows navigation entries as a paged carousel with page margins and a Y-rotation transform, on a
 * background colored from the tab data. Both updateView overloads store the data. On first use
 * they build the pager adapter and jump to the page whose hrefUrl contains the given path; on
 * later calls they only push the new list into the existing adapter. Page changes are reported to
 * an OnSelectedViewPageListener along with that page's hrefUrl. afterViews must have found the
 * pager views before updateView runs.
 */
package com.valnonia.cms.cms.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.melnotix.base.modulebean.cms.common.CmsNavigation;
import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.banner.transforms.RotateYTransformer;
import com.melnotix.component.baseui.NavigationPagerAdapter;
import com.melnotix.component.baseui.ViewBase;
import com.valnonia.cms.R2;

import java.util.ArrayList;

/**
 * 生态圈 tab view
 */


public class EcosphereBannerTabView extends ViewBase implements ViewPager.OnPageChangeListener
{

    private String path = "";

    private FrameLayout rlViewpager;
    private ViewPager mViewPager;
    NavigationPagerAdapter mAdapter;

    private OnSelectedViewPageListener onSelectedViewPageListener;
    private ArrayList<CmsNavigation> navigationList;
    private NavigationTab tabData;
    private String bgColor = "";

    public EcosphereBannerTabView(Context context) {
        super(context);
    }

    public EcosphereBannerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcosphereBannerTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R2.layout.view_ecospherebanner;
    }

    @Override
    public void afterViews(View rootView) {
        rlViewpager = findViewById(R2.id.rl_id_viewpager);
        mViewPager = findViewById(R2.id.id_viewpager);
    }

    /**
     * Returns the first index whose hrefUrl contains url as a substring. It returns 0 when the
     * list or url is empty or nothing matches. For example, hrefUrls "a/home" and "a/news" with
     * url "news" give 1.
     */
    private int getSelectIndex(String url){
        if(StringUtils2.ListNotNull(navigationList)){
            if(StringUtils2.StringNotNull(url)){
                for(int i = 0; i < navigationList.size(); i++){
                    String hrefUrl = navigationList.get(i).getHrefUrl();
                    if(hrefUrl.contains(url)){
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The first call with a non-empty list sets up the pager once: a 10dp page margin, three
     * offscreen pages kept on each side, the rotate transformer and the initial page without
     * animation. The page-change listener is added only in this setup branch, so it is registered
     * once. Later calls refresh the adapter and never move the current page.
     */
    public void updateView(String path, NavigationTab data){
        this.path = path;
        this.tabData = data;
        // Null data keeps the previous list and background color.
        if(tabData != null) {
            navigationList = tabData.getNavigationList();
            bgColor = tabData.getBgColor();
        }
        if(StringUtils2.ListNotNull(navigationList)){
            if(getContext() != null){
                if(mAdapter == null) {
                    mViewPager.setPageMargin(ColorUtils.dip2px(getContext(), 10));
                    mViewPager.setOffscreenPageLimit(3);
                    mAdapter = new NavigationPagerAdapter(getContext(), navigationList);
                    mViewPager.setAdapter(mAdapter);
                    mViewPager.setPageTransformer(true, new RotateYTransformer(20));
                    mViewPager.setCurrentItem(getSelectIndex(path), false);
                    mViewPager.addOnPageChangeListener(this);
                }else{
                    mAdapter.notify(navigationList);
                }
            }
        }
        // Any bgColor that Color.parseColor rejects gives a white background.
        try{
            rlViewpager.setBackgroundColor(Color.parseColor(bgColor));
        }catch (Exception e){
            rlViewpager.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Works like the two-argument form, except the adapter is built with baseViewCMS. That
     * argument only takes effect on the call that creates the adapter.
     */
    public void updateView(String path, NavigationTab data, BaseView baseViewCMS){
        this.path = path;
        this.tabData = data;
        if(tabData != null) {
            navigationList = tabData.getNavigationList();
            bgColor = tabData.getBgColor();
        }
        if(StringUtils2.ListNotNull(navigationList)){
            if(getContext() != null){
                if(mAdapter == null) {
                    mViewPager.setPageMargin(ColorUtils.dip2px(getContext(), 10));
                    mViewPager.setOffscreenPageLimit(3);
                    mAdapter = new NavigationPagerAdapter(getContext(), navigationList, baseViewCMS);
                    mViewPager.setAdapter(mAdapter);
                    mViewPager.setPageTransformer(true, new RotateYTransformer(20));
                    mViewPager.setCurrentItem(getSelectIndex(path), false);
                    mViewPager.addOnPageChangeListener(this);
                }else{
                    mAdapter.notify(navigationList);
                }
            }
        }
        try{
            rlViewpager.setBackgroundColor(Color.parseColor(bgColor));
        }catch (Exception e){
            rlViewpager.setBackgroundColor(Color.WHITE);
        }
    }

    public void setOnSelectedViewPageListener(OnSelectedViewPageListener listener){
        this.onSelectedViewPageListener = listener;
    }

    public interface OnSelectedViewPageListener{
        void changeIndex(int index, String url);
    }

    @Override
    public void onPageSelected(int position) {
        // Fires only when a listener is set and the list is non-empty. url is the hrefUrl of the
        // newly selected page.
        if(onSelectedViewPageListener != null) {
            if(StringUtils2.ListNotNull(navigationList) == false){
                return ;
            }
            onSelectedViewPageListener.changeIndex(position,navigationList.get(position).getHrefUrl());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
