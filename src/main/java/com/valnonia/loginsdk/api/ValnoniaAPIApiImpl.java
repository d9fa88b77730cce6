/*
 * Starts an authorization request carrying the app id and the caller's process name. When the
 * client app's launch intent resolves, it first tries the app's auth action; if that fails it
 * falls back to the web auth activity on KitKat and later, and on older versions shows a toast and
 * fails. When the client is absent it goes straight to the web auth activity.
 */
package com.valnonia.loginsdk.api;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.valnonia.loginsdk.bean.BaseResp;
import com.valnonia.loginsdk.util.IntentUtils;
import com.valnonia.loginsdk.util.ValnoniaUtil;

import java.util.HashMap;
import java.util.Map;

public class ValnoniaAPIApiImpl implements IValnoniaAPI {

    private Context context;
    private String appId;

    public ValnoniaAPIApiImpl(Context context, String appKey) {
        this.context = context;
        this.appId = appKey;
    }

    @Override
    public boolean isAppInstalled() {
        // The client counts as installed when a launch intent for its package can be built.
        return IntentUtils.getLaunchAppIntent(context, ConstansApi.VALNONIA_PACKAGE_NAME) != null;
    }

    @Override
    public boolean sendAuthReq() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ConstansApi.APPID_KEY, appId);
        // The caller is identified by its process name rather than by a separate package lookup.
        params.put(ConstansApi.APP_PACKAGE_NAME_KEY, ValnoniaUtil.getAppProcessName(context));
        boolean isSuccess;
        if (isAppInstalled()) {
            isSuccess = ValnoniaUtil.startIntent(context, ConstansApi.VALNONIA_APP_AUTH_URL, params);
            if (!isSuccess) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    isSuccess = ValnoniaUtil.startWebAuthActivity(context,
                            ConstansApi.VALNONIA_H5_AUTH_URL, params);
                } else {
                    isSuccess = false;
                    // Returns false after a short toast asking the user to install the latest
                    // store app.
                    Toast.makeText(context, "请安装最新版的商城app", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            isSuccess = ValnoniaUtil.startWebAuthActivity(context, ConstansApi.VALNONIA_H5_AUTH_URL,
                    params);
        }
        return isSuccess;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return false;
    }
}
