/*
 * Models one form field row. type selects the input kind: 1 text, 2 phone, 3 single choice, 4
 * multi choice, 5 area, 6 level select. The raw options JSON string is parsed into the matching
 * item list by parseOptions. It must be parsed before the choice getters return anything. In a
 * level select, each item has a level and a pid that links it to its parent's uid. An isDefault
 * value of 0 marks the current choice, and setSelectLevelItem keeps at most one choice per level
 * at or below the picked one. getParentId reports the owning component id set by
 * CMScosphereFormBodyData.
 */
package com.valnonia.cms.bean.form;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.address.AddressDbHelper;
import com.melnotix.base.bean.address.AreaBusinessType;
import com.melnotix.base.modulebean.cms.common.CMSFormCheckItem;
import com.melnotix.base.modulebean.cms.common.CMSFormCityItem;
import com.melnotix.base.modulebean.cms.common.CMSFormLevelItem;
import com.melnotix.base.modulebean.cms.common.CMSFormRadioItem;
import com.melnotix.base.utils.JsonUtils;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSFormDataBody extends CMSBaseMode {
  /**
   * Starts at 1 unless the server data sets another value.
   */
  private int required = 1;
  private String tipMsg;
  private String title;
  private int type;
  private List<CMSFormRadioItem> singleSelectItemList;
  private List<CMSFormCheckItem> radioSelectItemList;
  private List<CMSFormLevelItem> levelSelectItemList;
  private String options;
  /**
   * Starts as a non-null string, so reading the typed content before any input does not return
   * null.
   */
  private String inputContent = "";
  /**
   * Set by CMScosphereFormBodyData to the owning body component's id. getParentId returns it.
   */
  private long cmsComponentId;
  private long cmsFormId;
  private int level;
  private CMSFormCityItem citySelectItem;

  private int localStyle;

  public long getCmsComponentId() {
    return cmsComponentId;
  }

  public void setCmsComponentId(long cmsComponentId) {
    this.cmsComponentId = cmsComponentId;
  }

  public String getInputContent() {
    return inputContent;
  }

  public void setInputContent(String inputContent) {
    this.inputContent = inputContent;
  }

  public long getCmsFormId() {
    return cmsFormId;
  }

  public void setCmsFormId(long cmsFormId) {
    this.cmsFormId = cmsFormId;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setOptions(String options) {
    this.options = options;
  }

  /**
   * 数据解析
   */
  public void parseOptions() {
    // With no Context, a type 5 (area) field is left unparsed and citySelectItem stays unchanged.
    parseOptions(null);
  }

  /**
   * 数据解析
   */
  public void parseOptions(Context context) {
    // 3: single choice, 4: multi choice, 5: area select, 6: level select
    if (type == 3) {
      singleSelectItemList = JsonUtils.fromJson(options,
          new TypeToken<List<CMSFormRadioItem>>() {
          });
    } else if (type == 4) {
      radioSelectItemList = JsonUtils.fromJson(options, new TypeToken<List<CMSFormCheckItem>>() {
      });
    } else if (type == 5 && context != null) {
      // Each id starts empty. Its lookup below runs only if some array object supplies that key.
      String provinceId = "";
      String cityId = "";
      String countryId = "";
      JSONArray jsonArray = null;
      try {
        // Malformed JSON is logged and the method returns early without touching citySelectItem.
        jsonArray = new JSONArray(options);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (jsonArray == null) {
        return;
      }

      // Objects are read in order and a later one overwrites an earlier value for the same key.
      // For [{"province":"1"},{"province":"2"}], provinceId ends as "2".
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          if (jsonObject.has("province")) {
            provinceId = jsonObject.getString("province");
          }
          if (jsonObject.has("city")) {
            cityId = jsonObject.getString("city");
          }
          if (jsonObject.has("district")) {
            countryId = jsonObject.getString("district");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // A fresh item replaces any earlier area choice. Parts whose id was never found stay unset.
      citySelectItem = new CMSFormCityItem();
      if (!TextUtils.isEmpty(provinceId)) {
        // Ids are converted with Long.valueOf, so a non-numeric id throws NumberFormatException,
        // which is not caught here.
        citySelectItem.setProvince(AddressDbHelper.getInstance(context)
            .getProvinceInfoByCode(Long.valueOf(provinceId),
                AreaBusinessType.ALL.initValue()));
      }
      if (!TextUtils.isEmpty(cityId)) {
        citySelectItem.setCity(AddressDbHelper.getInstance(context)
            .getCityInfoByCode(Long.valueOf(cityId),
                AreaBusinessType.ALL.initValue()));
      }
      if (!TextUtils.isEmpty(countryId)) {
        citySelectItem.setDistrict(AddressDbHelper.getInstance(context)
            .getCountryInfoByCode(Long.valueOf(countryId),
                AreaBusinessType.ALL.initValue()));
      }
    } else if (type == 6) {
      // Level items stay one flat list. The tree is rebuilt from each item's pid and uid by the
      // methods below.
      levelSelectItemList = JsonUtils.fromJson(options, new TypeToken<List<CMSFormLevelItem>>() {
      });
    }
  }

  public int getRequired() {
    return required;
  }

  public void setRequired(int required) {
    this.required = required;
  }

  public String getTipMsg() {
    return tipMsg;
  }

  public void setTipMsg(String tipMsg) {
    this.tipMsg = tipMsg;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setSingleSelectItemList(List<CMSFormRadioItem> singleSelectItemList) {
    this.singleSelectItemList = singleSelectItemList;
  }

  public List<CMSFormRadioItem> getSingleSelectItemList() {
    return singleSelectItemList;
  }

  public void setRadioSelectItemList(List<CMSFormCheckItem> radioSelectItemList) {
    this.radioSelectItemList = radioSelectItemList;
  }

  public void setLevelSelectItemList(List<CMSFormLevelItem> levelSelectItemList) {
    this.levelSelectItemList = levelSelectItemList;
  }

  public CMSFormLevelItem getSelectLevelItem(CMSFormLevelItem selectItem) {
    // A null or empty list always gives null.
    if (levelSelectItemList != null && levelSelectItemList.size() > 0) {
      // With no parent given, it returns the first item marked isDefault 0, or else the first item
      // in the list.
      if (selectItem == null) {
        for (CMSFormLevelItem item : levelSelectItemList) {
          if (item.getIsDefault() == 0) {
            return item;
          }
        }
        for (CMSFormLevelItem item : levelSelectItemList) {
          return item;
        }
      }
      // With a parent given, a marked child of it is preferred, matching pid to the parent's uid
      // case-insensitively.
      for (CMSFormLevelItem item : levelSelectItemList) {
        if (item.getPid().equalsIgnoreCase(selectItem.getUid()) && item.getIsDefault() == 0) {
          return item;
        }
      }

      // If no child is marked, it takes the first child in list order. If the parent has no
      // children, it returns null.
      for (CMSFormLevelItem item : levelSelectItemList) {
        if (item.getPid().equalsIgnoreCase(selectItem.getUid())) {
          return item;
        }
      }
    }

    return null;
  }

  public int getLevelDepth() {
    // Returns the largest level value, or 0 for a null or empty list. Levels 1, 2 and 3 give 3.
    int depth = 0;
    if (levelSelectItemList != null) {
      for (CMSFormLevelItem item : levelSelectItemList) {
        if (item.getLevel() > depth) {
          depth = item.getLevel();
        }
      }
    }

    return depth;
  }

  public void setSelectLevelItem(CMSFormLevelItem selectItem) {
    // Every item at the picked level or deeper is cleared to 1, then the picked item is set to 0.
    // Picking a level-2 item drops the old level-2 and level-3 choices but keeps the level-1
    // choice. Both the list and selectItem must be non-null.
    for (CMSFormLevelItem item : levelSelectItemList) {
      if (item.getLevel() >= selectItem.getLevel()) {
        item.setIsDefault(1);
      }
    }

    selectItem.setIsDefault(0);
  }

  public ArrayList<CMSFormLevelItem> getSelectLevelList(CMSFormLevelItem selectItem) {
    ArrayList<CMSFormLevelItem> items = new ArrayList<>();
    if (levelSelectItemList != null) {
      // A null parent gives the level-1 items, which are the roots.
      if (selectItem == null) {
        for (CMSFormLevelItem item : levelSelectItemList) {
          if (item.getLevel() == 1) {
            items.add(item);
          }
        }
      } else if (selectItem.getIsDefault() == 0) {
        // With a parent, it gives the items whose pid equals the parent's uid, ignoring case,
        // whatever the parent's isDefault value is. A parent with no children gives an empty list,
        // never null.
        for (CMSFormLevelItem item : levelSelectItemList) {
          if (item.getPid().equalsIgnoreCase(selectItem.getUid())) {
            items.add(item);
          }
        }
      } else {
        for (CMSFormLevelItem item : levelSelectItemList) {
          if (item.getPid().equalsIgnoreCase(selectItem.getUid())) {
            items.add(item);
          }
        }
      }
    }

    return items;
  }

  public CMSFormCityItem getCitySelectItem() {
    return citySelectItem;
  }

  public void setCitySelectItem(CMSFormCityItem items) {
    this.citySelectItem = items;
  }

  public List<CMSFormCheckItem> getRadioSelectItemList() {
    return radioSelectItemList;
  }

  public CMSFormRadioItem getSingleSelectItem() {
    // Returns the first option marked isDefault 0, or null when the list is unparsed or nothing is
    // marked.
    if (singleSelectItemList != null) {
      for (CMSFormRadioItem item : singleSelectItemList) {
        if (item.getIsDefault() == 0) {
          return item;
        }
      }
    }

    return null;
  }

  @Override
  public long getParentId() {
    // Ties the row to its owning body component instead of to its own id.
    return getCmsComponentId();
  }

  public int getLocalStyle() {
    return localStyle;
  }

  public void setLocalStyle(int localStyle) {
    this.localStyle = localStyle;
  }
}
