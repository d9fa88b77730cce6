/*
 * Lets an external app get an authorization code for the signed-in user and sends the outcome back
 * to that app. With no token, it forwards appId and package name to login, with this screen as the
 * callback, and finishes. With a token, it requests the app's info and an existing code, which
 * fill views through the callbacks. Tapping authorize sends the token, appId and an MD5 sign to
 * authByToken. Every path, including back, ends in authResult.
 */
package com.valnonia.userCenter.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.bean.user.ExternalAppCode;
import com.melnotix.base.bean.user.ExternalAppInfo;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.widget.title.CustomActionBar;
import com.valnonia.userCenter.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ExternalAppAuthActivity extends ValnoNiaActivity {

    /**
     * These are assigned in afterViews and written by the callbacks when replies arrive.
     */
    ImageView iconView;
    TextView appNameView;
    TextView authButton;

    @Override
    public int getViewId() {
        return R.layout.activity_auth;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init("登录", true);
        valnoNiaTitle.setOnBackLisenter(new CustomActionBar.OnBackLisenter() {
            @Override
            public void back() {
               onBackPressed();
            }
        });
        iconView = (ImageView) findViewById(R.id.iv_icon);
        appNameView = (TextView) findViewById(R.id.tv_appName);
        authButton = (TextView)findViewById(R.id.tv_auth);

        if(TextUtils.isEmpty(getToken())){
            //登录
            HashMap map = new HashMap();
            // The callback entry names this screen, so login can reopen it with the same appId and
            // package.
            map.put("callback", getString(R.string.ExternalAppAuthActivity));
            map.put("appId", getParam("appId"));
            map.put("appPackageName", getParam("appPackageName"));
            startClassNoCheckLogin(getString(R.string.UserLoginActivity), map, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        }else{
            String appId = getParam("appId");
            AppInfoCallback appInfoCallback = new AppInfoCallback(this, new ExternalAppInfo(), this);
            new UserApi(appInfoCallback).getAppMessage(getToken(),appId);

            AuthCodeCallback authCodeCallback = new AuthCodeCallback(this, new ExternalAppCode(), this);
            new UserApi(authCodeCallback).getAuthCode(getToken(), getParam("appId"));
        }

        // Hidden until AuthCodeCallback gets any reply, which shows it again.
        authButton.setVisibility(View.GONE);
        //授权
        authButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String token = getToken();
                String appId = getParam("appId");
                // The sign is the MD5 of the token followed by appId. For example, token "t" and
                // appId "a" hash the string "ta".
                String sign = token + appId;
                String md5Sign = md5(sign);
                AuthByTokenCallback callBack = new AuthByTokenCallback(ExternalAppAuthActivity.this, new ExternalAppCode(), ExternalAppAuthActivity.this);
                new UserApi(callBack).authByToken(token, appId, md5Sign);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes the screen. It reports errCode 0, cancelled, to the calling
        // app.
        authResult("",0, "授权取消");
    }

    public void authResult(String authCode, int errCode, String errMsg){
        Bundle bundle = new Bundle();
        bundle.putInt("errCode", errCode);
        bundle.putString("authCode",authCode);
        bundle.putString("errMsg",errMsg);
        // The target is the caller's entry activity, named by adding a fixed class path to the
        // appPackageName package.
        ComponentName componentName = new ComponentName(getParam("appPackageName"), getParam("appPackageName") + ".zallgoapi.ValnoniaEntryActivity");

        PackageInfo info = null;
        try {
            // When the package is not installed, only a toast is shown and nothing is sent.
            info = getPackageManager().getPackageInfo(componentName.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d("没有安装 ");
            ToastUtils.toastShow(this,"该应用没安装",R.drawable.tip_fail_xhdip);
            e.printStackTrace();
        }
        if (info != null){
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                intent.putExtras(bundle);
                startActivity(intent); //跳转出回传结果
            }catch (Exception e){
                ToastUtils.toastShow(this,"启动页面异常", R.drawable.tip_fail_xhdip);
                LogUtils.d("启动异常 ");
            }
        }
        // The screen finishes whether or not the result was delivered.
        finish();
    }

    /**
     * Reads a parameter from the launch URI's query when started by a link. Otherwise it reads a
     * string extra, then the url parameter map. Returns an empty string only when there is no
     * intent.
     */
    private String getParam(String parameterKey) {
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        LogUtils.d("scheme:" + intent.getScheme());

        Uri data = intent.getData();
        if (data != null) {
            LogUtils.d("parameterKey: " + data.getQueryParameter(parameterKey));
            return data.getQueryParameter(parameterKey);
        } else {
            // 经 startClass 打开时（如登录后回到本页）参数在 url 参数表里
            return intent.hasExtra(parameterKey) ? intent.getStringExtra(parameterKey) : getUrlParam().get(parameterKey);
        }
    }

    public static String md5(String string) {
        // Empty input, like an encoding or algorithm failure, gives an empty string.
        if (string.isEmpty()) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes("UTF-8"));
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff makes each byte unsigned, and single digits get a leading
                // zero, so each byte gives two hex chars and the result has 32.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getParam read the parameters of a relaunch, such as the
        // return from login.
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(this.toString() + ",onDestroy: ,taskId: =" + getTaskId());
    }
}
