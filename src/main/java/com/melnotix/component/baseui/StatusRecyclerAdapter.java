/*
 * Replaces the base class's size-based row choice with explicit view types. getItemViewType
 * decides the row kind, and onCreateViewHolder inflates by that type. Until initData(true) is
 * called, rows with the status view on are loading rows. After it, an empty list gives an error
 * row for SHOW_TYPE_NET_ERROR and an empty row otherwise, and a non-empty list gives content types
 * from getContentViewType. onBindViewHolder repeats these decisions to choose its bind method, so
 * the typing and binding rules have to change together.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import xrecycleview.OnRecycleViewItemClick;

public abstract class StatusRecyclerAdapter<D> extends BaseRecyclerAdapter<D> {

    /**
     * Stays false until initData(true) is called; while false, getItemViewType types rows as
     * loading whenever the status view is on.
     */
    protected boolean initData = false;
    /**
     * Static and not final, so these values are shared by every instance and subclass.
     */
    protected static int VIEW_HOLDER_LOADING = 1000;
    protected static int VIEW_HOLDER_EMPTY = 1001;
    protected static int VIEW_HOLDER_ERROR = 1002;
    protected static int VIEW_HOLDER_CONTENT = 1003;

    /**
     * Only sets the flag; the adapter must be notified afterwards so that rows are retyped and
     * rebound.
     */
    public void initData(boolean initData) {
        this.initData = initData;
    }

    public StatusRecyclerAdapter(Context context) {
        this(context, 0, null);
    }

    public StatusRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick) {
        this(context, headViewCount, onRecycleItemClick, null);
    }

    public StatusRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick, OnClickListener reloadClick) {
        super(context, headViewCount, onRecycleItemClick, reloadClick);
    }

    public StatusRecyclerAdapter(Context context, int headViewCount, OnRecycleViewItemClick<D> onRecycleItemClick, OnClickListener reloadClick, OnClickListener empty) {
        super(context, headViewCount, onRecycleItemClick, reloadClick, empty);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types accepted by isContentView get the content layout, so a subclass that returns
        // extra types from getContentViewType must widen isContentView as well, or those rows fall
        // to the empty layout.
        if (isContentView(viewType)) {
            return onCreateContentView(parent, viewType);
        } else {
            if (viewType == VIEW_HOLDER_EMPTY) {
                View emptyView = inflater.inflate(getEmptyViewId(), parent, false);
                return createEmptyViewHolder(emptyView);
            } else if (viewType == VIEW_HOLDER_LOADING) {
                View emptyView = inflater.inflate(gerLoadingViewId(), parent, false);
                return createLoadingViewHolder(emptyView);
            } else if (viewType == VIEW_HOLDER_ERROR) {
                View emptyView = inflater.inflate(getNetErrorViewId(), parent, false);
                return createNetErrorView(emptyView);
            } else {
                View emptyView = inflater.inflate(getEmptyViewId(), parent, false);
                return createEmptyViewHolder(emptyView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Before initData, only the loading row is bound, and only if the status view is on.
        // Afterwards, SHOW_TYPE_NET_ERROR with the status view on binds the error row when the list is empty.
        if (initData) {
            if (showType == SHOW_TYPE_NET_ERROR && showStatusView && (list == null || list.size() == 0)) {
                bindErrorView(holder);
            } else {
                if (list.size() > 0) {
                    final D entity = list.get(position);
                    if (onRecycleItemClick != null) {
                        holder.itemView.setClickable(true);
                        holder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRecycleItemClick.onRecycleItemClick(entity, position);
                            }
                        });
                    }
                    bindAdapterView(holder, entity, position);
                } else if (showStatusView) {
                    bindEmptyView(holder);
                }
            }
        } else if (showStatusView) {
            bindLoadingView(holder);
        }
    }

    protected boolean isContentView(int viewType) {
        return viewType == VIEW_HOLDER_CONTENT;
    }

    protected RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(getAdapterViewId(viewType), parent, false);
        return createViewHolder(rootView, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        // Example: after initData with an empty list and showType SHOW_TYPE_NET_ERROR, the row is
        // VIEW_HOLDER_ERROR; with SHOW_TYPE_LOADING or SHOW_TYPE_LIST it is VIEW_HOLDER_EMPTY.
        if (initData) {
            if (list == null || list.size() == 0) {
                if (showStatusView) {
                    if (showType == SHOW_TYPE_LIST) {
                        return VIEW_HOLDER_EMPTY;
                    } else if (showType == SHOW_TYPE_NET_ERROR) {
                        return VIEW_HOLDER_ERROR;
                    } else {
                        return VIEW_HOLDER_EMPTY;
                    }
                }
                // With the status view off, an empty list gives zero rows from getItemCount.
                return super.getItemViewType(position);
            } else {
                return getContentViewType(position);
            }
        } else {
            // Every row, list rows included, gets the loading type here; for example, 5 items show
            // as 5 loading rows until initData(true).
            if (showStatusView) {
                return VIEW_HOLDER_LOADING;
            }
            return super.getItemViewType(position);
        }
    }

    /**
     * Override to give list rows several content types; by default every list row has the same
     * type.
     */
    protected int getContentViewType(int position) {
        return VIEW_HOLDER_CONTENT;
    }


}
