/*
 * Expands one ecosphere form component into list entries in a fixed order: a head entry, the field
 * rows, then a submit button. Each part gets this component's id and a FormKey constant. The head
 * is added to datas directly. The body and button add themselves through their own loadData. The
 * button carries the form id, so a submit applies to the form chosen from formArr.
 */
package com.valnonia.cms.bean.form;

import android.text.TextUtils;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereForm extends CMSBaseMode {
    private EcosphereDataFormAll data;

    public EcosphereDataFormAll getData() {
        return data;
    }

    public void setData(EcosphereDataFormAll data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        // A null data object adds nothing, not even the head.
        if (data != null) {
            CMSEcosphereFormHeadData formHeadData = new CMSEcosphereFormHeadData();
            formHeadData.setId(getId());
            formHeadData.setFormArr(data.getFormArr());
            formHeadData.setKey(FormKey.FORM_HEAD);
            datas.add(formHeadData);

            // the selected form wins, otherwise the first one
            long formId = -1;
            // The first selected head wins, and otherwise the first head's id is used. For ids [7,
            // 9] with only 9 selected, formId is 9. With none selected it is 7, and with an empty
            // or null list it stays -1.
            if (StringUtils2.ListNotNull(data.getFormArr())) {
                formId = data.getFormArr().get(0).getFormId();
                for (CMSFormDataHead head : data.getFormArr()) {
                    if (head != null && head.isSelect()) {
                        formId = head.getFormId();
                        break;
                    }
                }
            }

            CMScosphereFormBodyData bodyData = new CMScosphereFormBodyData();
            bodyData.setFormDatas(data.getFormDatas());
            bodyData.setId(getId());
            bodyData.setKey(FormKey.FORM_BODY);
            bodyData.loadData(datas);

            String buttonText = data.getBtnText();
            // A null or empty btnText falls back to the built-in label, so the button always has
            // text.
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = "提交";
            }

            CMSEcosphereFormButton buttonData = new CMSEcosphereFormButton();
            buttonData.setId(getId());
            buttonData.setCmsFormId(formId);
            buttonData.setKey(FormKey.FORM_BUTTON);
            buttonData.setButtonText(buttonText);
            buttonData.loadData(datas);
        }
    }
}
