/*
 * Mutable submit pair with public fields that form items write directly.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 一个表单项的提交内容：表单项 id 与填写/选择的值。value 初始为空串，多选时逐项拼接。
 */
public class CmsFormTextSubmit {

	public long id;
	public String value = "";
}
