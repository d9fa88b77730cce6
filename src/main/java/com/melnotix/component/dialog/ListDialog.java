/*
 * Generic dialog showing a list of T. initView, run from the BaseDialog constructor, inflates the
 * getViewId layout and binds the title, list, cancel and other views. updataList then fills the
 * list through an adapter that the subclass creates in getAdapter.
 */
package com.melnotix.component.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;
import com.melnotix.component.baseui.CommonAdapter;

import java.util.ArrayList;

public abstract class ListDialog<T> extends BaseDialog {

    protected TextView title;

    protected ListView list;

    protected ImageView cancel;

    protected TextView other;

    CommonAdapter<T> adapter;

    public ListDialog(BaseView ctrl) {
        super(ctrl);
    }

    public ListDialog(BaseView ctrl, int themeResId) {
        super(ctrl, themeResId);
    }

    protected ListDialog(BaseView ctrl, boolean cancelable, OnCancelListener cancelListener) {
        super(ctrl, cancelable, cancelListener);
    }

    public void setTitleText(String title) {
        this.title.setText(title);
    }

    @Override
    public void initView() {
        setView(getViewId());
        title = (TextView) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.lv_address);
        cancel = (ImageView) findViewById(R.id.tv_cancel);
        other = (TextView) findViewById(R.id.tv_other_address);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // setClickListener replaces this default dismiss listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One listener serves all three views, so it must tell them apart by view and dismiss the
     * dialog itself when cancel is tapped.
     */
    public void setClickListener(View.OnClickListener l) {
        title.setOnClickListener(l);
        other.setOnClickListener(l);
        cancel.setOnClickListener(l);
    }

    public int getViewId() {
        return R.layout.dialog_common_list;
    }
    public abstract CommonAdapter<T> getAdapter(ArrayList<T> datas);

    public void updataList(ArrayList<T> datas) {
        // list stays null with the protected constructor, since initView never runs, so the call
        // does nothing.
        if (list == null) {
            return;
        }
        if (adapter == null) {
            // The first call creates and installs the adapter; later calls hand the new data to
            // the same adapter through changeDataUi.
            adapter = getAdapter(datas);
            list.setAdapter(adapter);
        } else {
            this.adapter.changeDataUi(datas);
        }
    }



}
