/*
 * Parses paged list replies. The payload under "data" or "Data" is taken out, the rest of the
 * reply is parsed as a plain ResultData, and the payload is parsed on its own and set back as that
 * envelope's data. The item type comes from the runtime class of the myMode instance given to the
 * constructor, because T itself is erased. An array payload fills rows on this same object. An
 * object payload is parsed into a new CommonListMode.
 */
package com.melnotix.base.bean.base;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 针对后台返回的列表数据使用
 * @param <T>
 */
public class CommonListMode<T extends IApiNetListItemMode<T>> 
		implements IApiNetMode<CommonListMode<T>> {

	private static final String TAG = CommonListMode.class.getSimpleName();
	int total;
	int currentPage;
	int pageSize;
	long refreshTime;
	/**
	 * Gson reads the list from "rows" or from any of these alternate keys, so object payloads from
	 * different endpoints land in one field.
	 */
	@SerializedName(alternate = {"data", "list", "stalls", "shipperList", "goodsToCompareList"
				   , "traceList", "orderList", "details", "firstCategoryList"
				   , "rightPkgList", "provinceList", "brands", "infos", "userAddress"
				   , "coupons", "merchandises", "ads", "pays", "categoryList"
				   , "dimMarketList" }, value = "rows") 
	ArrayList<T> rows;
	
	String resultString;
	/**
	 * Only its runtime class is used, as the element type when list types are built.
	 */
	T myMode;
	
	/**
	 * myMode 的实际类型用于解析列表中每一项的数据
	 */
	public CommonListMode(T baseBean) {
		this.myMode = baseBean;
	}
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setRows(ArrayList<T> rows) {
		this.rows = rows;
	}

	public ArrayList<T> getRows() {
		return rows;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}
	
	@Override
	public ResultData<CommonListMode<T>> parseNetworkResponse(String result, int errorNo) {
		
		ResultData<CommonListMode<T>> response = null;
		try {
			// Stored before parsing, so the raw text is kept even if a later step throws.
			resultString = result;
			
			com.melnotix.base.api.misc.JsonParser gson = new com.melnotix.base.api.misc.JsonParser();
			
			JSONObject resultJSONObject = new JSONObject(resultString);
			
			// When both keys exist, lowercase "data" is read and removed.
			Object data = resultJSONObject.has("data") ? 
			resultJSONObject.get("data")
			:resultJSONObject.has("Data") ? 
			resultJSONObject.get("Data")
			: null;
			// The payload is removed so the envelope can be parsed as a raw ResultData without it.
			if (resultJSONObject.has("data")) {
				resultJSONObject.remove("data");
			} else if (resultJSONObject.has("Data")) {
				resultJSONObject.remove("Data");
			}
			
			// A raw ResultData type yields an envelope with no typed payload; the typed payload is
			// attached below.
			ResultData<CommonListMode<T>> mResultData =
			(ResultData<CommonListMode<T>>) JsonParser.parseFromJson(
					resultJSONObject.toString(), new TypeToken<ResultData>(){}.getType());
			
			CommonListMode<T> resultObject = null;
			// If neither key is present, the envelope is returned with its data unset.
			if (null != data) {
				
				// The payload text is parsed again only to tell an array from an object.
				if (gson.parse(data.toString()).isJsonArray()) {
					// For example, the payload [{...},{...}] with myMode of class Item becomes an
					// ArrayList of Item. This instance itself then becomes the data, with total
					// and paging fields unchanged.
					TypeBuilder builder = TypeBuilder.newInstance(ArrayList.class);
					builder.addTypeParamExtends(myMode.getClass());
					Type listType = builder.build();
					rows = (ArrayList<T>) JsonParser.parseFromJson(data.toString(), listType);
					setRows(rows);
					resultObject = this;
				} else {
					// A subclass already fixes T through its own declaration, so only the plain
					// CommonListMode class needs myMode's class added as a type argument.
					TypeBuilder builder = TypeBuilder.newInstance(getClass());
					if (getClass().equals(CommonListMode.class)) {
						builder.addTypeParamExtends(myMode.getClass());
					}
					Type objType = builder.build();
					// The result is a new object built by the parser, not this instance.
					resultObject = (CommonListMode<T>) JsonParser.parseFromJson(data.toString(), objType);
				}
				mResultData.setData(resultObject);
			}
			response = mResultData;
			
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any exception the caller gets null rather than a partly built envelope, because
		// response is assigned only after every step succeeds.
		return response;
	}
	

}
