/*
 * Shows a titled single-choice form field whose current answer appears as text, with a required
 * marker and a hint. refreshUi fills these and installs a click handler that reads the option list
 * from the body only when tapped. The handler opens a dialog listing the options, or shows an
 * error toast when there are none. A pick updates the shown text and notifies the host with the
 * form body.
 */
package com.valnonia.cms.viewholder.form;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormRadioItem;
import com.melnotix.component.click.ItemSelectListener;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSFormDataBody;
import com.valnonia.cms.cms.weight.FormSingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceViewHolder extends CMSBaseViewHolder {

    private TextView titleView;
    private View requireView;
    private TextView selectText;

    public SingleChoiceViewHolder(ViewGroup parent) {
        super(parent, R2.layout.view_holder_cms_single_choice);
    }

    @Override
    public void afterView(View view) {
        titleView = (TextView) view.findViewById(R2.id.title);
        requireView = view.findViewById(R2.id.require);
        selectText = (TextView) view.findViewById(R2.id.select_text);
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
            CMSFormRadioItem singleItem = body.getSingleSelectItem();
            // With a stored choice its text is shown; otherwise parseOptions is called with the
            // context and the text is cleared, so a recycled view does not keep an earlier row's
            // answer.
            if (singleItem!=null) {
                selectText.setText(singleItem.getRadio());
            }else {
                body.parseOptions(getIcmsView().getContext());
                selectText.setText("");
            }

            // A null or empty tip falls back to the default prompt.
            if (TextUtils.isEmpty(body.getTipMsg())) {
                selectText.setHint("请选择");
            } else {
                selectText.setHint(body.getTipMsg());
            }

            selectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final FormSingleChoiceDialog dialog = new FormSingleChoiceDialog(getIcmsView());
                    dialog.setTitleText("请选择");
                    List<CMSFormRadioItem> items = body.getSingleSelectItemList();
                    // The options are copied into a new ArrayList before being handed to the
                    // dialog, so the dialog holds its own list object while the option objects
                    // stay shared.
                    ArrayList<CMSFormRadioItem> itemList = new ArrayList<>();
                    if (items != null&&items.size()>0) {
                        itemList.addAll(items);
                        dialog.updataList(itemList);

                        dialog.setOnItemSelect(new ItemSelectListener<CMSFormRadioItem>() {
                            @Override
                            public void itemSelect(CMSFormRadioItem info) {
                                // Only the displayed text is set here; the host is then told, with
                                // -1 and 10000, that this body changed.
                                selectText.setText(info.getRadio());
                                getIcmsView().doSomething("LocalFormOperation", -1, body, 10000);
                            }
                        });
                        dialog.show();
                    }else {
                        // With a null or empty option list the dialog is never shown.
                        getIcmsView().toastError("没有可选项目");
                    }
                }
            });
        }

    }
}
