package com.melnotix.base.bean.base;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;

import org.json.JSONObject;

/**
 * 针对后台返回的单个对象数据使用
 * @param <T>
 */
public class CommonMode<T> 
		implements IApiNetMode<CommonMode<T>> {

	/**
	 * Read as a string from "data" or these alternate keys; if several appear in one object, Gson
	 * keeps the last one.
	 */
	@SerializedName(alternate = {"merchDetail", "cartTotalSize", "num", "isRead"}, value = "data") 
	String data;
	String resultString;
	// not part of the answer: Gson leaves it alone (it can't reach a Bundle's fields on newer JVMs)
	transient Bundle bundle = new Bundle();
	
	/*
	 * 后端服务返回的json的原字符串
	 */
	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public ResultData<CommonMode<T>> parseNetworkResponse(String result, int errorNo) {
		
		ResultData<CommonMode<T>> response = null;
		try {
			resultString = result;
			JSONObject resultJSONObject = new JSONObject(resultString);
			// optJSONObject yields null when the payload is not an object, such as a number, string or
			// null, and only the envelope is then returned.
			JSONObject data = resultJSONObject.has("data") ? 
			resultJSONObject.optJSONObject("data")
					: resultJSONObject.has("Data") ? 
			resultJSONObject.optJSONObject("Data") : null;
			if (resultJSONObject.has("data")) {
				resultJSONObject.remove("data");
			} else if (resultJSONObject.has("Data")) {
				resultJSONObject.remove("Data");
			}
			
			// Parsed with the payload removed, so its data holds only the object set below.
			ResultData<CommonMode<T>> mResultData = (ResultData<CommonMode<T>>) JsonParser.parseFromJson(resultJSONObject.toString(), new TypeToken<ResultData>(){}.getType());
			
			CommonMode<T> resultObject = null;
			if (null != data) {
				// Parsed into the runtime class, so subclass fields are filled from the payload.
				resultObject = (CommonMode<T>) JsonParser.parseFromJson(data.toString(), getClass());
				mResultData.setData(resultObject);
			}
			
			response = mResultData;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	public CommonMode<T> getThis() {
		return this;
	}
	
	
}
