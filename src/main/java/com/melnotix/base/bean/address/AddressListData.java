/*
 * Carries a user's address list and converts a raw server reply into a ResultData of this type. It
 * follows the same TypeToken route as the single-address reply. A parse failure is printed and
 * yields null, so callers must check the result.
 */
package com.melnotix.base.bean.address;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.Address;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddressListData implements IApiNetMode<AddressListData> {
	/**
	 * Stays null until it is set or filled by parsing. The getter returns this same list object,
	 * so changes to it show here.
	 */
	private ArrayList<Address> userAddress;

	public ArrayList<Address> getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(ArrayList<Address> userAddress) {
		this.userAddress = userAddress;
	}

	@Override
	public ResultData<AddressListData> parseNetworkResponse(String result,
			int errorNo) {
		ResultData<AddressListData> response = null;
		try {
			Type cartAddType = new TypeToken<ResultData<AddressListData>>() {
			}.getType();
			response = (ResultData<AddressListData>) JsonParser
					.parseFromJson(result, cartAddType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

}
