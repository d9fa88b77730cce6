// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.BaseViewHolder
// (2.x is not served; 3.x moved the class and dropped the API the app uses).
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that caches the views it looks up and offers chained setters by view id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by BaseQuickAdapter for the holders it creates; holders made elsewhere have none, and
     * addOnClickListener then only marks the view clickable.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Shows the string resource strId.
     */
    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    /**
     * visible true shows the view, false removes it from the layout (GONE).
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visible true shows the view, false hides it but keeps its space (INVISIBLE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Reports clicks on the child view to the adapter's OnItemChildClickListener, with this row's
     * position in the adapter's data.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                // The adapter position is passed on as it is, while the library subtracts the
                // adapter's header count first; this stub's adapter has no headers.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
