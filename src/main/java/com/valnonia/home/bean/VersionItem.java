/*
 * A parsed, read-only record with no setters; toString lists all four fields for logs.
 */
package com.valnonia.home.bean;

/**
 * 版本更新信息（AdsGuideData.version）：安装包下载地址、更新说明、更新类型（1 为强制更新）、安装包大小（字节）。
 * 没有新版本时服务端不返回 version。
 */
public class VersionItem {

	/**安装包下载地址*/
	private String uploadUrl;

	/**更新说明*/
	private String description;

	/**更新类型：1 强制更新，其他为可选更新*/
	private int updateType;

	/**安装包大小（字节）*/
	private long totalSize;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Any value other than 1 counts as optional, including the default 0 when the field is
	 * missing.
	 */
	public int getUpdateType() {
		return updateType;
	}

	/**
	 * Held as a long, so sizes over 2 GB still fit; it is 0 when not sent.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	@Override
	public String toString() {
		return "VersionItem [uploadUrl=" + uploadUrl + ", description=" + description + ", updateType=" + updateType
				+ ", totalSize=" + totalSize + "]";
	}
}
