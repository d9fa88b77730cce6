/*
 * Static key-value accessors over Android SharedPreferences, each pairing a fixed key with a type
 * and a default value. Most go through getPreferences to one private main settings file.
 * Quick-release snapshots, the main tab item and its pictures, and gift data are kept in separate
 * files. Writes use commit and so block until saved. Login state lives in the token and user-id
 * keys: isLogin checks the token and exitLogin clears it. Pay fingerprints are kept as a single
 * JSON map keyed by user id and updated by read, modify and write. Gift-subtract entries are
 * Base64-encoded into a file whose name depends on the current user mobile.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.Address;
import com.melnotix.base.bean.DeliveryAddress;
import com.melnotix.base.bean.ThreeLevelAddressInfo;
import com.melnotix.base.bean.pay.PayTypeEnum;
import com.melnotix.base.enums.UserTypeEnum;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置属性工具
 */
public class SettingsPreferences {
	
	/**
	 * Reads from the shared "com.valnonia.settings" file, as most methods here do. A missing key
	 * yields an empty string.
	 */
	public static String getStringValue(Context context, String key){
		return getPreferences(context, "com.valnonia.settings").getString(key, "");
	}
	
	/**
	 * An absent key reads as false.
	 */
	public static boolean getBooleanValue(Context context, String key){
		return getPreferences(context, "com.valnonia.settings").getBoolean(key, false);
	}
	
	public static void setBooleanValue(Context context, String key, boolean isVisible){
		getPreferences(context, "com.valnonia.settings").edit().putBoolean(key, isVisible).commit();
	}
	
	public static void setStringValue(Context context, String key, String message){
		getPreferences(context, "com.valnonia.settings").edit().putString(key, message).commit();
	}
	
	public static int getIntValue(Context context, String key){
		// Only "REFRESH_WIFI" defaults to 5 when absent; every other key defaults to 0, e.g. an
		// unset "REFRESH_WIFI" returns 5 while an unset "foo" returns 0.
		if("REFRESH_WIFI".equals(key)){
			return getPreferences(context, "com.valnonia.settings").getInt(key, 5);	
		}else{
			return getPreferences(context, "com.valnonia.settings").getInt(key, 0);
		}
	}
	
    /**
     * 获取支付方式，默认支付宝
     * @param context
     * @param key
     * @return
     */
    public static int getIntValuePayType( Context context, String key ){
        // When the key is absent, the PAY_ZFB value from PayTypeEnum is returned.
        return getPreferences( context, "com.valnonia.settings" ).getInt( key, PayTypeEnum.PAY_ZFB.initValue() );
    }
	
	public static void setIntValue(Context context, String key, int messages){
		getPreferences(context, "com.valnonia.settings").edit().putInt(key, messages).commit();
	}
	
	public static long getLongValue(Context context, String key){
		return getPreferences(context, "com.valnonia.settings").getLong(key, 0l);
	}
	
	public static void setLongValue(Context context, String key, long value){
		getPreferences(context, "com.valnonia.settings").edit().putLong(key, value).commit();
	}

	/**
	 * 设置用户登陆后台的Token值
	 * @param context
	 * @param token
	 */
	public static void setToken(Context context, String token){
		getPreferences(context, "com.valnonia.settings").edit().putString("token", token).commit();
	}
	
	/**
	 * 店员店员状态
	 * @param context
	 * @param status
	 */
	public static void setClerkStatus(Context context, boolean status){
		getPreferences(context, "com.valnonia.settings").edit().putBoolean("clerkstatus", status).commit();
	}
	
	/**
	 * 获取购员店员状态
	 * @param context
	 * @return
	 */
	public static boolean getClerkStatus(Context context){
		return getPreferences(context, "com.valnonia.settings").getBoolean("clerkstatus", false);
	}
	
	/**
	 * 设置支付密钥
	 * @param context
	 * @param payfingerprint
	 */
	public static void setPayFingerprint(Context context , String payfingerprint){
		// A null context returns before anything is read or written.
		if(context == null){
			return ;
		}
		//获取所有的支付密钥
		HashMap<String,String> fingerMap = new HashMap<String,String>();
		// Storage is touched only when StringUtils2.StringNotNull accepts the fingerprint;
		// otherwise the stored map stays as it is.
		if(StringUtils2.StringNotNull(payfingerprint)){
			String data = getPreferences(context, "com.valnonia.settings").getString("pay_fingerprint", "");
			try {
				// The anonymous TypeToken subclass keeps the generic HashMap<String,String> type
				// so the parser knows the element types.
				Type type = new TypeToken<HashMap<String,String>>() {}.getType();  
				fingerMap = (HashMap<String,String>) JsonParser.parseFromJson(data, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null parse result is replaced with an empty map so the put below has a target.
			if(fingerMap == null){
				fingerMap = new HashMap<String,String>();
			}
			// The entry is keyed by the current user id, e.g. stored {"u1":"a"} plus user "u2"
			// setting "b" gives {"u1":"a","u2":"b"}.
			fingerMap.put(getUserId(context), payfingerprint);
			// The map overload serializes the whole map back into the single "pay_fingerprint"
			// string.
			setPayFingerprint(context,fingerMap);
		}
	}
	/**
     * 设置支付密钥
     * @param context
     * @param fingerMap
     */
	public static void setPayFingerprint(Context context,HashMap<String,String> fingerMap){
		// A non-empty map is written as Gson JSON; otherwise the key is removed, so an emptied map
		// leaves no stored entry.
		if(StringUtils2.MapNotNull(fingerMap)){
			try {
				Gson gson = new Gson();
				String data = gson.toJson(fingerMap);
				getPreferences(context, "com.valnonia.settings").edit().putString("pay_fingerprint",data).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			removeKeyValue(context,"pay_fingerprint");
		}
	}
	
	
	/**
	 * 获取支付密钥
	 * @param context
	 * @param userId
	 */
	public static String getPayFingerprint(Context context , String userId){
		// An id rejected by StringNotNull returns an empty string without reading storage.
		if(StringUtils2.StringNotNull(userId)){
			String data = getPreferences(context, "com.valnonia.settings").getString("pay_fingerprint", "");
			HashMap<String,String> fingerMap = new HashMap<String,String>();
			try {
				Type type = new TypeToken<HashMap<String,String>>() {}.getType();  
				fingerMap = (HashMap<String,String>) JsonParser.parseFromJson(data, type);
				// An empty map, a user without an entry, or a parse failure all end in the
				// empty-string return below.
				if(StringUtils2.MapNotNull(fingerMap) && fingerMap.containsKey(userId)){
					return fingerMap.get(userId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	public static String getPayFingerprint(Context context){
		// Looks up the fingerprint for whichever user id is stored at call time.
		return getPayFingerprint(context,getUserId(context));
	}
	/**
     * 清楚用户的支付密码
     * @param context
     * @param userId
     */
    public static void reMoveFingerprint(Context context , String userId){
        // Storage is rewritten only when the user has a non-empty entry; removing the last entry
        // empties the map, and the map overload then deletes the key.
        if(StringUtils2.StringNotNull(userId)){
            String data = getPreferences(context, "com.valnonia.settings").getString("pay_fingerprint", "");
            HashMap<String,String> fingerMap = new HashMap<String,String>();
            try {
                Type type = new TypeToken<HashMap<String,String>>() {}.getType();  
                fingerMap = (HashMap<String,String>) JsonParser.parseFromJson(data, type);
                // Any exception here, including one from a null parse result, is caught and
                // printed, and storage is left unchanged.
                if(StringUtils2.StringNotNull(fingerMap.get(userId))){
                    fingerMap.remove(userId);
                    setPayFingerprint(context, fingerMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFirstLaunch(Context context, boolean isFirst) {
        getPreferences(context, "com.valnonia.settings").edit().putBoolean("is_first_launch", isFirst).commit();
    }
    
    public static boolean getFirstLaunch(Context context) {
        // Defaults to true, so a fresh install reads as a first launch until setFirstLaunch(false)
        // is called.
        return getPreferences(context, "com.valnonia.settings").getBoolean("is_first_launch", true);
    }
    
	public static boolean getDbStatus(Context context) {
	    return getPreferences(context, "com.valnonia.settings").getBoolean("is_copydb_succeed", false);
	}
	
	public static void setDbStatus(Context context, boolean isSuccess) {
	    getPreferences(context, "com.valnonia.settings").edit().putBoolean("is_copydb_succeed", isSuccess).commit();
	}
	
	
    /**
     * 保存待打开的链接地址
     */
    public static void setOpenUrl(Context context, String url){
    	getPreferences(context, "com.valnonia.settings").edit().putString("open_url", url).commit();
    }
    
    public static String getOpenUrl(Context context){
    	return getPreferences(context, "com.valnonia.settings").getString("open_url", "");
    }
    
    
    /**
     * 设置引导页的广告图
     * @param context
     * @param adurls
     */
    public static void setGuideAdurls(Context context, String adurls){
    	getPreferences(context, "com.valnonia.settings").edit().putString("guide_ad", adurls).commit();
    }
    
    
    /**
     * 获取引导页的广告图
     * @param context
     * @return
     */
    public static String getGuideAdurls(Context context){
    	return getPreferences(context, "com.valnonia.settings").getString("guide_ad", "");
    }

    
    /**
     * 设置全局公用的店铺ID
     * @param context
     * @param stallId
     */
    public static void setStallId(Context context, String stallId){
    	getPreferences(context, "com.valnonia.settings").edit().putString("stallId", stallId).commit();
    }
    
    /**
     * 获取全局公用的店铺ID
     * @param context
     * @return
     */
    public static String getStallId(Context context){
    	return getPreferences(context, "com.valnonia.settings").getString("stallId", "");
    }
	
	
	/**
	 * 清除用户登录信息
	 * @param context
	 */
	public static void exitLogin(Context context){
	    // The alias is removed using the stored user id; the "userid" key itself is not cleared by
	    // this method.
	    AliasUtils.removeAlias(context, getUserId(context));
		SharedPreferences sharedPreferences = getPreferences(context, "com.valnonia.settings");
		// Removes token, stallId, passport_user_id and my_fragment_user_type in one commit, resets
		// the role to BUY and writes 5 to auth_state; because the token is gone, isLogin then
		// returns false.
		sharedPreferences.edit()
		.remove("token").remove("stallId").remove("passport_user_id").remove("my_fragment_user_type")
		.putInt("user_role",UserTypeEnum.BUY.intValue()).putInt("auth_state",5).commit();
	}
	
	
	/**
	 * 是否登陆
	 * @param context
	 * @return true表示已登录，false表示未登录
	 */
	public static boolean isLogin(Context context){
        // Logged in means the stored token passes StringNotNull, so only setToken and exitLogin
        // change this result.
        return StringUtils2.StringNotNull(getToken(context));
	}
	
	/**
	 * 获取用户登陆后台的Token值
	 * @param context
	 * @return
	 */
	public static String getToken(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("token", "");
	}

	/**
	 * 设置用户登录后台的userId（userid）
	 * @param context
	 * @param userId
	 */
	public static void setUserId(Context context, String userId){
		getPreferences(context, "com.valnonia.settings").edit().putString("userid", userId).commit();
	}
	
	/**
	 * 获取用户的登录userId（userid）
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("userid", "");
	}

	/**
	 * 设置用户角色
	 * @param context
	 * @param role
	 */
	public static void setUserRole(Context context, int role){
		getPreferences(context, "com.valnonia.settings").edit().putInt("user_role", role).commit();
	}
	
	/**
	 * 获取用户的当前角色
	 * @param context
	 * @return
	 */
	public static int getUserRole(Context context){
		// Defaults to BUY, the same role exitLogin writes back.
		return getPreferences(context, "com.valnonia.settings").getInt("user_role", UserTypeEnum.BUY.intValue());
	}
	
	/**
	 * 保存买家的Logo
	 * @param context
	 * @param buyerLogo
	 */
	public static void setBuyerLogo(Context context, String buyerLogo){
	    getPreferences(context, "com.valnonia.settings").edit().putString("buyer_logo", buyerLogo).commit();
	}
	
	
    /**
     * 获取买家的Logo
     * @param context
     * @return
     */
    public static String getBuyerLogo(Context context){
        return getPreferences(context, "com.valnonia.settings").getString("buyer_logo", "");
    }
    
    
    /**
     * 保存卖家的Logo
     * @param context
     * @param sellerLogo
     */
    public static void setSellerLogo(Context context, String sellerLogo){
        getPreferences(context, "com.valnonia.settings").edit().putString("seller_logo", sellerLogo).commit();
    }
    
    
    /**
     * 获取卖家的Logo
     * @param context
     * @return
     */
    public static String getSellerLogo(Context context){
        return getPreferences(context, "com.valnonia.settings").getString("seller_logo", "");
    }
	
	/**
	 * 设置openId
	 * @param context
	 * @param openId
	 */
	public static void setOpenId(Context context, String openId){
		getPreferences(context, "com.valnonia.settings").edit().putString("open_id", openId).commit();
	}
	
	/**
	 * 获取openId
	 * @param context
	 * @return
	 */
	public static String getOpenId(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("open_id", "");
	}

	/**
	 * 设置首页默认打开的tab位置
	 * @param context
	 * @param index
	 */
	public static void setMainTabIndex(Context context, int index){
		getPreferences(context, "com.valnonia.settings").edit().putInt("main_tab_index", index).commit();
	}
	
	public static int getMainTabIndex(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("main_tab_index", 0);
	}
	
	/**
	 * 设置设备号
	 * 
	 * @param context
	 * @param deviceId
	 */
	public static void setDeviceId(Context context, String deviceId){
		getPreferences(context, "com.valnonia.settings").edit().putString("device_id", deviceId).commit();
	}
	
	/**
	 * 设备Id
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("device_id", "");
	}
	
	/**
	 * 设置用户手机号
	 * 
	 * @param context
	 * @param mobile
	 */
	public static void setUserMobile(Context context, String mobile){
		getPreferences(context, "com.valnonia.settings").edit().putString("user_mobile", mobile).commit();
	}
	
	/**
	 * 获取用户手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserMobile(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("user_mobile", "");
	}
	
	
    /**
     * 保存供应商代理状态
     * 
     * @param context
     */
    public static void setIsSupplyProxy( Context context,int isSupplyProxy ) {
        getPreferences(context, "com.valnonia.settings").edit().putInt("is_supply_proxy", isSupplyProxy).commit();
    }
    
    /**
     * 获取供应商代理状态
     * 
     * @param context
     */
    public static int getIsSupplyProxy( Context context) {
        return getPreferences(context, "com.valnonia.settings").getInt("is_supply_proxy", 0);
    }

    /**
     * 保存被强制退出状态
     *
     * @param context
     */
    public static void setIsEnforcementExit( Context context,boolean isEnforcementExit ) {
        getPreferences(context, "com.valnonia.settings").edit().putBoolean("is_enforcement_exit", isEnforcementExit).commit();
    }

    /**
     * 获取防止重复被强制退出状态
     *
     * @param context
     */
    public static boolean getIsEnforcementExit( Context context ) {
        return getPreferences(context, "com.valnonia.settings").getBoolean("is_enforcement_exit", false);
    }

	public static void setMainTabItem(Context context, String tabItem){
		// This file is separate from the main settings file, so exitLogin and removeKeyValue do
		// not touch it; cleanMainTabItem does.
		context.getSharedPreferences("main_tab_item", Context.MODE_PRIVATE).edit().putString("main_tab_item", tabItem).commit();
	}
	
	public static String getMainTabItem(Context context){
		return context.getSharedPreferences("main_tab_item", Context.MODE_PRIVATE).getString("main_tab_item", "");
	}
	
	public static void cleanMainTabItem(Context context){
		context.getSharedPreferences("main_tab_item", Context.MODE_PRIVATE).edit().remove("main_tab_item").commit();
	}

    /**
     * 保存用户的地址数据(三级地址)
     * @param context
     * @param info
     */
    public static void setUserArea(Context context, ThreeLevelAddressInfo info){
    	// Stored as JSON under "user_area", the same key both conversion overloads write, so the
    	// last call of any of them wins; getUserArea reads it back.
    	getPreferences(context, "com.valnonia.settings").edit().putString("user_area", JsonUtils.toJson(info)).commit();
    }
    /**
     * 保存用户的当前位置(用于搜索筛选位置)数据(三级地址)
     * @param context
     * @param info
     */
    public static void setUserLocation(Context context, ThreeLevelAddressInfo info){
    	
    	// Kept under its own "user_location" key, so it does not overwrite the "user_area" value.
    	getPreferences(context, "com.valnonia.settings").edit().putString("user_location", JsonUtils.toJson(info)).commit();
    }

    /**
     * 保存用户的地址数据(三级地址)
     * @param context
     * @param info
     */
    public static void setUserArea(Context context, DeliveryAddress info){
    	// When the conversion yields null, the stored area is left unchanged.
    	ThreeLevelAddressInfo addInfo = ThreeLevelAddressInfo.deliveryAddToThreeLevelAdd(info);//三级地址转化
    	if(addInfo == null){
			return;
		}
    	getPreferences(context, "com.valnonia.settings").edit().putString("user_area", JsonUtils.toJson(addInfo)).commit();
    }
    
    /**
     * 保存用户的地址数据(三级地址)
     * @param context
     * @param info
     */
    public static void setUserArea(Context context, Address info){
    	// Same rule as the DeliveryAddress overload: a null conversion leaves "user_area"
    	// unchanged.
    	ThreeLevelAddressInfo addInfo = ThreeLevelAddressInfo.addressToThreeLevelAdd(info);//三级地址转化
    	if(addInfo == null){
			return;
		}
    	getPreferences(context, "com.valnonia.settings").edit().putString("user_area", JsonUtils.toJson(addInfo)).commit();
    }
    
    /**
     * 获取用户的地址数据(三级地址)
     * @param context
     * @return
     */
    public static ThreeLevelAddressInfo getUserArea(Context context){
        try{
        	// When the area was never set, an empty string is handed to JsonUtils.fromJson; any
        	// exception it throws is printed and turns into a null return.
        	return JsonUtils.fromJson(getPreferences(context, "com.valnonia.settings").getString("user_area", ""), ThreeLevelAddressInfo.class);//三级地址各商品的底部显示
        }catch (Exception e){
			e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取用户当前位置(用于搜索筛选位置)地址数据
     * @param context
     * @return
     */
    public static ThreeLevelAddressInfo getUserLocation(Context context){
    	try{
    		return JsonUtils.fromJson(getPreferences(context, "com.valnonia.settings").getString("user_location", ""), ThreeLevelAddressInfo.class);//三级地址各商品的底部显示
    	}catch (Exception e){
			e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * 获取所选地址的省id
     * 
     * @param context
     * @return
     */
    public static String getProvinceId( Context context ) {
        // A null context, a missing id and any failure all return a single space rather than an
        // empty string.
        if(context == null){
            return " ";
        }
        try{
            String provinceId = JsonUtils.fromJson(getPreferences(context, 
                    "com.valnonia.settings").getString("user_area", ""), ThreeLevelAddressInfo.class).getProvinceId();
            if(StringUtils2.StringNotNull(provinceId)){
                // Any "p" in the id counts, not just a leading one, e.g. "12" becomes "p12" while
                // "p12" is returned unchanged.
                if (provinceId.contains( "p" )) {
                    return provinceId;
                } else {
                    return "p" + provinceId;
                }
            }else{
                return " ";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return " ";
    }

	public static int getmyKeybord(Context context,int type) {
		// The caller's type is the default when no keyboard value is stored.
		return getPreferences(context, "com.valnonia.settings").getInt("EmotionKeyboard",type);
	}

	public static void setmyKeybord(Context context,int myKeybord) {
		getPreferences(context, "com.valnonia.settings").edit().putInt("EmotionKeyboard",myKeybord).commit();
	}
	
	/**
	 * Central accessor for every file opened through it; a null context returns null instead of
	 * opening a file, and each file is opened MODE_PRIVATE.
	 */
	static SharedPreferences getPreferences(Context context, String name){
	    if(context == null){
	        return null;
	    }
	    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
    public static void setStallsName(Context context,String stallsName){
        getPreferences(context, "com.valnonia.settings").edit().putString("stalls_name", stallsName).commit();
    }
	
    public static String getStallsName(Context context){
        return getPreferences(context, "com.valnonia.settings").getString("stalls_name", "");
    }
	
	/**
	 * 清楚偏好设置存图片路径
	 * @param context
	 */
	public static void cleanBitmap(Context context){
		if(context == null){
			return ;
		}
		// A different file from the main settings one; clear() empties all of its keys.
		SharedPreferences sp = getPreferences(context, "main_tab_item_pic");
		if(sp != null){
			sp.edit().clear().commit();
		}
	}
	
	
	/**
	 * 保存发布参数快照
	 * @param context
	 * @param type
	 * @param param
	 */
	public static void setQuickRelease(Context context,String type,String param){
		// One file holds a snapshot per release type, with the type string as the key;
		// cleanQuickRelease wipes every type at once.
		context.getSharedPreferences("goods_quick_release", Context.MODE_PRIVATE)
		.edit().putString(type, param).commit();
	}
	
	
	/**
	 * 获取发布参数快照
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getQuickRelease(Context context,String type){
		return context.getSharedPreferences("goods_quick_release", Context.MODE_PRIVATE)
			.getString(type, "");
	}
	
	
	/**
	 * 删除发布商品的对象数据
	 * @param context
	 * @param type
	 */
	public static void removeQuickRelease(Context context, String type){
		context.getSharedPreferences("goods_quick_release", Context.MODE_PRIVATE)
		.edit().remove(type).commit();
	}
	
	/**
	 * 清除发布商品的全部对象
	 * @param context
	 */
	public static void cleanQuickRelease(Context context){
		context.getSharedPreferences("goods_quick_release", Context.MODE_PRIVATE)
		.edit().clear().commit();
	}

    public static String getCampusAuthStatus(Context context) {
        // Returns a key, not a status, built per mobile: if getUserMobile returns M, the key is
        // "user_auth_status" followed by M.
        return "user_auth_status" + getUserMobile(context);
    }

    /**
     * setPayFingerprint relies on this to drop the whole fingerprint map once it is empty.
     */
    public static void removeKeyValue(Context context, String key) {
        // Touches only the "com.valnonia.settings" file.
        getPreferences(context, "com.valnonia.settings").edit().remove(key).commit();
    }

    public static String getMySellerBottomMenuKey(Context context) {
        // Also a per-mobile key name; an empty stored mobile yields just the fixed prefix.
        return "my_seller_bottom_menu_key" + getUserMobile(context);
    }

    /**
     * 设置我的模块服务动态显示类型
     * 
     * @param context
     * @param userType
     */
    public static void setMyFragmentUserType( Context context, String userType ) {
        // exitLogin removes this key, so after logout the getter returns an empty string.
        setStringValue( context, "my_fragment_user_type", userType );
    }
    
    /**
     * 获取我的模块服务动态显示类型
     * 
     * @param context
     */
    public static String getMyFragmentUserType( Context context ) {
        return getStringValue( context, "my_fragment_user_type" );
    }
    /**
     * 我模块cmd,单独建一个key
     * 
     * @param cmd
     */
    public static String getAnnouncementKey(int cmd) {
    	// The command number is appended to the prefix, e.g. cmd 3 gives
    	// "my_platform_announcement_key3".
    	return "my_platform_announcement_key"+cmd;
    }
	
	/**
	 * 保存自提点ID
	 * 
	 * @param context
	 * @param collectionPointId
	 */
	public static void setCollectionPointId(Context context, String collectionPointId){
		getPreferences(context, "com.valnonia.settings").edit().putString("collectionpointid", collectionPointId).commit();
	}
	
	/**
	 * 保存自提点名称  
	 * 
	 * @param context
	 * @param name
	 */
	public static void setCollectionName(Context context, String name){
		getPreferences(context, "com.valnonia.settings").edit().putString("collectionpointname", name).commit();
	}
	
	/**
	 * 获取自提点ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getCollectionPointId(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("collectionpointid", "");
	}
	
	/**
	 * 获取自提点名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getCollectionName(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("collectionpointname", "");
	}
	/**
	 * 保存我是卖家的引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setMySellGuide(Context context, final int tag){
		// This and the other guide flags below default to 0 when unset.
		getPreferences(context, "com.valnonia.settings").edit().putInt("mysellguide", tag).commit();
	}
	
	/**
	 * 获取我是卖家的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getMySellGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("mysellguide", 0);
	}
	/**
	 * 保存我的店铺菜单的引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setMyStoreMenuGuide(Context context, final int tag){
		getPreferences(context, "com.valnonia.settings").edit().putInt("MyStoreMenuguide", tag).commit();
	}
	/**
	 * 获取我的店铺菜单的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getMyStoreMenuGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("MyStoreMenuguide", 0);
	}
	/**
	 * 保存我的员工引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setMyEmployeeGuide(Context context, final int tag){
		getPreferences(context, "com.valnonia.settings").edit().putInt("MyEmployeeguide", tag).commit();
	}
	/**
	 * 获取我的员工的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getMyEmployeeGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("MyEmployeeguide", 0);
	}
	
	/**
	 * 保存店铺设置引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setStoreSellSettingGuide(Context context, final int tag){
		getPreferences(context, "com.valnonia.settings").edit().putInt("StoreSellSettingguide", tag).commit();
	}
	/**
	 * 获取店铺设置的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getStoreSellSettingGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("StoreSellSettingguide", 0);
	}
	
	/**
	 * 保存商品评价tab引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setGoodsEvaluateAllGuide(Context context, final int tag){
		getPreferences(context, "com.valnonia.settings").edit().putInt("GoodsEvaluateAllguide", tag).commit();
	}
	/**
	 * 获取商品评价tab的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getGoodsEvaluateAllGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("GoodsEvaluateAllguide", 0);
	}
	
	/**
	 * 保存店铺公告引导层tag
	 * @param context
	 * @param tag
	 */
	public static void setStoreNoticeGuide(Context context, final int tag){
		getPreferences(context, "com.valnonia.settings").edit().putInt("StoreNoticeguide", tag).commit();
	}
	/**
	 * 获取店铺公告的引导层控制标识
	 * @param context
	 * @return
	 */
	public static int getStoreNoticeGuide(Context context){
		return getPreferences(context, "com.valnonia.settings").getInt("StoreNoticeguide", 0);
	}
	
	/**
	 * 保存启动时间
	 * @param context
	 * @param time
	 */
	public static void setStartTime(Context context, long time){
		getPreferences(context, "com.valnonia.settings").edit().putLong("valnonia_open_time", time).commit();
	}
	
	/**
     * 获取售后客服电话
     * @param context
     * @return
     */
	public static  String getSystemInfoPhone(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("system_info_phone", "");
	}
	/**
	 * 设置售后客服电话
	 */
	public static void setSystemInfoPhone(Context context,String phone){
		getPreferences(context, "com.valnonia.settings").edit().putString("system_info_phone",phone).commit();
	}
	/**
	 * 获取商家公告
	 */
	public static String getSystemInfoNotice(Context context){
		return getPreferences(context, "com.valnonia.settings").getString("system_info_notice", "");
	}
	/**
	 * 设置商家公告
	 * @param context
	 * @param notice
	 */
	public static void setSystemInfoNotice(Context context,String notice){
		getPreferences(context, "com.valnonia.settings").edit().putString("system_info_notice",notice).commit();
	}
	
	/**
	 * 获取启动时间
	 * @param context
	 */
	public static long getStartTime(Context context){
		// Reads 0 until setStartTime has stored a time.
		return getPreferences(context, "com.valnonia.settings").getLong("valnonia_open_time", 0);
	}
	
	/**
	 * 保存申请弹窗
	 * @param context
	 * @param time
	 */
	public static void setIsApplyWindow(Context context, long time){
		// Despite the "is" prefix, a long is stored, and the getter returns 0 when it is absent.
		getPreferences(context, "com.valnonia.settings").edit().putLong("is_apply_window", time).commit();
	}
	
	/**
	 * 获取申请弹窗
	 * @param context
	 */
	public static long getIsApplyWindow(Context context){
		return getPreferences(context, "com.valnonia.settings").getLong("is_apply_window", 0);
	}
	
	
	/**
	 * 购物车立减信息
	 * @param context
	 */
	public static void setGiftSubtract(Context context, String key, String json){
		// The old entry is removed in its own commit before the new one is written in a second
		// commit.
		removeGiftSubtract(context, key);
		// The file name embeds the Base64 of the current mobile, so a different stored mobile
		// addresses a different file; both key and value are Base64-encoded.
		context.getSharedPreferences("gift_subtract_" + Base64Utils.encode(getUserMobile(context)), Context.MODE_PRIVATE).
			edit().putString(Base64Utils.encode(key), Base64Utils.encode(json)).commit();
	}
	
	/**
	 * 获取购物车立减信息
	 * @param context
	 */
	public static String getGiftSubtract(Context context, String key){
		// A missing key passes an empty string to Base64Utils.decode.
		return Base64Utils.decode(context.getSharedPreferences("gift_subtract_" + Base64Utils.encode(getUserMobile(context)), Context.MODE_PRIVATE).
				getString(Base64Utils.encode(key), ""));
	}
	
	/**
	 * 删除购物车立减信息
	 * @param context
	 */
	public static void removeGiftSubtract(Context context, String key){
		context.getSharedPreferences("gift_subtract_" + Base64Utils.encode(getUserMobile(context)), 
				Context.MODE_PRIVATE).edit().remove(Base64Utils.encode(key)).commit();
	}
	
	/**
	 * 清除购物车立减信息
	 * @param context
	 */
	public static void cleanGiftSubtract(Context context){
		// Clears only the file for the mobile stored at call time; other users' gift files stay.
		context.getSharedPreferences("gift_subtract_" + Base64Utils.encode(getUserMobile(context)), Context.MODE_PRIVATE).edit().clear().commit();
	}
	/**
	 * 获取所有信息
	 * @param context
	 */
	public static Map<String, ?> getAllGiftSubtract(Context context){
		// getAll returns the raw entries, with keys and values still Base64-encoded; callers must
		// decode them.
		return context.getSharedPreferences("gift_subtract_" + Base64Utils.encode(getUserMobile(context)), 
				Context.MODE_PRIVATE).getAll();
	}
	
	/**
	 * 购物车立减ruleId信息
	 * @param context
	 */
	public static void setGiftFullRule(Context context, String snsGoodsId, String ruleId){
		// The goods id is passed to removeGiftFullNumber, whose parameter is named ruleId, so both
		// address the same encoded goods-id key; this file is shared by all users.
		removeGiftFullNumber(context, snsGoodsId);
		context.getSharedPreferences("gift_subtract_fullNumber", Context.MODE_PRIVATE).
		edit().putString(Base64Utils.encode(snsGoodsId), Base64Utils.encode(ruleId)).commit();
	}
	
	/**
	 * 购物车立减ruleId信息删除
	 * @param context
	 */
	public static void removeGiftFullNumber(Context context, String ruleId){
		// The key removed is the Base64 of whatever id is passed.
		context.getSharedPreferences("gift_subtract_fullNumber", 
				Context.MODE_PRIVATE).edit().remove(Base64Utils.encode(ruleId)).commit();
	}
	
	/**
	 * 购物车立减ruleId信息获取
	 * @param context
	 */
	public static String getGiftFullNumber(Context context, String snsGoodsId){
		return Base64Utils.decode(context.getSharedPreferences("gift_subtract_fullNumber", 
				Context.MODE_PRIVATE).getString(Base64Utils.encode(snsGoodsId), ""));
	}
	
    /**
     * 记录高拍仪
     * @param context
     * @param isSwitch 是否开启高拍仪
     */
    public static void saveCameraState(Context context, boolean isSwitch) {
    		setBooleanValue(context, "camera_state", isSwitch);
    }
    /**
     * 高拍仪背景是否需要添加
     * @param context
     * @return
     */
    public static boolean isCameraBackground(Context context){
    		return getBooleanValue(context,"camera_state");
    }
    
    public static void setSystemStartTime(Context context) {
        // Records the current wall-clock time in milliseconds; getSystemStartTime returns 0 until
        // this has run.
        setLongValue(context, "system_start_time", System.currentTimeMillis());
    }
    
    public static long getSystemStartTime(Context context) {
        return getLongValue(context, "system_start_time");
    }


    public static void setLiveAuth(Context context, String liveAuth) {
        setStringValue(context, "live_auth", liveAuth);
    }

    public static String getLiveAuth(Context context) {
        String liveAuth = getStringValue(context, "live_auth");
        // An empty or missing value becomes "0"; the three status getters below follow the same
        // rule.
        return StringUtils2.StringNotNull(liveAuth) ? liveAuth : "0";
    }

    public static void setStoreAudit(Context context, String storeAudit) {
        setStringValue(context, "store_audit", storeAudit);
    }

    public static String getStoreAudit(Context context) {
        String storeAudit = getStringValue(context, "store_audit");
        return StringUtils2.StringNotNull(storeAudit) ? storeAudit : "0";
    }

    public static void setUserCertifyStatus(Context context, String status) {
        setStringValue(context, "user_certify_Status", status);
    }

    public static String getUserCertifyStatus(Context context) {
        String status = getStringValue(context, "user_certify_Status");
        return StringUtils2.StringNotNull(status) ? status : "0";
    }

    public static void setAuthStatus(Context context, String authSataus) {
        setStringValue(context, "auth_status", authSataus);
    }

    public static String getAuthStatus(Context context) {
        String authStatus = getStringValue(context, "auth_status");
        return StringUtils2.StringNotNull(authStatus) ? authStatus : "0";
    }

    public static void setNickName(Context context, String nickName) {
        setStringValue(context, "nick_name", nickName);
    }

    public static String getNickName(Context context) {
        // Reads the key directly rather than through getStringValue, with the same file and
        // empty-string default.
        return getPreferences(context, "com.valnonia.settings").getString("nick_name", "");
    }

    /**
     * 登录设置，用于防止用户在登录的时候切换买家卖家
     * @param context 上下文
     * @param userType 用户类型
     */
    public static void setLoginUserType(Context context, int userType) {
        setIntValue(context, "loginUserType", userType);
    }
    /**
     * 登录时获取当前点击是买家还是卖家
     * @param context 上下文
     */
    public static int getLoginUserType(Context context) {
        // Returns 0 when setLoginUserType has not been called.
        return getPreferences(context, "com.valnonia.settings").getInt("loginUserType", 0);
    }


    /**
     * 供消息推送通知用
     *
     * @param context  上下文
     * @param assistantToken 管家令牌
     */
    public static void setAssistantToken(Context context, String assistantToken) {
        setStringValue(context, "assistant_token", assistantToken);
    }
    /**
     * 供消息推送通知用
     * @param context 上下文
     */
    public static String getAssistantToken(Context context) {
        // Reads the value stored by setAssistantToken, or an empty string when none is stored.
        return getPreferences(context, "com.valnonia.settings").getString("assistant_token", "");
    }
	
}
