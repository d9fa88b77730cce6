/*
 * Binds a form's submit button and keeps it enabled only while the form is complete. On each
 * refreshUi it sets the label and click handler, then gathers from the host's data list every
 * CMSFormDataBody whose component id equals the button's id. It passes those fields to
 * validateForm, which sets the enabled state. A cmsFormId of -1 overrides that result and leaves
 * the button disabled. A click disables the button at once and hands the button's key, position
 * and mode to the host through doSomething.
 */
package com.valnonia.cms.viewholder.form;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.common.CMSFormCheckItem;
import com.melnotix.base.modulebean.cms.common.CMSFormCityItem;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.form.CMSEcosphereFormButton;
import com.valnonia.cms.bean.form.CMSFormDataBody;

import java.util.ArrayList;
import java.util.List;

public class FormButtonViewHolder extends CMSBaseViewHolder {

    private TextView submitButton;

    public FormButtonViewHolder(ViewGroup adapter) {
        super(adapter, R2.layout.view_holder_cms_form_button);
    }

    @Override
    public void afterView(View view) {
        submitButton = view.findViewById(R2.id.button_submit);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int pos) {
        if (data instanceof CMSEcosphereFormButton) {
            CMSEcosphereFormButton button = (CMSEcosphereFormButton) data;
            submitButton.setText(button.getButtonText());
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled before dispatch so repeated taps cannot submit twice. Only a later
                    // bind, by running validateForm again, can re-enable it.
                    submitButton.setEnabled(false);

                    getIcmsView().doSomething(button.getKey(), pos, button, 1000);
                }
            });
            long cmsComponentId = button.getId();
            ArrayList<CMSFormDataBody> datas = new ArrayList<>();
            // Fields are matched by component id, so several forms in one list are validated
            // separately. A null list leaves datas empty, which keeps the button disabled.
            ArrayList<CMSBaseMode> formDatas = getIcmsView().getDataList();
            if (formDatas != null) {
                for (CMSBaseMode mode : formDatas) {
                    if (mode instanceof CMSFormDataBody) {
                        CMSFormDataBody body1 = (CMSFormDataBody) mode;
                        if (body1.getCmsComponentId() == cmsComponentId) {
                            datas.add(body1);
                        }
                    }
                }
            }
            validateForm(datas);
            // Checked after validation so it overrides an enabled result.
            if (button.getCmsFormId() == -1L) {
                submitButton.setEnabled(false);
            }
        }
    }

    // Enables the submit button only when the form has fields and every required one is filled in
    private void validateForm(ArrayList<CMSFormDataBody> datas) {
        // An empty field list starts false and stays false, so a form with no fields cannot be
        // submitted.
        boolean isEnable = datas.size() > 0;
        if (datas.size() > 0) {
            for (CMSFormDataBody body : datas) {
                // Only fields whose required value is 0 are checked; any other value is skipped,
                // and so are type codes outside 1 to 5. The first failing field breaks out of the
                // loop with isEnable false.
                if (body.getRequired() == 0) {
                    if (body.getType() == 2) {
                        if (!StringUtils2.isMobileNO(body.getInputContent())) {
                            isEnable = false;
                            break;
                        }
                    } else if (body.getType() == 1) {
                        if (TextUtils.isEmpty(body.getInputContent())) {
                            isEnable = false;
                            break;
                        }
                    } else if (body.getType() == 3) {
                        if (body.getSingleSelectItem() == null) {
                            isEnable = false;
                            break;
                        }
                    } else if (body.getType() == 5) {
                        CMSFormCityItem cmsFormCityItem = body.getCitySelectItem();
                        // Completeness depends on level: level 1 needs a province, level 2 also a
                        // city, and level 3 also a district. Any other level counts as selected
                        // once the item exists. For example, level 2 with a province but no city
                        // gives false.
                        boolean select = cmsFormCityItem == null ? false : (body.getLevel() == 1 ? cmsFormCityItem.getProvince() != null : (body.getLevel() == 2 ? (cmsFormCityItem.getProvince() != null && cmsFormCityItem.getCity() != null) : (body.getLevel() == 3 ? (cmsFormCityItem.getProvince() != null && cmsFormCityItem.getCity() != null && cmsFormCityItem.getDistrict() != null) : true)));
                        if (!select) {
                            isEnable = false;
                            break;
                        }
                    } else if (body.getType() == 4) {
                        List<CMSFormCheckItem> radioItems = body.getRadioSelectItemList();
                        boolean select = false;
                        // A radio field passes as soon as any of its items has isDefault 0.
                        for (CMSFormCheckItem item : radioItems) {
                            if (item.getIsDefault() == 0) {
                                select = true;
                                break;
                            }
                        }
                        if (!select) {
                            isEnable = false;
                            break;
                        }
                    }
                }
            }
        }
        submitButton.setEnabled(isEnable);
    }

}
