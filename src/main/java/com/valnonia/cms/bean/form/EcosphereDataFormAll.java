/*
 * Holds the network payload for an ecosphere form: the button text, the form heads and the field
 * rows. It also parses a raw JSON response into a ResultData wrapping this type. CMSEcosphereForm
 * later reads it to build the list entries.
 */
package com.valnonia.cms.bean.form;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.ArrayList;

public class EcosphereDataFormAll implements IApiNetMode<EcosphereDataFormAll> {
  private String btnText;
  private ArrayList<CMSFormDataHead> formArr;
  private ArrayList<CMSFormDataBody> formDatas;

  public String getBtnText() {
    return btnText;
  }

  public void setBtnText(String btnText) {
    this.btnText = btnText;
  }

  public ArrayList<CMSFormDataHead> getFormArr() {
    return formArr;
  }

  public void setFormArr(ArrayList<CMSFormDataHead> formArr) {
    this.formArr = formArr;
  }

  public ArrayList<CMSFormDataBody> getFormDatas() {
    return formDatas;
  }

  public void setFormDatas(ArrayList<CMSFormDataBody> formDatas) {
    this.formDatas = formDatas;
  }

  @Override
  public ResultData<EcosphereDataFormAll> parseNetworkResponse(String response, int flag) {
    try {
      // The TypeToken keeps the generic ResultData<EcosphereDataFormAll> type at run time, so the
      // nested data is parsed into this class and not a generic map.
      return JsonParser.parseFromJson(response,
          new TypeToken<ResultData<EcosphereDataFormAll>>(){}.getType());
    } catch(Exception e) {
      e.printStackTrace();
    }
    // Any parsing exception is logged and null is returned, so callers must handle a null result.
    return null;
  }
}
