/*
 * One advert entry that also serves as a ShareLinks source through its image and link getters. A
 * local instance built with a showType stands for an expand or collapse button instead.
 */
package com.melnotix.base.modulebean.cms.common;

import com.melnotix.base.ui.ShareLinks;

import java.util.ArrayList;

/**
 * CMS 广告位中的一条：图片、文字、跳转链接与可点击热区。
 * showType 只用于本地追加的功能按钮：1 更多、2 收回；服务端下发的广告为 0。
 */
public class CmsAdvert implements ShareLinks {

	private long id;
	private String imageUrl;
	private String linkUrl;
	private String text;
	private ArrayList<CmsHotMap> hotMap;
	private int showType;

	/**
	 * Used for server adverts; showType stays 0.
	 */
	public CmsAdvert() {
	}

	/**
	 * 本地生成的"更多"(1)/"收回"(2)按钮。
	 */
	public CmsAdvert(int showType) {
		this.showType = showType;
	}

	/**
	 * 广告位 id，点击统计用。
	 */
	public long getId() {
		return id;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getLinkUrl() {
		return linkUrl;
	}

	public String getText() {
		return text;
	}

	public ArrayList<CmsHotMap> getHotMap() {
		return hotMap;
	}

	public int getShowType() {
		return showType;
	}
}
