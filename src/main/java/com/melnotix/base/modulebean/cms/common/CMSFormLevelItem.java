/*
 * Read-only node of a multi-level choice tree; only isDefault, the selection flag, can change
 * after parsing.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 多级选择表单项中的一个节点。level 从 1 开始，子节点的 pid 等于父节点的 uid；
 * isDefault 为 0 表示该级选中了此节点。title 为该级的标题。
 */
public class CMSFormLevelItem {

	private long id;
	private String uid;
	/**
	 * Defaults to an empty string rather than null, so comparing it with a uid needs no null
	 * check.
	 */
	private String pid = "";
	private int level;
	private String title;
	private String value;
	/**
	 * Starts at 1, so a node stays unselected until it is set to 0.
	 */
	private int isDefault = 1;

	public long getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getPid() {
		return pid;
	}

	public int getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
