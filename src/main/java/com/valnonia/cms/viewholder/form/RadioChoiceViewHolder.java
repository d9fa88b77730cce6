/*
 * Shows a titled form field whose options can each be checked and unchecked independently, plus a
 * required marker. refreshUi rebuilds one inflated row per option on every bind. Each row's click
 * flips that option's flag, swaps its checkbox image and notifies the host with the whole form
 * body.
 */
package com.valnonia.cms.viewholder.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormCheckItem;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSFormDataBody;

import java.util.List;

/**
 * 多选
 */
public class RadioChoiceViewHolder extends CMSBaseViewHolder {

    private TextView titleView;
    private LinearLayout radioGroup;
    private View requireView;

    public RadioChoiceViewHolder(ViewGroup parent) {
        super(parent, R2.layout.view_holder_radio_choice);
    }

    @Override
    public void afterView(View view) {
        titleView = (TextView) view.findViewById(R2.id.title);
        radioGroup = (LinearLayout) view.findViewById(R2.id.radio_group);
        requireView = view.findViewById(R2.id.require);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int position) {
        if (data instanceof CMSFormDataBody) {
            final CMSFormDataBody body = (CMSFormDataBody) data;
            titleView.setText(body.getTitle());
            // A required value of 0 shows the marker; any other value hides it.
            if (body.getRequired() == 0) {
                requireView.setVisibility(View.VISIBLE);
            } else {
                requireView.setVisibility(View.GONE);
            }

            List<CMSFormCheckItem> radios = body.getRadioSelectItemList();
            // Old rows are removed first so that rebinding does not stack options; a null list
            // leaves the group empty.
            radioGroup.removeAllViews();
            if (radios != null) {
                for (CMSFormCheckItem item : radios) {
                    LinearLayout itemLayout = (LinearLayout) View.inflate(getIcmsView().getContext(), R2.layout.view_holder_radio_choice_item, null);
                    TextView radioTitle = (TextView) itemLayout.findViewById(R2.id.radio_title);
                    final ImageView statusImage = (ImageView) itemLayout.findViewById(R2.id.select_status);
                    // An isDefault of 0 means checked here; every other value draws the unchecked
                    // box.
                    if (item.getIsDefault() == 0) {
                        statusImage.setImageResource(R2.drawable.checkbox_selected);
                    } else {
                        statusImage.setImageResource(R2.drawable.checkbox_normal);
                    }
                    radioTitle.setText(item.getCheckbox());
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips 0 to 1 and 1 to 0, while any other value becomes 1, which
                            // still draws unchecked; the flag lives on the item, so a later rebind
                            // shows the same state.
                            item.setIsDefault(item.getIsDefault() == 1 ? 0 : 1);
                            statusImage.setImageResource(item.getIsDefault() == 0 ? R2.drawable.checkbox_selected : R2.drawable.checkbox_normal);
                            // Passes the whole body rather than the single option, with -1 as
                            // position and 10000 as the last argument.
                            getIcmsView().doSomething("LocalFormOperation", -1, body, 10000);
                        }
                    });
                    radioGroup.addView(itemLayout);
                }
            }
        }

    }
}
