/*
 * Carries the state of one CMS page request and turns it into form fields. A page keeps one
 * instance and adjusts page number, module and branch through setters. It calls clear before a
 * full reload and getCMSParams before each request. The Parcel methods let the same state survive
 * inside a Bundle. Both form builders build a new map on each call.
 */
package com.melnotix.base.modulebean.cms;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

/**
 * CMS 页面请求参数；为 null 的 token/path 不放入表单。
 * 页面把它保存在 Bundle 中(Parcelable)，每次请求从中取出并转成表单参数。
 * moduleId 大于 0 时表示只请求该模块，positionId 是该模块在列表中的位置；branchId 为选中的一级分类。
 */
public class CMSParams implements Parcelable {

	private String token;
	private String path;
	private int pageIndex;
	private long moduleId;
	private int positionId;
	private long branchId;

	public CMSParams() {
	}

	public CMSParams(String token) {
		this.token = token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 返回自身，便于 saveParams(getParams().setPath(path)) 这样的链式调用。
	 */
	public CMSParams setPath(String path) {
		this.path = path;
		return this;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public long getModuleId() {
		return moduleId;
	}

	public void setModuleId(long moduleId) {
		this.moduleId = moduleId;
	}

	public int getPositionId() {
		return positionId;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	/**
	 * 分类 CMS 页面当前选中的一级分类，大于 0 时随请求发送。
	 */
	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	/**
	 * 重置分页与单模块请求状态；token 与 path 保留，重新加载的仍是同一页面。
	 */
	public void clear() {
		// branchId is not reset here either, so a reload keeps the selected category.
		pageIndex = 0;
		moduleId = 0;
		positionId = 0;
	}

	/**
	 * cms/page.json 与 liveHome.json 的表单参数。单模块请求时附带 moduleId。
	 */
	public HashMap<String, String> getCMSParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		JsonParser.putStringParams(params, "uc_to", token);     // 用户凭证
		JsonParser.putStringParams(params, "path", path);       // 页面路径
		// page is always sent, even at 0 as "0", because the index is converted unconditionally.
		JsonParser.putStringParams(params, "page", String.valueOf(pageIndex)); // 页码
		// Example: pageIndex 2, moduleId 0 and branchId 5 give page "2" and branchId "5" with no
		// moduleId key. Ids of 0 or below are left out.
		if (moduleId > 0) {
			JsonParser.putStringParams(params, "moduleId", String.valueOf(moduleId));
		}
		if (branchId > 0) {
			JsonParser.putStringParams(params, "branchId", String.valueOf(branchId));
		}
		return params;
	}

	/**
	 * 开心购 propCms/page.json 的表单参数，与 getCMSParams 相同的键。
	 */
	public HashMap<String, String> getHappyBuyCMSParams() {
		// Delegates so both endpoints stay in step; any change to getCMSParams changes this map
		// too.
		return getCMSParams();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly; reordering either side mixes
		// up the values.
		dest.writeString(token);
		dest.writeString(path);
		dest.writeInt(pageIndex);
		dest.writeLong(moduleId);
		dest.writeInt(positionId);
		dest.writeLong(branchId);
	}

	/**
	 * Reads in the order writeToParcel wrote: two strings, then an int, a long, an int and a long.
	 */
	protected CMSParams(Parcel in) {
		token = in.readString();
		path = in.readString();
		pageIndex = in.readInt();
		moduleId = in.readLong();
		positionId = in.readInt();
		branchId = in.readLong();
	}

	public static final Creator<CMSParams> CREATOR = new Creator<CMSParams>() {
		@Override
		public CMSParams createFromParcel(Parcel in) {
			return new CMSParams(in);
		}

		@Override
		public CMSParams[] newArray(int size) {
			return new CMSParams[size];
		}
	};
}
