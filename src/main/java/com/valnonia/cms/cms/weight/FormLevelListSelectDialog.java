/*
 * Single-choice list dialog for CMSFormLevelItem options, where isDefault 0 marks the selected
 * item. Tapping a row moves the selection to that row, refreshes the list, closes the dialog and
 * passes the item to the optional ItemSelectListener.
 */
package com.valnonia.cms.cms.weight;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormLevelItem;
import com.melnotix.base.ui.BaseView;
import com.melnotix.component.baseui.CommonAdapter;
import com.melnotix.component.baseui.CommonViewHolder;
import com.melnotix.component.click.ItemSelectListener;
import com.melnotix.component.dialog.ListDialog;
import com.valnonia.cms.R2;

import java.util.ArrayList;

public class FormLevelListSelectDialog extends ListDialog<CMSFormLevelItem>{

    private ItemSelectListener<CMSFormLevelItem> onItemSelect;

    public FormLevelListSelectDialog(BaseView activity) {
        super(activity);
    }

    public FormLevelListSelectDialog(BaseView cxt, int theme) {
        super(cxt, theme);
    }

    protected FormLevelListSelectDialog(BaseView context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setOnItemSelect(ItemSelectListener<CMSFormLevelItem> onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    @Override
    public CommonAdapter<CMSFormLevelItem> getAdapter(final ArrayList<CMSFormLevelItem> data) {
        CommonAdapter<CMSFormLevelItem> commonAdapter = new CommonAdapter<CMSFormLevelItem>(getContext(), data, R2.layout.view_hold_cms_single_choice_item) {
            @Override
            public void convert(CommonViewHolder holder, final CMSFormLevelItem item) {
                TextView title = holder.getView(R2.id.radio_title);
                title.setText(item.getValue());
                ImageView ivStatus = holder.getView(R2.id.select_status);
                // Only isDefault 0 shows the selected checkbox; any other value shows the normal
                // one.
                if (item.getIsDefault() == 0) {
                    ivStatus.setImageResource(R2.drawable.checkbox_selected);
                } else {
                    ivStatus.setImageResource(R2.drawable.checkbox_normal);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every item in data is reset to 1 before the tapped item is set to 0, so
                        // one item ends up selected. The items themselves are changed, so anything
                        // holding them sees the new choice.
                        for (CMSFormLevelItem formLevelItem: data) {
                            formLevelItem.setIsDefault(1);
                        }
                        item.setIsDefault(0);
                        updataList(data);
                        // The dialog is dismissed before the callback runs, so the listener always
                        // sees it closed.
                        dismiss();
                        if (onItemSelect != null)
                            onItemSelect.itemSelect(item);
                    }
                });
            }
        };
        return commonAdapter;
    }
}
