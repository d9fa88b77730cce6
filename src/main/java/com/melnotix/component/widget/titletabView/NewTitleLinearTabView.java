/*
 * Builds a compound view with a title bar (main and sub titles and images), divider lines and a
 * RecyclerView of tabs, all inflated from one layout and set up once from XML attributes in init.
 * Every constructor runs init, which stores the view references that the show* toggles and adapter
 * methods use later. The tab_type attribute read there decides whether setAdapter installs a
 * horizontal list or a grid with grid_spanCount columns. A tap on the title bar is passed to the
 * listener given to setOnTitleViewClick.
 */
package com.melnotix.component.widget.titletabView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.R;
import com.melnotix.component.widget.recyclerview.adapter.CommonRecycleViewAdapter;

/**
 * 类说明  带标题栏和标签列表的布局.
 */

public class NewTitleLinearTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds content_view; showContentView and showContent toggle its visibility.
     */
    private LinearLayout mTabContainerView;

    /**
     * RecyclerView that shows the tabs; its layout manager is chosen only when an adapter is
     * installed.
     */
    private RecyclerView mrvTabView;

    private RelativeLayout titleBar;

    private ImageView mMainImage, mSubImage;

    private TextView mMainTitle, mSubTitle;

    //标题分栏分割线
    private View titleTabTopLine;
    private View titleTabBottomLine;

    private View contentTopLine;

    /**
     * Value of titlebar_show read in init, default true; it is applied once there and not read
     * afterwards.
     */
    private boolean titlebarShow;
    //列数,grid时使用
    private int spanCount = 1;
    //分割线,当使用grid时派上用场
    private Drawable gridHasDivdeDrawable;
    /**
     * Values of tab_type: 0 selects the horizontal list, and setAdapter treats every other value
     * as grid.
     */
    private static final int TAB_TYPE_HORIZONTAL = 0;
    private static final int TAB_TYPE_GRID = 1;

    /**
     * Read from tab_type in init with horizontal as default; setAdapter branches on it.
     */
    private int indexTabType;

    /**
     * Last adapter stored by setAdapter or an init method; getAdapter returns it.
     */
    private CommonRecycleViewAdapter adapter;

    private OnTitleViewClick mClickListener;


    /**
     * The other constructors end here, so init runs once per instance; the one-argument form
     * passes null attrs and zero defStyleAttr, so obtainStyledAttributes yields only theme and
     * default values.
     */
    public NewTitleLinearTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public NewTitleLinearTabView(Context context) {
        this(context, null);
    }

    public NewTitleLinearTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }





    /**
     * Callback for taps on the title bar, delivered through onClick.
     */
    public interface OnTitleViewClick {
        void onTitleClick();
    }

    public void setOnTitleViewClick(OnTitleViewClick listener) {
        mClickListener = listener;
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Inflated without a parent so it can be added as a child at the end of init with explicit
        // layout params.
        LinearLayout mMainView = (LinearLayout) View.inflate(getContext(), R.layout.widget_new_title_tab_view, null);
        mMainTitle = mMainView.findViewById(R.id.txt_main_title);
        mMainImage = mMainView.findViewById(R.id.iv_main_image);
        mSubTitle = mMainView.findViewById(R.id.txt_sub_title);
        mSubImage = mMainView.findViewById(R.id.iv_sub_img);
        titleBar = mMainView.findViewById(R.id.title_bar);
        contentTopLine = mMainView.findViewById(R.id.content_top_line);
        titleTabTopLine = mMainView.findViewById(R.id.title_tab_top_line);
        titleTabBottomLine = mMainView.findViewById(R.id.title_tab_bottom_line);
        mrvTabView = mMainView.findViewById(R.id.rv_tab_container);
        mTabContainerView = mMainView.findViewById(R.id.content_view);
        mMainView.findViewById(R.id.title_bar).setClickable(false);
        // onClick forwards these taps to mClickListener.
        mMainView.findViewById(R.id.title_bar).setOnClickListener(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLinearTabView, defStyleAttr, 0);

        spanCount = a.getInt(R.styleable.TitleLinearTabView_grid_spanCount, 1);
        titlebarShow = a.getBoolean(R.styleable.TitleLinearTabView_titlebar_show, true);
        // Runs after the view lookups above; called before them, its null check would return
        // without changing anything.
        showTitleBar(titlebarShow);
        if (a.hasValue(R.styleable.TitleLinearTabView_grid_divde_drawable)) {
            gridHasDivdeDrawable = a.getDrawable(R.styleable.TitleLinearTabView_grid_divde_drawable);
        }
        // A title without a value becomes INVISIBLE and keeps its space in the bar, while an image
        // without a value below becomes GONE.
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabTitle)) {
            mMainTitle.setVisibility(View.VISIBLE);
            String mTitle = a.getString(R.styleable.TitleLinearTabView_titleLinearTabTitle);
            mMainTitle.setText(mTitle);
        } else {
            mMainTitle.setVisibility(View.INVISIBLE);
        }
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabTitle2)) {
            mSubTitle.setVisibility(View.VISIBLE);
            String mTitle = a.getString(R.styleable.TitleLinearTabView_titleLinearTabTitle2);
            mSubTitle.setText(mTitle);
        } else {
            mSubTitle.setVisibility(View.INVISIBLE);
        }
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor)) {
            int defaultColor = 0xFF333333;
            int color = a.getColor(R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor, defaultColor);
            mMainTitle.setTextColor(color);
        }
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor2)) {
            int defaultColor = 0xFF333333;
            int color = a.getColor(R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor2, defaultColor);
            mSubTitle.setTextColor(color);
        }
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabImage)) {
            Drawable drawable = a.getDrawable(R.styleable.TitleLinearTabView_titleLinearTabImage);
            mMainImage.setImageDrawable(drawable);
            mMainImage.setVisibility(View.VISIBLE);
        } else {
            mMainImage.setVisibility(View.GONE);
        }
        if (a.hasValue(R.styleable.TitleLinearTabView_titleLinearTabImage2)) {
            Drawable drawable = a.getDrawable(R.styleable.TitleLinearTabView_titleLinearTabImage2);
            mSubImage.setImageDrawable(drawable);
            mSubImage.setVisibility(View.VISIBLE);
        } else {
            mSubImage.setVisibility(View.GONE);
        }
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // getDimension returns pixels, so the default is 16sp converted to pixels; px2sp turns the
        // value back into sp because setTextSize(float) takes sp. With scaledDensity 2.0: 16sp
        // gives 32px, then 32 / 2 + 0.5 = 16.5, cast to 16.
        float defaultPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm);
        float titleTextSize = a.getDimension(R.styleable.TitleLinearTabView_titleLinearTabTitleTextSize, defaultPixel);
        mMainTitle.setTextSize(px2sp(getContext(), titleTextSize));
        // Same conversion for the subtitle with a 12sp default.
        float defaultPixe2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        float titleTextSize2 = a.getDimension(R.styleable.TitleLinearTabView_titleLinearTabTitleTextSize2, defaultPixe2);
        mSubTitle.setTextSize(px2sp(getContext(), titleTextSize2));

        //分割方式 默认是0
        indexTabType = a.getInt(R.styleable.TitleLinearTabView_tab_type, TAB_TYPE_HORIZONTAL);
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // read again.
        a.recycle();
        // The inflated content fills the width and wraps its height.
        addView(mMainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }


    /**
     * Divides by scaledDensity so the user's font scale is honoured, and rounds to the nearest int
     * by adding 0.5 before the cast: 27px at 2.0 gives 13.5 + 0.5 = 14. Fractional sp sizes are
     * lost.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * @param adapter tab标签适配器 给标签赋值
     */
    public void initHorizontalTabView(CommonRecycleViewAdapter adapter) {
        // A null adapter leaves the RecyclerView and the stored adapter untouched.
        if (adapter != null) {
            this.adapter=adapter;
            // Vertical scrolling is switched off explicitly; with HORIZONTAL orientation the row
            // scrolls sideways only.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mrvTabView.setLayoutManager(linearLayoutManager);
            // Tells RecyclerView that changes in adapter content do not change its own size.
            mrvTabView.setHasFixedSize(true);
            mrvTabView.setAdapter(adapter);
        }

    }

    public void initGridTabView(CommonRecycleViewAdapter adapter) {
        if (adapter != null) {
            this.adapter=adapter;
            // spanCount comes from grid_spanCount with default 1, so without that attribute the
            // grid is a single column; vertical scrolling is switched off.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mrvTabView.setLayoutManager(gridLayoutManager);
            //如果为gird布局  同时分隔线还存在,那么能分割
            if (null != gridHasDivdeDrawable) {
                mrvTabView.addItemDecoration(new DividerGridItemDecoration(getContext()));
            }
            mrvTabView.setHasFixedSize(true);
            mrvTabView.setAdapter(adapter);
        }
    }


    public CommonRecycleViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Unlike the init methods, this stores the adapter even when it is null, then picks the layout
     * from indexTabType.
     */
    public void setAdapter(CommonRecycleViewAdapter adapter) {
        this.adapter = adapter;
        if (indexTabType == TAB_TYPE_HORIZONTAL) {
              initHorizontalTabView(adapter);
        } else {
            initGridTabView(adapter);

        }
    }


    /**
     * Sets whether the title bar reacts to taps; while it is not clickable, its taps do not reach
     * onClick.
     */
    public void enableTitleClick(boolean isClick) {
        titleBar.setClickable(isClick);
    }


    @Override
    public void onClick(View v) {
        // Only the title bar is registered with this listener; with no listener set, the tap is
        // dropped.
        if (v.getId() == R.id.title_bar) {
            if (mClickListener != null) {
                mClickListener.onTitleClick();
            }
        }

    }

    /**
     * Shows or hides the title bar together with the three divider lines; returns without effect
     * if any of them is null.
     */
    public void showTitleBar(boolean isShow) {
        if ((titleBar == null) || (contentTopLine == null) || (titleTabTopLine == null) || (titleTabBottomLine == null)) {
            return;
        }

        if (isShow) {
            titleBar.setVisibility(VISIBLE);
            contentTopLine.setVisibility(VISIBLE);
            titleTabTopLine.setVisibility(VISIBLE);
            titleTabBottomLine.setVisibility(VISIBLE);
        } else {
            titleBar.setVisibility(GONE);
            contentTopLine.setVisibility(GONE);
            titleTabTopLine.setVisibility(GONE);
            titleTabBottomLine.setVisibility(GONE);
        }
    }

    public void showContentTopLine(boolean is) {
        if (is) {
            contentTopLine.setVisibility(VISIBLE);
        } else {
            contentTopLine.setVisibility(GONE);
        }

    }


    public void showtitleTabBottomLine(boolean is) {
        if (is) {
            titleTabBottomLine.setVisibility(VISIBLE);
        } else {
            titleTabBottomLine.setVisibility(GONE);
        }
    }

    public void showtitleTabTopLine(boolean is) {
        if (is) {
            titleTabTopLine.setVisibility(VISIBLE);
        } else {
            titleTabTopLine.setVisibility(GONE);
        }
    }


    /**
     * Same effect as showContent, but without its null check.
     */
    public void showContentView(boolean is) {
        if (is) {
            mTabContainerView.setVisibility(VISIBLE);
        } else {
            mTabContainerView.setVisibility(GONE);
        }
    }


    /**
     * Showing applies resid as background; hiding clears the background with resource id 0.
     */
    public void showGridView(boolean isShow, int resid) {
        if (isShow) {
            mrvTabView.setBackgroundResource(resid);
            mrvTabView.setVisibility(VISIBLE);
        } else {
            mrvTabView.setVisibility(GONE);
            mrvTabView.setBackgroundResource(0);
        }

    }

    public RecyclerView getMrvTabView() {
        return mrvTabView;
    }

    /**
     * Only replaces the reference; the inflated RecyclerView stays in the hierarchy, while later
     * adapter and showGridView calls act on the new one.
     */
    public void setMrvTabView(RecyclerView mrvTabView) {
        this.mrvTabView = mrvTabView;
    }

    /**
     * Null-checked variant of showContentView.
     */
    public void showContent(boolean b) {
        if(mTabContainerView!=null){
            if (b) {
                mTabContainerView.setVisibility(VISIBLE);
            } else {
                mTabContainerView.setVisibility(GONE);
            }
        }

    }
}
