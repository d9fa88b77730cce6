/*
 * Turns a response into a ResultData carrying a message, a URL and an integer count, all public
 * fields read directly. parseNetworkResponse returns a new object from JsonParser rather than
 * filling this one, and any failure is printed and yields null. Serializable allows instances to
 * be passed in serialized form.
 */
package com.melnotix.base.bean.pay;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.api.misc.JsonParser;

import java.io.Serializable;

public class PayLotteryQualifications implements IApiNetMode<PayLotteryQualifications>, Serializable {

	public String msg;
	public String url;
	public int orginNum;

	@Override
	public ResultData<PayLotteryQualifications> parseNetworkResponse(String response, int id) {
		try {
			final ResultData<PayLotteryQualifications> result = (ResultData<PayLotteryQualifications>) JsonParser
					.parseFromJson(response, new TypeToken<ResultData<PayLotteryQualifications>>() {
					}.getType());
			return result;
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
