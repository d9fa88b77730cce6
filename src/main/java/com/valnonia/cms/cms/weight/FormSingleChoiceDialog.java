/*
 * Shows form radio options in a dialog where tapping a row makes it the only selected option,
 * refreshes the list, closes the dialog and then reports the chosen item to an optional listener.
 * Selection lives in each item's isDefault flag, with 0 meaning selected and 1 meaning not
 * selected. The list given to getAdapter is therefore both what is drawn and where the selection
 * is kept.
 */
package com.valnonia.cms.cms.weight;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormRadioItem;
import com.melnotix.base.ui.BaseView;
import com.melnotix.component.baseui.CommonAdapter;
import com.melnotix.component.baseui.CommonViewHolder;
import com.melnotix.component.click.ItemSelectListener;
import com.melnotix.component.dialog.ListDialog;
import com.valnonia.cms.R2;

import java.util.ArrayList;

/**
 * 单选类型
 */
public class FormSingleChoiceDialog extends ListDialog<CMSFormRadioItem> {

    /**
     * Optional callback; when it is null, a tap still updates the flags and dismisses the dialog,
     * but nothing is notified.
     */
    private ItemSelectListener<CMSFormRadioItem> onItemSelect;

    public FormSingleChoiceDialog(BaseView context) {
        super(context);
    }

    public FormSingleChoiceDialog(BaseView context, int themeResId) {
        super(context, themeResId);
    }

    protected FormSingleChoiceDialog(BaseView context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public CommonAdapter<CMSFormRadioItem> getAdapter(final ArrayList<CMSFormRadioItem> data) {
        CommonAdapter<CMSFormRadioItem> listDialogCommonAdapter = new CommonAdapter<CMSFormRadioItem>(getContext(), data, R2.layout.view_hold_cms_single_choice_item) {
            @Override
            public void convert(CommonViewHolder holder, final CMSFormRadioItem item) {
                ((TextView) holder.getView(R2.id.radio_title)).setText(item.getRadio());
                ImageView view = (ImageView) holder.getView(R2.id.select_status);
                // The flag is inverted: 0 draws the selected checkbox, and any other value draws
                // the normal one.
                if (item.getIsDefault() == 0) {
                    //选中
                    view.setImageResource(R2.drawable.checkbox_selected);
                } else {
                    //没选中
                    view.setImageResource(R2.drawable.checkbox_normal);
                }
                //点击事件
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //只能选中一个
                        for ( CMSFormRadioItem item : data ) {
                            // Marking every item unselected first keeps exactly one selected.
                            // Inside the loop, item is the loop variable; after the loop, item
                            // again means the row that was tapped.
                            item.setIsDefault(1);
                        }
                        item.setIsDefault(0);
                        //更新data
                        updataList(data);
                        //消失
                        dismiss();
                        // Runs after dismiss, so the listener sees the dialog already closed and
                        // the flags already updated.
                        if (onItemSelect != null) {
                            onItemSelect.itemSelect(item);
                        }
                    }
                });
            }
        };
        return listDialogCommonAdapter;
    }

    public void setOnItemSelect(ItemSelectListener<CMSFormRadioItem> onItemSelect) {
        this.onItemSelect = onItemSelect;
    }
}
