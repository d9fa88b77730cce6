/*
 * Stores the session after a login that passed a security check. The account name, token, stall,
 * user type, names, logos, phone and user id go into SettingsPreferences, the push alias moves
 * from the previous user to the new one, an analytics event is logged and a SuccessToggle is
 * posted on EventBus. Both verify fragments call save from loggedIn just before they finish the
 * activity.
 */
package com.valnonia.userCenter.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.PushUtils;
import com.melnotix.base.utils.SettingsPreferences;

/**
 * 安全验证后登录成功：与登录页相同地保存会话，再通知登录成功（登录页收到后跳转并关闭）。
 */
final class VerifiedLogin {

    static void save(Context context, String mobile, UserEntity user) {
        // The mobile the user logged in with, not a field of the answer, becomes the login name
        // and is also saved under passport_user_name.
        user.setLoginName(mobile);
        SettingsPreferences.setStringValue(context, "passport_user_name", mobile);
        SettingsPreferences.setToken(context, user.getToken());
        SettingsPreferences.setStallId(context, user.getStallsId());
        SettingsPreferences.setStallsName(context, user.getStallsName());
        SettingsPreferences.setLoginUserType(context, user.getLoginUserType());
        SettingsPreferences.setNickName(context, user.getName());
        SettingsPreferences.setAssistantToken(context, user.getAssistantToken());
        // 先解除上一个用户的推送别名，再写入新的用户 id
        PushUtils.removeAlias(context, SettingsPreferences.getUserId(context));
        SettingsPreferences.setUserId(context, user.getUserId());
        SettingsPreferences.setBuyerLogo(context, user.getBuyerLogo());
        SettingsPreferences.setSellerLogo(context, user.getSellerLogo());
        SettingsPreferences.setUserMobile(context, user.getTelephone());
        // An empty openId leaves any saved value in place rather than overwriting it.
        if (!TextUtils.isEmpty(user.getOpenId())) {
            SettingsPreferences.setOpenId(context, user.getOpenId());
        }
        AnalyticsUtils.onClickMapEvent(context, "loginSuccess", null);
        // Runs after setUserId, so the new alias matches the id stored above.
        PushUtils.pushSetAlias(context, user.getUserId());
        EventBusUtils.post(new SuccessToggle(true));
    }
}
