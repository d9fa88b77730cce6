/*
 * Bundles everything one share call needs, all passed to the constructor; every value except the
 * listener can be replaced later through a setter.
 */
package com.melnotix.base.bean;

import com.melnotix.base.utils.ShareUtils;
import com.umeng.socialize.media.UMImage;

/**
 * 一次网页分享所需的参数：标题、描述、缩略图、链接与结果回调。
 */
public class ShareParams {

	private String title;
	private String content;
	/**
	 * Thumbnail for the share, as an image object from the Umeng social library.
	 */
	private UMImage umImage;
	private String url;
	/**
	 * Receives the share result; with no setter, it stays the one given at construction.
	 */
	private ShareUtils.ShareResultListener listener;

	public ShareParams(String title, String content, UMImage umImage, String url,
			ShareUtils.ShareResultListener listener) {
		this.title = title;
		this.content = content;
		this.umImage = umImage;
		this.url = url;
		this.listener = listener;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public UMImage getUmImage() {
		return umImage;
	}

	public void setUmImage(UMImage umImage) {
		this.umImage = umImage;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ShareUtils.ShareResultListener getListener() {
		return listener;
	}
}
