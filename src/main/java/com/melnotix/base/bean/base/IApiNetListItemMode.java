package com.melnotix.base.bean.base;

/**
 * getRows()获得的列表数据中的每个item的数据都需要被解析成特定类型的数据，
 * 详见{@link CommonListMode}的子类的赋值
 * 
 * @see CommonListMode
 */
public interface IApiNetListItemMode<T> {

	/*
	 * 解析服务器返回的原始数据
	 */
	public T parseNetworkResponse(String result, int errorMsg);

}
