/*
 * Wraps one inflated row and caches its child views by id, so repeated lookups during binding skip
 * findViewById. All typed getters share one SparseArray, and get is the factory the adapters use
 * to inflate a layout into a new holder.
 */
package com.valnonia.livestream.chat;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder extends RecyclerView.ViewHolder {
    private Context           context;
    /**
     * Maps a view id to the child view found for it; the getters fill it lazily.
     */
    private SparseArray<View> views;
    private View              rootView;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Inflates with attachToRoot false because RecyclerView adds the row to its parent itself;
        // parent is still passed so the layout's own parameters apply.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView, parent);
        return holder;
    }

    public final <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        // On a cache miss the row is searched once and the result stored; if the id is absent, the
        // stored null makes each later call search again.
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) view;
    }

    public final TextView getTextView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (TextView) view;
    }

    public final EditText getEditText(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (EditText) view;
    }

    public final CheckBox getCheckBox(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (CheckBox) view;
    }

    public final <T extends ImageView> T getImageView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public final void updatePosition(int position) {
    }

}
