/*
 * Static helpers that persist shopping-section values through Android SharedPreferences. Cart
 * count, order count and a CMS path go into the main settings file that the base class opens with
 * getPreferences. The membership icon URL reaches that same file through the base-class string
 * helpers. A separate "happy_buy_user_info" file holds a CertificationInfo record. The getter and
 * saver for that record use the same five keys, so what is saved reads back field for field. Every
 * read falls back to 0 or an empty string when its key is absent.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnotix.base.bean.certification.CertificationInfo;

/**
 * 开心购settings
 */
public final class HappyBuySettingsPreferences extends SettingsPreferences{
	
	/**
	 * 设置购物车数量
	 * 
	 * @param context
	 */
    public static void setCartNum(Context context,int cartNum){
        // The "_hb" keys live in the same "com.valnonia.settings" file as the base class's keys,
        // through the inherited getPreferences.
        getPreferences(context, "com.valnonia.settings").edit().putInt("cart_num_hb", cartNum).commit();
    }
	
	/**
	 * 设置订单数量
	 * 
	 * @param context
	 */
    public static void setOrderNum(Context context,int orderNum){
        // commit writes synchronously, so the new count is on disk before the call returns.
        getPreferences(context, "com.valnonia.settings").edit().putInt("order_num_hb", orderNum).commit();
    }
	
	/**
	 * 获取购物车数量
	 * 
	 * @param context
	 */
    public static int getCartNum(Context context) {
        // Returns 0 until setCartNum has stored a value.
        return getPreferences(context, "com.valnonia.settings").getInt("cart_num_hb", 0);
    }
	
	/**
	 * 获取订单数量
	 * 
	 * @param context
	 */
    public static int getOrderNum(Context context) {
        return getPreferences(context, "com.valnonia.settings").getInt("order_num_hb", 0);
    }
    
    /**
     * 设置cmspath
     * 
     * @param context
     */
    public static void setCmsPath(Context context, String cmspath){
        getPreferences(context, "com.valnonia.settings").edit().putString("hb_home_cmspath", cmspath).commit();
    }
    
    /**
     * 获取cmspath
     * 
     * @param context
     */
    public static String getCmsPath(Context context){
        return getPreferences(context, "com.valnonia.settings").getString("hb_home_cmspath", "");
    }
    /**
     * 
     * 记录开心购用户地址等信息
     * 
     * @return
     */
    public static CertificationInfo getHappyBuyUserInnfo(Context context){
        // A fresh object is returned even for a null context, so callers get an empty record
        // rather than null.
        CertificationInfo certificationInfo=new CertificationInfo();
        if(context != null){
            SharedPreferences sp=context.getSharedPreferences("happy_buy_user_info", Context.MODE_PRIVATE);
            // The key "country" feeds the county id, matching the key that
            // saveHappyBuyCertificationInfo writes from getCountyId.
            certificationInfo.setCountyId(sp.getLong("country", 0));
            certificationInfo.setProvinceId(sp.getLong("province", 0));
            certificationInfo.setCityId(sp.getLong("city", 0));
            certificationInfo.setBdMobile(sp.getString("bd_Mobile",""));
            certificationInfo.setCustomerName(sp.getString("customer_name", ""));
        }
        return certificationInfo;
    }
    
    
    /**
     * 
     * 记录认证信息
     * 
     */
    public static void saveHappyBuyCertificationInfo(Context context,CertificationInfo certificationInfo){
        if(context != null){
            // This record uses its own file rather than getPreferences, so removals in the main
            // settings file leave it untouched.
            SharedPreferences.Editor editor=context.getSharedPreferences("happy_buy_user_info", Context.MODE_PRIVATE).edit();
            editor.putLong("province", certificationInfo.getProvinceId());
            editor.putLong("city", certificationInfo.getCityId());
            editor.putLong("country", certificationInfo.getCountyId());
            editor.putString("customer_name", certificationInfo.getCustomerName());
            editor.putString("bd_Mobile", certificationInfo.getBdMobile());
            // All five fields go in one commit, so a reader sees either the old record or the new
            // one.
            editor.commit();
        }
    }
    
	/**
	 * 
	 * 设置会员icon
	 * 
	 * @param levellabeliconurl
	 */
	public static void setHbLevellabelIconurl(Context context,String levellabeliconurl) {
		// A null context skips the write entirely.
		if (context != null) {
			setStringValue(context, "hb_levellabel_iconurl", levellabeliconurl);
		}
	}
	
	/**
	 * 
	 * 获取会员icon
	 * 
	 */
	public static String getHbLevellabelIconurl(Context context) {
		if (context != null) {
			return getStringValue(context, "hb_levellabel_iconurl");
		}
		// A null context reads as an empty URL, the same as a missing key.
		return "";
	}
}
