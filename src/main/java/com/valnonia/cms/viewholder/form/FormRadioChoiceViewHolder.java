/*
 * Renders a multi-level choice field as a stack of rows, one per level of a CMSFormDataBody.
 * refreshUi sets or hides the title and calls renderLevels, which rebuilds the rows from scratch.
 * It walks down from the top level, asking the body at each step for the item under the previous
 * one. Each row's button opens a FormLevelListSelectDialog listing the options under that row's
 * parent. Picking one stores it in the body, reports the body to the host under the
 * LocalFormOperation key and re-renders, so deeper rows follow the new choice.
 */
package com.valnonia.cms.viewholder.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormLevelItem;
import com.melnotix.component.click.ItemSelectListener;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.cms.weight.FormLevelListSelectDialog;

public class FormRadioChoiceViewHolder extends CMSBaseViewHolder {

    private TextView titleText;

    private View titleLine;

    private LinearLayout radioGroup;

    public FormRadioChoiceViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.view_holder_radio_choice);
    }

    @Override
    public void afterView(View view) {
        titleText = view.findViewById(R2.id.title);
        radioGroup = view.findViewById(R2.id.radio_group);
        titleLine = view.findViewById(R2.id.title_line);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        if (data instanceof CMSFormDataBody) {
            CMSFormDataBody body = (CMSFormDataBody) data;
            if (TextUtils.isEmpty(body.getTitle())) {
                titleLine.setVisibility(View.GONE);
            } else {
                titleLine.setVisibility(View.VISIBLE);
                titleText.setText(body.getTitle());
            }
            renderLevels(radioGroup, body);
        }
    }

    // Adds one row per level, descending while the current level has a selected item
    private void renderLevels(LinearLayout radioGroup, CMSFormDataBody body) {
        // Cleared first because renderLevels runs again after each pick and would otherwise stack
        // duplicate rows.
        radioGroup.removeAllViews();
        int levelDepth = body.getLevelDepth();
        Context context = getIcmsView().getContext();
        // A depth of 0 or less renders no rows.
        if (levelDepth > 0) {
            CMSFormLevelItem parentItem = null;
            do {
                // A null parent asks for the top level; each later pass asks with the item chosen
                // one level up.
                CMSFormLevelItem level = body.getSelectLevelItem(parentItem);
                if (level != null) {
                    LinearLayout layout = (LinearLayout) View.inflate(context, R2.layout.view_holder_cms_level_choice_item, null);
                    TextView levelTitle = layout.findViewById(R2.id.title);
                    TextView levelContent = layout.findViewById(R2.id.select_text);
                    View selectBtn = layout.findViewById(R2.id.button_select);
                    levelTitle.setText(level.getTitle());
                    // An isDefault of 0 counts as a real selection and its value is shown;
                    // otherwise the row appears empty.
                    if (level.getIsDefault() == 0) {
                        levelContent.setText(level.getValue());
                    } else {
                        levelContent.setText("");
                    }
                    // The parent is stored in the button's tag so the dialog lists only the
                    // options under it.
                    selectBtn.setTag(parentItem);
                    selectBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CMSFormLevelItem parentL = (CMSFormLevelItem) view.getTag();
                            FormLevelListSelectDialog selectDialog = new FormLevelListSelectDialog(getIcmsView());
                            selectDialog.setTitleText(level.getTitle());
                            selectDialog.updataList(body.getSelectLevelList(parentL));
                            selectDialog.setOnItemSelect(new ItemSelectListener<CMSFormLevelItem>() {
                                @Override
                                public void itemSelect(CMSFormLevelItem formLevelItem) {
                                    String selectContent = formLevelItem.getValue();
                                    levelContent.setText(selectContent);
                                    body.setSelectLevelItem(formLevelItem);
                                    getIcmsView().doSomething("LocalFormOperation", -1, body, 10000);
                                    renderLevels(radioGroup, body);
                                }
                            });
                            selectDialog.show();
                        }
                    });
                    radioGroup.addView(layout);
                }
                // The walk stops at the first level with no item or no selection. For example, if
                // the top item is chosen and the body returns an unselected item for the second
                // level, two rows appear: the chosen top and an empty second.
                if (level == null || level.getIsDefault() != 0) {
                    break;
                }
                parentItem = level;
            } while (true);
        }
    }
}
