/*
 * Feeds CMS rows into a RecyclerView using the registry in CMSBaseUtils. When the controller
 * implements ICMSView, it picks each position's view type. Types from the registry's start number
 * upward count as content, and onCreateContentView maps such a type back to a holder class and
 * builds it by reflection. Binding passes the item to refreshUi; for a timer holder bound to a
 * timer item, it also records the pair in a shared map and applies the time state once.
 */
package com.valnonia.cms.base;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.baseui.StatusRecyclerAdapter;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

public class CMSAdapter<T extends CMSBaseMode> extends StatusRecyclerAdapter<T> {
    private static final String TAG = "CMSAdapter";

    /**
     * Maps each bound timer holder to the timer item it last showed; put replaces the stored item
     * when the same holder is bound again.
     */
    HashMap<ITimerCMSViewHolder, ITimerCMSMode> tiTimerCMSViewHolderHashMap = new HashMap<>();

    public HashMap<ITimerCMSViewHolder, ITimerCMSMode> getTiTimerCMSViewHolderHashMap() {
        return tiTimerCMSViewHolderHashMap;
    }

    /**
     * Later binds write into whatever map is set here, and the getter above hands out this same
     * map object.
     */
    public void setTiTimerCMSViewHolderHashMap(HashMap<ITimerCMSViewHolder, ITimerCMSMode> tiTimerCMSViewHolderHashMap) {
        this.tiTimerCMSViewHolderHashMap = tiTimerCMSViewHolderHashMap;
    }

    public CMSAdapter(Context context) {
        super(context);
    }

    public CMSAdapter(Context context, int adapterRes, OnRecycleViewItemClick<T> itemclick) {
        super(context, adapterRes, itemclick);
    }

    public CMSAdapter(Context context, int adapterRes, OnRecycleViewItemClick<T> itemclick, View.OnClickListener topSubmitListener) {
        super(context, adapterRes, itemclick, topSubmitListener);
    }

    public CMSAdapter(Context context, int adapterRes, OnRecycleViewItemClick<T> itemclick, View.OnClickListener topSubmitListener, View.OnClickListener bottomListener) {
        super(context, adapterRes, itemclick, topSubmitListener, bottomListener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int position) {
        return null;
    }

    @Override
    public void bindAdapterView(RecyclerView.ViewHolder holder, T item, int position) {
        if (holder instanceof CMSBaseViewHolder) {
            ((CMSBaseViewHolder) holder).refreshUi(item, position);
            // Both sides must be timer types; a timer holder bound to a plain item is refreshed
            // but neither recorded nor ticked.
            if (holder instanceof ITimerCMSViewHolder && item instanceof ITimerCMSMode) {
                tiTimerCMSViewHolderHashMap.put((ITimerCMSViewHolder) holder, (ITimerCMSMode) item);
                ((ITimerCMSViewHolder) holder).onTimeChange(item);
            }
        }
    }

    @Override
    public boolean isContentView(int type) {
        return CMSBaseUtils.isCMSHolder(type);
    }

    @Override
    public int getAdapterViewId(int adapterViewType) {
        return 0;
    }

    @Override
    public int getContentViewType(int position) {
        // Types returned here reach onCreateContentView, so they must be ones CMSBaseUtils
        // assigned, or no holder class is found.
        if (getCtrl() instanceof ICMSView)
            return ((ICMSView) getCtrl()).getContentViewType(position);
        return super.getContentViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int type) {
        Class<? extends CMSBaseViewHolder> claZ = CMSBaseUtils.getCMSHolderClass(type);

        try {
            // getDeclaredConstructor only sees constructors declared on the holder class itself,
            // so each registered holder needs its own constructor taking just a ViewGroup.
            Constructor ctor = claZ.getDeclaredConstructor(ViewGroup.class);
            ctor.setAccessible(true); // holder 的构造方法可能不是 public
            CMSBaseViewHolder ret = (CMSBaseViewHolder) ctor.newInstance(parent);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "onCreateBaseViewHolder : " + e.getMessage() + " -- " + claZ.getName());
        }
        return null;
    }
}
