/*
 * Parses a response body by delegating to a model object, and falls back to the bare envelope when
 * no model is set. The body text stays available through getResultString.
 */
package com.melnotix.base.network.callback;

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.ui.DialogView;
import com.google.gson.reflect.TypeToken;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class ModelCallback<T extends IApiNetMode> extends BaseCallback<T> {
	public DialogView ui;
	T data;
	String resultString;
	public ModelCallback(T target, DialogView ui){
		super(ui);
		this.ui = ui;
		this.data = target;
	}

	public T getData(){
		return data;
	}
	public void refreshData(T target){
		this.data = target;
	}
	@Override
	public ResultData<T> parseNetworkResponse(Response response, int id) throws Exception {
		if (response != null && response.body() != null) {
			// An OkHttp body can be read only once, so the text is cached in resultString for the
			// model and for getResultString.
			resultString = response.body().string();
			if(!isDataUseable()){
				// 没有数据模型时去掉 data 节点后按通用结构解析
				String json = getResultString();
				// Without a model, the data node is dropped and the rest is parsed as a raw
				// ResultData, which then carries no data.
				JSONObject jObject = new JSONObject(json);
				if (jObject.has("data")){
					jObject.remove("data");
				}
				return JsonParser.parseFromJson(jObject.toString(), new TypeToken<ResultData>() {
				}.getType());
			}
		}else {
			if (null != response && response.body() != null)
				return JsonParser.parseFromJson(response.body().string(), new TypeToken<ResultData>() {
				}.getType());
			else {
				// A missing response or body yields null.
				return null;
			}
		}

		// With a model set, the model's own parseNetworkResponse turns the cached text into the
		// typed envelope.
		if (null != response && response.body() != null)
			return data.parseNetworkResponse(getResultString(), id);
		else {
			return null;
		}
	}

	@Override
	public abstract void onSuccess(T response, int id);


	public String getResultString() {
		return resultString;
	}

	public boolean isDataUseable(){
		return data != null;
	}

	/**
	 * 与 BaseCallback 相同，返回类型为 ModelCallback，便于直接传给 getHomeApi 等。
	 */
	@Override
	public ModelCallback<T> setNeedDialog(boolean isNeedDialog) {
		super.setNeedDialog(isNeedDialog);
		return this;
	}
}
