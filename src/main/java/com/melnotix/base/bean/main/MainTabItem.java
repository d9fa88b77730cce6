/*
 * Turns a JSON response into a ResultData holding a background colour and a list of navigation
 * entries. Each entry has a name, an id, on and off images, on and off font colours, a link and a
 * selection flag. parseNetworkResponse implements IApiNetMode and passes the whole response to
 * JsonParser with the full generic type. It does not fill the instance it is called on: it returns
 * whatever object the parser builds, or null on failure.
 */
package com.melnotix.base.bean.main;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.api.misc.JsonParser;

import java.util.ArrayList;

public class MainTabItem implements IApiNetMode<MainTabItem> {

	private String bgColor;

	private ArrayList<NavigationListBean> navigationList;

	@Override
	public ResultData<MainTabItem> parseNetworkResponse(String response, int id) {
		// The anonymous TypeToken subclass keeps the generic type ResultData<MainTabItem> at
		// runtime, which a plain class literal loses to erasure, so the nested list can be typed
		// as NavigationListBean.
		try {
			ResultData<MainTabItem> result = (ResultData<MainTabItem>) JsonParser
					.parseFromJson(response,
							new TypeToken<ResultData<MainTabItem>>() {
							}.getType());

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public ArrayList<NavigationListBean> getNavigationList() {
		return navigationList;
	}

	public void setNavigationList(ArrayList<NavigationListBean> navigationList) {
		this.navigationList = navigationList;
	}

	/**
	 * Static nested class, so entries can be created and held without an enclosing MainTabItem
	 * instance.
	 */
	public static class NavigationListBean {

		/**
		 * Starts false, and its accessors are isSelected and setSelected.
		 */
		private boolean isSelected;
		private String id;
		private String name;
		private String imageOff;
		private String imageOn;
		private String hrefUrl;
		private String fontColorOff;
		private String fontColorOn;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImageOff() {
			return imageOff;
		}

		public void setImageOff(String imageOff) {
			this.imageOff = imageOff;
		}

		public String getImageOn() {
			return imageOn;
		}

		public void setImageOn(String imageOn) {
			this.imageOn = imageOn;
		}

		public String getHrefUrl() {
			return hrefUrl;
		}

		public void setHrefUrl(String hrefUrl) {
			this.hrefUrl = hrefUrl;
		}

		public String getFontColorOff() {
			return fontColorOff;
		}

		public void setFontColorOff(String fontColorOff) {
			this.fontColorOff = fontColorOff;
		}

		public String getFontColorOn() {
			return fontColorOn;
		}

		public void setFontColorOn(String fontColorOn) {
			this.fontColorOn = fontColorOn;
		}
	}
}
