/*
 * Reuses EditDialog unchanged, except that the parent constructor's default title is overwritten
 * afterwards with the cart-count title.
 */
package com.melnotix.component.dialog;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

/**
 * 购物车数量修改框：与 EditDialog 相同，标题为“修改购买数量”。
 */
public class EditCountDialog extends EditDialog {

    public interface OnEditEndListener extends EditDialog.OnEditEndListener {
    }

    public EditCountDialog(BaseView view) {
        super(view);
        titleView.setText(R.string.widget_edit_cart_count_title);
    }
}
