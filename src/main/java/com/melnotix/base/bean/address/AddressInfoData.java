/*
 * Holds one address identifier and turns a raw server reply into a ResultData wrapping this type.
 * The reply text and a Gson TypeToken go to JsonParser.parseFromJson. Any exception is printed,
 * and null is returned in its place.
 */
package com.melnotix.base.bean.address;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;

public class AddressInfoData implements IApiNetMode<AddressInfoData> {
	private String addressId;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	@Override
	public ResultData<AddressInfoData> parseNetworkResponse(String result,
			int errorNo) {
		ResultData<AddressInfoData> response = null;
		try {
			// The anonymous TypeToken subclass keeps the generic argument at runtime, so the
			// parser learns that the payload is an AddressInfoData.
			Type cartAddType = new TypeToken<ResultData<AddressInfoData>>() {
			}.getType();
			response = (ResultData<AddressInfoData>) JsonParser
					.parseFromJson(result, cartAddType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

}
