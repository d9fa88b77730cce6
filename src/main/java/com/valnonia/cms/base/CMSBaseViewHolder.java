/*
 * Base holder for CMS floor rows. Both public constructors build an item view, either a plain
 * empty View or an inflated layout. They then share one private constructor, which takes the page
 * from the context and calls afterView. refreshUi binds the row's data, and handleMessage receives
 * whatever is posted to the main-thread handler.
 */
package com.valnonia.cms.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 楼层 ViewHolder 基类。CMSAdapter 通过 (ViewGroup) 构造方法反射创建 holder；
 * 页面 (RecyclerView 所在的 Activity) 即 ICMSView，点击、跳转、提示都交给它。
 * 本类自身注册给只负责拆分数据、不显示内容的 key，显示为一个空行。
 */
public class CMSBaseViewHolder extends RecyclerView.ViewHolder {

    protected ICMSView icmsView;

    /**
     * 轮播类 holder 用的主线程 Handler，消息交给 handleMessage。
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CMSBaseViewHolder.this.handleMessage(msg);
        }
    };

    public CMSBaseViewHolder(ViewGroup parent) {
        this(parent, new View(parent.getContext()));
    }

    public CMSBaseViewHolder(ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so the layout params resolve.
        this(parent, LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * afterView runs inside this constructor, before any subclass field initializers. A subclass
     * field that is assigned in afterView and also has an initializer will be overwritten
     * afterward.
     */
    private CMSBaseViewHolder(ViewGroup parent, View view) {
        super(view);
        // When the context is not an ICMSView, icmsView stays null, so subclasses must check it
        // before use.
        if (parent.getContext() instanceof ICMSView) {
            icmsView = (ICMSView) parent.getContext();
        }
        // 子类在这里取控件，此时 icmsView 已可用
        afterView(view);
    }

    public ICMSView getIcmsView() {
        return icmsView;
    }

    /**
     * 布局创建后调用一次，子类在这里 findViewById。
     */
    public void afterView(View itemView) {
    }

    /**
     * 绑定数据，position 为列表中的位置。
     */
    public void refreshUi(CMSBaseMode cmsBaseMode, int position) {
    }

    public void handleMessage(Message msg) {
    }

    public String getString(int resId) {
        return itemView.getContext().getString(resId);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(itemView.getContext(), resId);
    }
}
