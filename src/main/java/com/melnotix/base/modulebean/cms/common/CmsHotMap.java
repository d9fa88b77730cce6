/*
 * One clickable rectangle of an image, given against the image's original size.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 热区图：图片的原始宽高，以及一块可点击区域(左上角、右下角坐标)与其跳转链接。
 */
public class CmsHotMap {

	private int width;
	private int height;
	/**
	 * Coordinates are ints in the same units as width and height; nothing here checks that they
	 * lie inside the image.
	 */
	private int leftX;
	private int leftY;
	private int rightX;
	private int rightY;
	private String hrefUrl;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getLeftY() {
		return leftY;
	}

	public int getRightX() {
		return rightX;
	}

	public int getRightY() {
		return rightY;
	}

	public String getHrefUrl() {
		return hrefUrl;
	}
}
