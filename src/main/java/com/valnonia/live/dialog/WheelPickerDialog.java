/*
 * Bottom-anchored, full-width dialog that shows a list of items on a non-cyclic wheel and reports
 * the chosen index. initView inflates the layout from getViewId. It wires cancel to dismiss the
 * dialog, and confirm to report the wheel's current item and then dismiss. Callers open it through
 * one of the show overloads with a list, which install the items, the listener and the wheel
 * styling only when the dialog is not already showing. The plain show is marked deprecated and
 * skips that setup.
 */
package com.valnonia.live.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.melnotix.base.ui.BaseView;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;

import java.util.List;

/**
 * 底部列表弹框
 */
public final class WheelPickerDialog<T> extends BaseDialog {

    protected WheelView wheelView;
    protected TextView cancelButton;
    private TextView sureButton;
    /**
     * Kept so the confirm button can check that there is something to select.
     */
    private List<T> items;
    private ArrayWheelAdapter itemAdapter;
    /**
     * Receives the wheel's current index on confirm; each show call or setOnItemSelectedListener
     * replaces it.
     */
    private OnItemSelectedListener itemSelectedListener;

    public WheelPickerDialog(BaseView baseView) {
        this(baseView, R.style.BottomDialog);
    }

    public WheelPickerDialog(BaseView baseView, int style) {
        super(baseView, style);
    }

    @Override
    public void initView() {
        setView(getViewId());
        wheelView = (WheelView) findViewById(R.id.wv_content);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only when a listener is set and the list is non-empty; the dialog closes
                // in every case.
                if (itemSelectedListener != null && items != null && items.size() > 0) {
                    itemSelectedListener.onItemSelected(wheelView.getCurrentItem());
                }
                dismiss();
            }
        });
    }

    public void show(List<T> items, OnItemSelectedListener itemSelectedListener) {
        // Returns without showing if initView has not yet found the wheel.
        if (wheelView == null) {
            return;
        }
        // A call while the dialog is showing is ignored, and the current items and listener stay
        // in place.
        if (!isShowing()) {
            this.items = items;
            this.itemSelectedListener = itemSelectedListener;
            itemAdapter = new ArrayWheelAdapter<>(items);
            wheelView.setAdapter(itemAdapter);
            // Seven visible rows, no wrap-around, 2.6 line spacing and text size 14 are reapplied
            // on each show.
            wheelView.setItemsVisibleCount(7);
            wheelView.setCyclic(false);
            wheelView.setLineSpacingMultiplier(2.6f);
            wheelView.setTextSize(14);
            super.show();
        }
    }

    /**
     * index 默认的选择下表
     * @param items
     * @param index
     * @param itemSelectedListener
     */
    public void show(List<T> items, int index, OnItemSelectedListener itemSelectedListener) {
        if (wheelView == null) {
            return;
        }
        if (!isShowing()) {
            this.items = items;
            this.itemSelectedListener = itemSelectedListener;
            itemAdapter = new ArrayWheelAdapter<>(items);
            wheelView.setAdapter(itemAdapter);
            wheelView.setItemsVisibleCount(7);
            wheelView.setCyclic(false);
            // Preselects index before showing. For example, index 2 makes the third item current,
            // so confirming without scrolling reports 2.
            wheelView.setCurrentItem(index);
            wheelView.setLineSpacingMultiplier(2.6f);
            wheelView.setTextSize(14);
            super.show();
        }
    }

    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        // Replaces the listener without reopening; the next confirm uses the new one.
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowManagerWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }


    public int getViewId() {
        // Layout inflated by initView, which must contain the wheel, cancel and confirm ids looked
        // up there.
        return R.layout.dialog_form_list;
    }
}
