/*
 * Read-only title bar settings; the three flags read as false when the JSON leaves them out, so
 * those buttons stay hidden.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 页面标题栏：标题文字，以及是否显示搜索、设为首页、消息按钮。
 */
public class CmsTitleStyle {

	private String text;
	private boolean search;
	private boolean homeBtn;
	private boolean message;

	public String getText() {
		return text;
	}

	public boolean isSearch() {
		return search;
	}

	public boolean isHomeBtn() {
		return homeBtn;
	}

	public boolean isMessage() {
		return message;
	}
}
