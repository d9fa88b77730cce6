/*
 * Read-only third-level category whose search fields are kept as the server sent them. type is an
 * int that decides how the search is run.
 */
package com.melnotix.base.modulebean.cms.service;

/**
 * 三级分类：名称、角标图片，以及点击后搜索用的条件 (type、关键字、品牌、分类 id、用户组)。
 */
public class Category3ListBean {

	private String name;
	private String cornerUrl;
	private int type;
	private String keyWord;
	private String brand;
	private String categoryIds;
	private String userGroupId;

	public String getName() {
		return name;
	}

	public String getCornerUrl() {
		return cornerUrl;
	}

	public int getType() {
		return type;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getBrand() {
		return brand;
	}

	public String getCategoryIds() {
		return categoryIds;
	}

	public String getUserGroupId() {
		return userGroupId;
	}
}
