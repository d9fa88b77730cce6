/*
 * Builds bottom sheet dialogs from a list of items. Builder collects options, then build() creates
 * the dialog with a bottom-sheet style, inflates either the default list layout or a
 * caller-supplied layout, and makes the sheet container's background transparent. With the default
 * layout, initBaseView binds each item's toString() into a row and routes row taps to an
 * OnItemClickListener2, which receives the dialog so it can dismiss it. Options must be set before
 * build(), except the item listener, which is read at tap time.
 */
package com.valnonia.live.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnonia.live.R;
import com.valnonia.live.decoration.OrientedDividerDecoration;
import com.valnonia.livestream.chat.BaseListAdapter;
import com.valnonia.livestream.chat.ViewHolder;

import java.util.List;

/** 底部对话框，里面套了一个 RecyclerView，用来做一些功能列表 */
public final class ListBottomSheetDialog extends BottomSheetDialog {

    public ListBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ListBottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 对话框建造器，提供默认基本布局实现
     */
    public static final class Builder<T> {
        /**
         * Both flags default to true; showCancelButton only affects the default layout built in
         * initBaseView.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean showCancelButton = true;
        private Context context;
        private List<T> items;
        /**
         * Zero, the default, selects the built-in list layout; any other value is inflated instead
         * and handed to convert.
         */
        private int layoutRes;

        public Builder(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setVisibleCancelButton(boolean visible) {
            showCancelButton = visible;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ListBottomSheetDialog build() {
            ListBottomSheetDialog dialog = new ListBottomSheetDialog(context, R.style.BottomSheetListDialog);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // A nonzero layoutRes skips initBaseView entirely, so items, the cancel flag and the
            // item listener are not bound for a custom layout.
            if (layoutRes == 0) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet_list, null);
                dialog.setContentView(contentView);
                initBaseView(dialog, contentView);
            } else {
                View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
                dialog.setContentView(contentView);
                convert(dialog, contentView);
            }

            Window window = dialog.getWindow();
            if (window != null) {
                // design_bottom_sheet is the Material bottom sheet container; clearing its
                // background leaves only the inflated layout's own background visible.
                window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            }


            return dialog;
        }

        /**
         * Wires the default layout: a vertical list of rows, each showing item.toString(), plus
         * the optional cancel button that dismisses the dialog.
         */
        public void initBaseView(ListBottomSheetDialog dialog, View contentView) {
            RecyclerView recyclerView = contentView.findViewById(R.id.rv_func);
            Context context = contentView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final View cancelButton = contentView.findViewById(R.id.tv_cancel);
            View divider = contentView.findViewById(R.id.divider);

            // The divider follows the cancel button, so no separator line remains when the button
            // is hidden.
            if (showCancelButton) {
                cancelButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            BaseListAdapter<T> adapter = new BaseListAdapter<T>(context, R.layout.item_func, items) {
                @Override
                public void convert(ViewHolder holder, T item, int position) {
                    holder.getTextView(R.id.tv_item).setText(item.toString());
                    // position is the one captured at bind time and is passed to the listener
                    // unchanged.
                    holder.itemView.setOnClickListener(v -> {
                        notifyItemClick(dialog, item, position, v);
                    });
                }

                private void notifyItemClick(ListBottomSheetDialog dialog, Object item, int position, View view) {
                    // The listener is looked up on the builder at tap time, so one set after
                    // build() is still used; with none set, taps do nothing.
                    if (Builder.this.listener != null) {
                        Builder.this.listener.onItemClick(dialog, view, (T) item, position);
                    }
                }
            };

            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new OrientedDividerDecoration(1,
                    ContextCompat.getColor(context, R.color.gray_dddddd), 1));
        }

        public void convert(ListBottomSheetDialog dialog, View contentView) {
        }

        private OnItemClickListener2<T> listener;

        public Builder setOnItemClickListener(OnItemClickListener2<T> listener) {
            this.listener = listener;
            return this;
        }

        public interface OnItemClickListener2<T> {
            /**
             * @param dialog  对话框本身，可控制 dismiss
             * @param view    View
             * @param item    滚动列表的数据
             * @param position Item 位置
             */
            void onItemClick(ListBottomSheetDialog dialog, View view, T item, int position);
        }
    }
}
