/*
 * Mutable menu entry: callers set name, icon, key and num, then read them back when drawing the
 * entry.
 */
package com.melnotix.base.bean.store.my;

/**
 * 订单入口菜单项：图标 (本地资源或图片地址)、名称、对应数量表中的 key、角标数量。
 */
public class ParentMenuBean {

	/**
	 * Int image reference that defaults to 0; imgUrl, which has only a getter, is the other image
	 * source.
	 */
	private int icon;
	private String imgUrl;
	private String name;
	private String key;
	/**
	 * Badge count; 0 by default and replaced through setNum.
	 */
	private int num;
	private boolean enable;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
