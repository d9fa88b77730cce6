/*
 * Keeps the province, city and district chosen in a region form item and writes them out as one
 * submit entry. The setters store the choices. getSubmitContent reads them and appends a
 * CmsFormTextSubmit that holds a JSON array string.
 */
package com.melnotix.base.modulebean.cms.common;

import com.melnotix.base.bean.address.BusinessAddressInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 地区选择表单项当前选中的省、市、区。
 */
public class CMSFormCityItem {

	private BusinessAddressInfoBean province;
	private BusinessAddressInfoBean city;
	private BusinessAddressInfoBean district;

	public BusinessAddressInfoBean getProvince() {
		return province;
	}

	public void setProvince(BusinessAddressInfoBean province) {
		this.province = province;
	}

	public BusinessAddressInfoBean getCity() {
		return city;
	}

	public void setCity(BusinessAddressInfoBean city) {
		this.city = city;
	}

	public BusinessAddressInfoBean getDistrict() {
		return district;
	}

	public void setDistrict(BusinessAddressInfoBean district) {
		this.district = district;
	}

	/**
	 * 追加提交内容：value 与表单 options 同一格式，如 [{"province":"42"},{"city":"4201"}]，
	 * 只含 level 级以内已选的部分 (level 1 省，2 省市，3 省市区)。
	 */
	public void getSubmitContent(ArrayList<Object> submitList, int level, long id) {
		JSONArray array = new JSONArray();
		try {
			// Each level is added only if it was chosen, so with level 3 and no district the array
			// holds just province and city. A null province with a chosen city gives an array that
			// starts at city.
			if (province != null) {
				array.put(new JSONObject().put("province", String.valueOf(province.getProvinceCode())));
			}
			if (level > 1 && city != null) {
				array.put(new JSONObject().put("city", String.valueOf(city.getCityCode())));
			}
			if (level > 2 && district != null) {
				array.put(new JSONObject().put("district", String.valueOf(district.getDistrictCode())));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CmsFormTextSubmit submit = new CmsFormTextSubmit();
		submit.id = id;
		submit.value = array.toString();
		submitList.add(submit);
	}
}
