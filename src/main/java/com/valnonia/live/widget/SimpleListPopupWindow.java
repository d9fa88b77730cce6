/*
 * Builds and configures a popup that lists LiveHelperBean items in a RecyclerView. Builder gathers
 * size, layout, title, orientation, divider, animation and a click listener, and build() turns
 * them into the window. build() inflates the root view, creates the window, wires the list and
 * title in handle(), and then records the root's measured size in setConfig(). While items bind,
 * the adapter writes each item's measured width back into the window, and a click on an item
 * dismisses the window before notifying the listener.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonia.live.R;
import com.valnonia.live.bean.LiveHelperBean;
import com.valnonia.live.decoration.OrientedDividerDecoration;
import com.valnonia.livestream.chat.BaseListAdapter;
import com.valnonia.livestream.chat.ViewHolder;
import com.valnonia.livestream.util.LiveDimens;

import java.util.List;

public class SimpleListPopupWindow extends PopupWindow {

    private static final int ANIMATION_STYLE_DEFAULT = -1;
    /**
     * Written by the adapter each time an item binds, so it holds the width measured for the most
     * recently bound item.
     */
    private int itemWidth;
    /**
     * Natural size of the content view, measured once in build() before the window is shown.
     */
    private int popWidth;
    private int popHeight;

    public SimpleListPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, false);
    }


    public int getPopWidth() {
        return popWidth;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setPopWidth(int popWidth) {
        this.popWidth = popWidth;
    }

    public int getPopHeight() {
        return popHeight;
    }

    public void setPopHeight(int popHeight) {
        this.popHeight = popHeight;
    }

    /**
     * Collects settings through chained setters, where each returns this, and assembles the window
     * in build(), which reads whatever has been set by then.
     */
    public static class Builder<T extends LiveHelperBean> {
        private Context context;
        /**
         * The window size defaults to wrap-content in both directions and is passed unchanged to
         * the PopupWindow constructor.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable = true;
        private View anchorView;
        private View rootView;
        private int offsetX = 0;
        private int offsetY = 0;
        private int backgroundResource = 0x0;
        private int dividerId = 0xff888888;
        private OnItemClickListener<T> listener;
        private int animationStyle = ANIMATION_STYLE_DEFAULT;
        private List<T> data;
        private int listOrientation = RecyclerView.HORIZONTAL;
        private String title;
        private int itemLayout;

        /**
         * The context is set here before any setter runs, so setOffsetX and setOffsetY can use it
         * for dp-to-pixel conversion.
         */
        public Builder(Context context, List<T> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * The inflated view replaces the default layout in build() and must contain a RecyclerView
         * with id rv_content, or handle() fails on a null view.
         */
        public Builder<T> setContentView(int layoutResID) {
            this.rootView = loadViewById(layoutResID);
            return this;
        }

        public Builder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder<T> setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder<T> setOnItemClick(OnItemClickListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setListOrientation(int orientation) {
            this.listOrientation = orientation;
            return this;
        }

        public Builder<T> setOffsetX(int offsetX) {
            // Converts a dp value to pixels as it is stored, so callers pass dp and the field
            // holds pixels.
            this.offsetX = LiveDimens.dp2pxConvertInt(context, offsetX);
            return this;
        }

        public Builder<T> setOffsetY(int offsetY) {
            this.offsetY = LiveDimens.dp2pxConvertInt(context, offsetY);
            return this;
        }

        public Builder<T> setAnchor(View anchor) {
            this.anchorView = anchor;
            return this;
        }

        public Builder<T> setAnchorUp(View anchor) {
            this.anchorView = anchor;
            return this;
        }

        public Builder<T> setBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Builder<T> setDividerResource(int dividerResource) {
            this.dividerId = dividerResource;
            return this;
        }

        public Builder<T> setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder<T> setItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        /**
         * If no content view was set, the default list layout is inflated, and the background
         * resource is then applied to whichever root is used.
         */
        public SimpleListPopupWindow build() {
            if (rootView == null) {
                rootView = loadViewById(R.layout.popupwindow_list);
            }

            rootView.setBackgroundResource(backgroundResource);
            SimpleListPopupWindow popupWindow = new SimpleListPopupWindow(rootView, width, height);
            popupWindow.setAnimationStyle(animationStyle);
            handle(popupWindow, rootView);
            // Measures after the list and title are wired, so the recorded size reflects a hidden
            // or shown title.
            setConfig(rootView, popupWindow);
            // Focus is enabled here, even though the constructor creates the window unfocusable.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // PopupWindow uses the background drawable for outside-touch handling, so a fully
            // transparent one is set to keep that handling without a visible backdrop.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


            return popupWindow;
        }


        private void handle(final SimpleListPopupWindow popupWindow, View contendView) {
            RecyclerView recyclerView = (RecyclerView) contendView.findViewById(R.id.rv_content);
            // The layout manager takes the builder's orientation, which the divider decoration
            // reuses, so both line up along the same axis.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, listOrientation, false));
            // A value of zero means no item layout was chosen, so the default item layout is used,
            // and it must contain a tv_name TextView.
            if (itemLayout == 0) {
                itemLayout = R.layout.item_live_help;
            }
            recyclerView.setAdapter(new BaseListAdapter<T>(context, itemLayout, data) {
                @Override
                public void convert(final ViewHolder holder, final T data, final int position) {
                    View itemView = holder.itemView;
                    itemView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each bind overwrites this value, so after scrolling it holds the width from
                    // whichever item bound last.
                    popupWindow.setItemWidth(itemView.getMeasuredWidth());
                    TextView textView = holder.getTextView(R.id.tv_name);
                    textView.setText(data.getName());
                    // Selected items get the green text color and all others gray, so the color is
                    // reset on every bind.
                    if (data.isSelect()) {
                        textView.setTextColor(ContextCompat.getColor(Builder.this.context,R.color.green_2eb6aa));
                    }else {
                        textView.setTextColor(ContextCompat.getColor(Builder.this.context,R.color.gray_565656));
                    }
                    // Places the bean's drawable above the text, with no drawable on the other
                    // three sides.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, data.getResId(), 0, 0);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before calling the listener, so the listener runs with the
                            // window already closing, and a null listener just closes it.
                            popupWindow.dismiss();
                            if (Builder.this.listener != null) {
                                Builder.this.listener.onItemClick(holder, data, position);
                            }
                        }
                    });
                }
            });
            recyclerView.addItemDecoration(new OrientedDividerDecoration(context, listOrientation, dividerId, 1f, 14));
            // A custom layout without tv_title skips the title. A null or empty title hides the
            // view, so it takes no space when the size is measured.
            TextView textView = (TextView) contendView.findViewById(R.id.tv_title);
            if (textView != null) {
                if (TextUtils.isEmpty(title)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                }
            }


        }

        public Builder<T> setConvert() {
            return this;
        }

        public interface OnItemClickListener<T> {
            void onItemClick(ViewHolder holder, T data, int position);
        }


        private View loadViewById(int layoutId) {
            return LayoutInflater.from(context).inflate(layoutId, null);
        }

        private void setConfig(View contentView, SimpleListPopupWindow popupWindow) {
            // UNSPECIFIED lets the view report its natural size with no parent limit, and that
            // size is stored as the window's width and height.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.setPopHeight(contentView.getMeasuredHeight());
            popupWindow.setPopWidth(contentView.getMeasuredWidth());
        }


    }

}
