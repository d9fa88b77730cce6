/*
 * Models implement this to parse a raw reply string into ResultData.
 */
package com.melnotix.base.bean.base;

import com.melnotix.base.bean.ResultData;

public interface IApiNetMode<T> {

	/*
	 * 解析服务器返回的原始数据
	 */
	public ResultData<T> parseNetworkResponse(String result, int errorNo);

}
