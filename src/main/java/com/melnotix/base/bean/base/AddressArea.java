/*
 * Plain mutable record for one row of the three-level address data, with a getter and a setter per
 * field. Callers fill it field by field and read it back the same way; nothing here checks that
 * the fields agree with each other.
 */
package com.melnotix.base.bean.base;

/**
 * 三级地址中的一条(省、市或区)，存于 threeLevelAddress 表。
 * 省: level1 有值、level2 为空；市: level1、level2 有值、level3 为空；区: 其余。
 * selected 只用于选择对话框的界面状态，不入库。
 */
public class AddressArea {

	private String id;
	private String code;
	private int enable;
	/**
	 * Setting level2 or level3 on a province row changes how the row is classified, because the
	 * kind is read from which levels are empty.
	 */
	private String level1;
	private String level2;
	private String level3;
	private String name;
	private String updateTime;
	/**
	 * Defaults to false for each new instance, so any selection has to be set again after the rows
	 * are reloaded.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getLevel1() {
		return level1;
	}

	public void setLevel1(String level1) {
		this.level1 = level1;
	}

	public String getLevel2() {
		return level2;
	}

	public void setLevel2(String level2) {
		this.level2 = level2;
	}

	public String getLevel3() {
		return level3;
	}

	public void setLevel3(String level3) {
		this.level3 = level3;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
