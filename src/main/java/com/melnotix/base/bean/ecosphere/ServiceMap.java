/*
 * Two display strings with getters only; nothing in the class assigns them.
 */
package com.melnotix.base.bean.ecosphere;

/**
 * 服务信息的主标题与副标题；两者在设置前为 null。
 */
public class ServiceMap {

	private String title;
	private String subHeading;

	public String getTitle() {
		return title;
	}

	public String getSubHeading() {
		return subHeading;
	}
}
