/*
 * Static helpers that forward page, session, sign-in and custom-event calls to MobclickAgent. Most
 * event helpers build a HashMap from their non-empty string arguments under fixed attribute keys.
 * When the map ends up empty, they record the bare event instead of an attribute-less map. Events
 * are sent through the two onEvent overloads, except onEventMerchDetail, which calls MobclickAgent
 * directly.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * <p>File Description: 友盟统计工具类</p>
 */
public final class AnalyticsUtils {

	/**
	 * 页面打开
	 */
	public static void onPageStart(String page_start) {
		MobclickAgent.onPageStart(page_start);
	}

	/**
	 * @see MobclickAgent#onResume(Context)
	 */
	public static void onResume(Context context) {

		MobclickAgent.onResume(context);

	}

	/**
	 * @see MobclickAgent#onPause(Context)
	 */
	public static void onPause(Context context) {

		MobclickAgent.onPause(context);

	}

	/**
	 * 页面关闭
	 */
	public static void onPageEnd(String pgname) {
		MobclickAgent.onPageEnd(pgname);
	}

	/**
	 * Passes userID straight through; onProfileSignOff below takes no argument and ends that
	 * signed-in profile.
	 */
	public static void onProfileSignIn(String userID) {
		MobclickAgent.onProfileSignIn(userID);
	}

	public static void onProfileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	/**
	 * 自定义事件
	 *
	 * @param eventId 事件名称
	 */
	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 自定义事件，带属性及属性值
	 *
	 */
	public static void onEvent(Context context, String eventId, HashMap<String,String> hashMap) {
		MobclickAgent.onEvent(context, eventId, hashMap);
	}

	/**
	 * 商品分享
	 * @param context
	 */
	public static void onEventShare(Context context, String areacount, String producttarget) {
		// Both values are stored even when null or empty, so the "productShare" event always
		// carries these two keys.
		HashMap<String, String> map = new HashMap<>();
		map.put("areacount", areacount);
		map.put("producttarget", producttarget);
		onEvent(context, "productShare",
				map);
	}

	/**
	 * 消息中心，区域
	 * @param context
	 */
	public static void onEventMessage(Context context, String area) {
		HashMap<String, String> map = new HashMap<>();
		// Like onEventShare, the area is added without an emptiness check.
		map.put("area", area);
		onEvent(context, "clickmessagecenter",
				map);
	}

	/**
	 * 点击商品详情
	 */
	public static void onEventMerchDetail(Context context, HashMap<String, String> hashMap) {
		// Calls MobclickAgent directly rather than the onEvent overload, with a fixed event id and
		// the caller's map as given.
		MobclickAgent.onEvent(context, "clickProductDetails", hashMap);
	}

	/**
	 *  用户点击
	 *  page、area、target 均为空时只记录事件本身
	 */
	public static void onEventUserClick(Context context, String type, String area, String target) {
		// Only non-empty arguments become attributes. For example, type "home", area "" and target
		// null give {page=home}. If all three are empty, the bare "userClick" event is sent.
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(type)) {
			hashMap.put("page", type);
		}
		if (!TextUtils.isEmpty(area)) {
			hashMap.put("area", area);
		}
		if (!TextUtils.isEmpty(target)) {
			hashMap.put("target", target);
		}
		if (hashMap.size() == 0) {
			onEvent(context, "userClick");
		} else {
			onEvent(context, "userClick", hashMap);
		}
	}

	/**
	 *  点击搜索框之后，
	 *  result：搜索内容 
	 */
	public static void onEventSearchClick(String eventId, Context context, String type, String searchType, String seacheResult) {
		// The caller picks the event id; type goes under "page" and searchType under "type".
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(type)) {
			hashMap.put("page", type);
		}
		if (!TextUtils.isEmpty(searchType)) {
			hashMap.put("type", searchType);
		}

		if (!TextUtils.isEmpty(seacheResult)) {
			hashMap.put("result", seacheResult);
		}

		if (hashMap.size() == 0) {
			onEvent(context, eventId);
		} else {
			onEvent(context, eventId, hashMap);
		}
	}
	
	/**
	 * 点击下单按钮
	 */
	public static void onEventBuyClick(String eventId, Context context, String onClickType, String pageId) {
		// onClickType is stored as "orderType" and pageId as "type"; empty ones are left out.
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(onClickType)) {
			hashMap.put("orderType", onClickType);
		}
		if (!TextUtils.isEmpty(pageId)) {
			hashMap.put("type", pageId);
		}
		if (hashMap.size() == 0) {
			onEvent(context, eventId);
		} else {
			onEvent(context, eventId, hashMap);
		}
	}

	/**
	 * 点击事件的统计
	 */
	public static void onEventKeyClick(String eventId, Context context, String pageId, String onClickType) {
		// pageId is recorded under "area" and onClickType under "target", the same keys
		// onEventUserClick uses.
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(pageId)) {
			hashMap.put("area", pageId);
		}
		if (!TextUtils.isEmpty(onClickType)) {
			hashMap.put("target", onClickType);
		}
		if (hashMap.size() == 0) {
			onEvent(context, eventId);
		} else {
			onEvent(context, eventId, hashMap);
		}
	}

	/**
	 * 显示各种fragment
	 */
	public static void onEventShowFragment(String eventId, Context context) {
		onEvent(context, eventId);
	}


	/**
	 * 各种事件的统计
	 * target
	 */
	public static void onEventKeyEvent(Context context, String target) {
		// Fixed event id "keyEvent"; a non-empty target is its only possible attribute.
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(target)) {
			hashMap.put("target", target);
		}
		if (hashMap.size() == 0) {
			onEvent(context, "keyEvent");
		} else {
			onEvent(context, "keyEvent", hashMap);
		}
	}

	/**
	 * 排行的统计
	 *
	 */
	public static void onEventKeyClick(String eventId, Context context, String channelId, String activityId,
									   String goodsID, String activityGoodsID) {
		// Overloads the four-argument onEventKeyClick by parameter count. Channel "3" with only
		// goodsID "9" sent gives {channelID=3, goodsID=9}.
		HashMap<String, String> hashMap = new HashMap<>();
		if (!TextUtils.isEmpty(channelId)) {
			hashMap.put("channelID", channelId);
		}
		if (!TextUtils.isEmpty(activityId)) {
			hashMap.put("activityID", activityId);
		}
		if (!TextUtils.isEmpty(goodsID)) {
			hashMap.put("goodsID", goodsID);
		}
		if (!TextUtils.isEmpty(activityGoodsID)) {
			hashMap.put("activityGoodsID", activityGoodsID);
		}
		if (hashMap.size() == 0) {
			onEvent(context, eventId);
		} else {
			onEvent(context, eventId, hashMap);
		}
	}


	/**
	 * 友盟事件统计，map 为空时只记录事件本身
	 * @param context
	 * @param eventId
	 * @param hashMap
	 */
	public static void onClickMapEvent(Context context, String eventId, HashMap<String, String> hashMap) {
		// Whether the map counts as usable is decided by StringUtils2.MapNotNull; otherwise the
		// event is sent without attributes.
		if (StringUtils2.MapNotNull(hashMap)) {
			onEvent(context, eventId, hashMap);
		} else {
			onEvent(context, eventId);
		}
	}


}
