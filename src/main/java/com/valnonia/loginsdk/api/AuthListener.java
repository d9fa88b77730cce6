/*
 * Callback that receives the auth token when login completes.
 */
package com.valnonia.loginsdk.api;

import com.melnotix.base.bean.AuthTokenBean;

public interface AuthListener {

    // 登录成功
    public void onComplete(AuthTokenBean authToken);

}
