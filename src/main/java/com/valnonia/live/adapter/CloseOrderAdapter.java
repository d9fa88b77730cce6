/*
 * Lists close-order reasons as radio buttons: each CommonBean's key is the label and its select
 * flag sets the checked state. Toggling a button writes the new state back into that same bean,
 * and clicks are also forwarded as child clicks.
 */
package com.valnonia.live.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnonia.live.R;
import com.valnonia.live.bean.CommonBean;

import java.util.List;

public final class CloseOrderAdapter extends BaseQuickAdapter {
  public CloseOrderAdapter(List data) {
    super(R.layout.item_dialog_close_order, data);
  }

  @Override public void convert(BaseViewHolder helper, Object item) {
    final CommonBean commonBean = (CommonBean) item;
    RadioButton radioButton = helper.getView(R.id.rd_dialog_close_order);
    // Detaching first stops setChecked from firing the listener left by the holder's previous
    // bean, which would overwrite that bean's flag.
    radioButton.setOnCheckedChangeListener(null);
    radioButton.setChecked(commonBean.isSelect());
    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        commonBean.setSelect(isChecked);
      }
    });
    helper.setText(R.id.rd_dialog_close_order, commonBean.getKey())
        .addOnClickListener(R.id.rd_dialog_close_order);
  }
}
