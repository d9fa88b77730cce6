/*
 * Shows a single-line text or phone form field and edits it through an InputEditDialog. refreshUi
 * fills in the title, hint, stored content and required mark, then wires a click handler. The
 * click builds a fresh dialog, sets its length limit and input type from the body's key, and opens
 * it prefilled with the current content. When editing ends, the text is stored into the body and
 * the view, and the body is reported to the host under the LocalFormOperation key.
 */
package com.valnonia.cms.viewholder.form;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.InputEditDialog;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSFormDataBody;

public class FormTextInputViewHolder extends CMSBaseViewHolder {

    private TextView titleText, requireText, contentText;

    public FormTextInputViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.view_holder_text_input);
    }

    @Override
    public void afterView(View view) {
        titleText = view.findViewById(R2.id.title);
        requireText = view.findViewById(R2.id.require);
        contentText = view.findViewById(R2.id.content);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        if (data instanceof CMSFormDataBody) {
            CMSFormDataBody body = (CMSFormDataBody) data;
            titleText.setText(body.getTitle());
            contentText.setHint(body.getTipMsg());
            contentText.setText(body.getInputContent());
            if (body.getRequired() == 0) {
                requireText.setVisibility(View.VISIBLE);
            } else {
                requireText.setVisibility(View.GONE);
            }
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is made on each click, so its listener captures the body bound
                    // when the click happened.
                    InputEditDialog editDialog = new InputEditDialog(getIcmsView());
                    editDialog.setOnEditEndListener(new InputEditDialog.OnEditEndListener() {
                        @Override
                        public void editEnd(String content) {
                            // Only the LocalFormTextPhone key, compared without case, is checked
                            // as a mobile number. An invalid entry shows an error toast asking for
                            // a correct mobile number and leaves the body and view unchanged.
                            if (body.getKey().equalsIgnoreCase("LocalFormTextPhone") && !StringUtils2.isMobileNO(content)) {
                                getIcmsView().toastError("请输入正确的手机号");
                            } else {
                                body.setInputContent(content);
                                contentText.setText(content);
                                getIcmsView().doSomething("LocalFormOperation", -1, body, 10000);
                            }
                        }

                        @Override
                        public void editEnd(long content) {

                        }
                    });
                    // Only LocalFormText gets free text of up to 50 characters. Every other key,
                    // phone fields included, gets phone input limited to 11 characters.
                    if (body.getKey().equalsIgnoreCase("LocalFormText")) {
                        editDialog.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                        editDialog.getEdit().setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        editDialog.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        editDialog.getEdit().setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    editDialog.show(body.getInputContent());
                }
            });
        }
    }
}
