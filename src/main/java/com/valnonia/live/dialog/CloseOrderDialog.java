/*
 * Bottom sheet that lists order cancellation reasons and lets the user pick one before submitting.
 * show(items) binds the list to the RecyclerView, preselects the first reason and opens the
 * dialog. Row taps move the selection, and submit passes each selected reason's key and value to
 * the subclass through closeOrder. initView must have run first so recyclerView is set; otherwise
 * show(items) does nothing.
 */
package com.valnonia.live.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;
import com.valnonia.live.adapter.CloseOrderAdapter;
import com.valnonia.live.bean.CommonBean;

import java.util.List;

public abstract class CloseOrderDialog extends BaseDialog implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView submitButton;
    RecyclerView recyclerView;
    private List<CommonBean> items;
    CloseOrderAdapter adapter;



    public CloseOrderDialog(BaseView baseView) {
        super(baseView, R.style.BottomDialog);

    }

    @Override
    public void initView() {
        setView(R.layout.dialog_close_order);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_dialog_close_order);
        submitButton = (TextView) findViewById(R.id.tv_dialog_close_order_submit);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getWindowManagerWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }



    @Override
    public void show() {
        super.show();

    }


    /**
     * Returns early if the view is not built or the dialog is already visible, so a second call
     * cannot swap lists while it is shown. The caller's list is kept and changed in place, with
     * item 0 marked selected.
     */
    public void show(List<CommonBean> items) {
        if (recyclerView == null) {
            return;
        }
        if (!isShowing()) {
            this.items = items;
            if (items.size() > 0) {
                items.get(0).setSelect(true);
            }
            adapter = new CloseOrderAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            super.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                cancel();
                break;
            case R.id.tv_dialog_close_order_submit:
                // Calls closeOrder once for every selected item; the dialog stays open after the
                // call.
                if(items.size()>0){
                    for (int i = 0; i <items.size(); i++) {
                        if(items.get(i).isSelect()){
                            closeOrder(items.get(i).getKey(),items.get(i).getValue());
                            LogUtils.e("点击取消原因=" + items.get(i).getKey());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    protected abstract void closeOrder(String cancelReasonKey,String cancelReasonValue);
    public abstract void cancelDialog();

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag and then selects the tapped row, so after any tap exactly one reason
        // is selected; for example, tapping position 2 of 4 leaves only index 2 set.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(false);
        }
        items.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
    }
}
