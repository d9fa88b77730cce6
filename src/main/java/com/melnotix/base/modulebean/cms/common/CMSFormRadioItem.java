/*
 * One option of a single-choice form; isDefault begins at 1, so options start unselected until one
 * is set to 0.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 单选表单项的一个选项；isDefault 为 0 表示选中，1 表示未选中。
 */
public class CMSFormRadioItem {

	private String radio;
	private int isDefault = 1;

	public String getRadio() {
		return radio;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
