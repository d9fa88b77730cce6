/*
 * Row holder for ListView and GridView adapters. get either inflates the layout and attaches a new
 * holder as the row's tag, or, for a recycled row, reads the holder back from the tag and updates
 * its position. Views found by id are cached in a SparseArray. Each setter fetches its target
 * through getView, sets it and returns the holder so calls can be chained, for example
 * holder.setText(id, name).setImageResource(iconId, resId).
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.ImageUrlUtils;
import com.melnotix.base.utils.StringUtils2;

/**
 * ListView,GridView item设置内容方法
 */
public final class CommonViewHolder {
    /**
     * Set when the holder is created and updated each time a recycled row is bound to a new
     * position.
     */
    private int position;
    private final SparseArray<View> views;
    private View convertView;

    /**
     * Private so that holders are made only through get, which keeps the tag link between row and
     * holder.
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                             int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        convertView.setTag(this);
    }

    /**
     * 提供给adapter使用
     */
    public static CommonViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId,
                    position);
        }
        // Any convertView passed here must have been produced by this class, since its tag is cast
        // to CommonViewHolder.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过控件的ID获取对应的控件，如果没有则加入views
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the row and stores the result; later calls return the
        // stored view directly.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 给TextView设置内容
     */
    public CommonViewHolder setText(int viewId, String text) {
        // The generic return type is inferred from the variable, so an id whose view isn't a
        // TextView fails here with ClassCastException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 给TextView设置内容
     */
    public CommonViewHolder setText(int viewId, SpannableString spannableString) {
        TextView view = getView(viewId);
        view.setText(spannableString);
        return this;
    }

    /**
     * 给ImageView设置内容
     */
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置ImageView显示的bitmap
     */
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置网络图片
     */
    public CommonViewHolder setImageWithUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideImageUtils.displayImage(url, view);
        return this;
    }

    /**
     * 设置网络图片，并附加图片尺寸
     */
    public CommonViewHolder setImageByUrl(int viewId, String url, int sizeType) {
        ImageView view = getView(viewId);
        // The url is first normalized by StringUtils2.getImgURL, then ImageUrlUtils.addImageSize
        // applies sizeType before Glide loads it.
        String imgUrl = StringUtils2.getImgURL(url);
        String newImgUrl = ImageUrlUtils.addImageSize(imgUrl, sizeType);
        GlideImageUtils.displayImage(newImgUrl, view);
        return this;
    }

    /**
     * 获取ListView，GridView的位置
     */
    public int getPosition() {
        return position;
    }
}
