/*
 * One option of a checkbox form; isDefault starts at 1, so every option begins unchecked until it
 * is set to 0.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 多选表单项的一个选项；isDefault 为 0 表示勾选，1 表示未勾选。
 */
public class CMSFormCheckItem {

	private String checkbox;
	private int isDefault = 1;

	public String getCheckbox() {
		return checkbox;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
}
