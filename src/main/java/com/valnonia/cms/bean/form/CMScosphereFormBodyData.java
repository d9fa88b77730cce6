/*
 * Adds each field row of a form to the shared list and marks it with the FormKey constant for its
 * type. Every row is stamped with this body's id as its component id, so the row can report it as
 * its parent.
 */
package com.valnonia.cms.bean.form;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMScosphereFormBodyData extends CMSBaseMode {
  private ArrayList<CMSFormDataBody> formDatas;

  public ArrayList<CMSFormDataBody> getFormDatas() {
    return formDatas;
  }

  public void setFormDatas(ArrayList<CMSFormDataBody> formDatas) {
    this.formDatas = formDatas;
  }

  @Override
  public void loadData(ArrayList<CMSBaseMode> datas) {
    if (StringUtils2.ListNotNull(formDatas)) {
      for (CMSFormDataBody data : formDatas) {
        // The component id is set before the type check, so rows of unknown type are stamped too,
        // even though they are not added.
        data.setCmsComponentId(getId());
        // Only types 1 to 6 are added. Any other type is skipped with no error.
        switch (data.getType()) {
          case 1:
            data.setKey(FormKey.FORM_TEXT);
            datas.add(data);
            break;
          case 2:
            data.setKey(FormKey.FORM_TEXT_PHONE);
            datas.add(data);
            break;
          case 3:
            data.setKey(FormKey.FORM_SINGLE_CHOICE);
            datas.add(data);
            break;
          case 4:
            data.setKey(FormKey.FORM_MULTI_CHOICE);
            datas.add(data);
            break;
          case 5:
            data.setKey(FormKey.FORM_AREA_SELECT);
            datas.add(data);
            break;
          case 6:
            data.setKey(FormKey.FORM_LEVEL_SELECT);
            datas.add(data);
            break;
        }
      }
    }
  }
}
