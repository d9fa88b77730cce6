/*
 * Menu entry built locally through its constructor; only the name is read back, while type and
 * showDot are kept as given.
 */
package com.melnotix.base.modulebean.cms.service;

/**
 * CMS 页面右上角"更多"弹窗中的一项：type 0 消息、1 设为/取消首页；
 * showDot 为 1 的项可显示消息红点。
 */
public class SelectMoreBean {

	private int type;
	private String name;
	private int showDot;

	public SelectMoreBean(int type, String name, int showDot) {
		this.type = type;
		this.name = name;
		this.showDot = showDot;
	}

	public String getName() {
		return name;
	}
}
