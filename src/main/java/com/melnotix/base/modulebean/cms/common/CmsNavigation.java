/*
 * Navigation entry with paired on and off looks for image and font color; the check flag chooses
 * which look applies.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 一个导航项：名称、选中/未选中的图标与字色、跳转地址。
 * hrefUrl 是 tab 切换的页面地址，linkUrl 是 banner 式导航图片的点击跳转。
 */
public class CmsNavigation {

	private String name;
	private String imageOn;
	private String imageOff;
	private String fontColorOn;
	private String fontColorOff;
	private String hrefUrl;
	private String linkUrl;
	/**
	 * 是否为当前选中项 (本地状态，也随 JSON 下发)
	 */
	private boolean check;

	public String getName() {
		return name;
	}

	public String getImageOn() {
		return imageOn;
	}

	public String getImageOff() {
		return imageOff;
	}

	/**
	 * imageOff and linkUrl are the only parsed fields that can be overwritten after parsing.
	 */
	public void setImageOff(String imageOff) {
		this.imageOff = imageOff;
	}

	public String getFontColorOn() {
		return fontColorOn;
	}

	public String getFontColorOff() {
		return fontColorOff;
	}

	public String getHrefUrl() {
		return hrefUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * Setting this does not clear the flag on other entries, so callers must unset the previous
	 * entry themselves.
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}
}
