/*
 * Splits a StatusRecyclerAdapter's rows into two view types by BaseSpanBean.isTitle. Each type is
 * inflated from the layout given to the constructor and bound by its own abstract method. The
 * status adapter decides which rows are content rows. This class adds the title type to them, so
 * title rows also reach bindAdapterView.
 */
package com.valnonia.live.widget.spanview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.component.baseui.StatusRecyclerAdapter;

/**
 * A grouped list: title rows and content rows, each with its own layout. Subclasses fill the rows
 * in bindTitleView and bindContentView.
 */
public abstract class BaseSpanAdapter extends StatusRecyclerAdapter<BaseSpanBean> {
    /**
     * View type of title rows; content rows use the status adapter's content type.
     */
    public static final int VIEW_TYPE_TITLE = 2001;

    private final int titleLayoutId;
    private final int contentLayoutId;

    public BaseSpanAdapter(Context context, int titleLayoutId, int contentLayoutId) {
        super(context);
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
    }

    public abstract void bindTitleView(BaseViewHolder holder, BaseSpanBean data, int position);

    public abstract void bindContentView(BaseViewHolder holder, BaseSpanBean data, int position);

    @Override
    protected int getContentViewType(int position) {
        // Decided per row from the bean itself, so a bean that changes isTitle while shown would
        // need the row refreshed.
        return list.get(position).isTitle() ? VIEW_TYPE_TITLE : VIEW_HOLDER_CONTENT;
    }

    @Override
    protected boolean isContentView(int viewType) {
        // Adds the title type to the types the base class counts as content.
        return viewType == VIEW_TYPE_TITLE || super.isContentView(viewType);
    }

    @Override
    public int getAdapterViewId(int viewType) {
        // Any type other than the title gets the content layout.
        return viewType == VIEW_TYPE_TITLE ? titleLayoutId : contentLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View rootView, int viewType) {
        return new BaseViewHolder(rootView);
    }

    @Override
    public void bindAdapterView(RecyclerView.ViewHolder holder, BaseSpanBean entity, int position) {
        if (entity.isTitle()) {
            // createViewHolder only makes BaseViewHolder, which these casts rely on.
            bindTitleView((BaseViewHolder) holder, entity, position);
        } else {
            bindContentView((BaseViewHolder) holder, entity, position);
        }
    }
}
