/*
 * Builds the submit entry for a multi-level choice; addItem appends one id and value pair per
 * level, in call order.
 */
package com.melnotix.base.modulebean.cms.common;

import java.util.ArrayList;

/**
 * 多级选择的提交内容：表单 id 与从第一级起依次选中的节点。
 */
public class CMSFormLevelSubmitItem {

	public long id;
	/**
	 * Created empty, so the list is never null, even if addItem is never called.
	 */
	public ArrayList<LevelValue> value = new ArrayList<>();

	public void addItem(long id, String value) {
		this.value.add(new LevelValue(id, value));
	}

	public static class LevelValue {
		public long id;
		public String value;

		LevelValue(long id, String value) {
			this.id = id;
			this.value = value;
		}
	}
}
