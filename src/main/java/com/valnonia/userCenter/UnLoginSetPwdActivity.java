/*
 * Sets a password for a user who is not logged in and then leaves them logged in. The flow is
 * chosen by the verify_page_type URL parameter: mobile registration, REGISTER_WITH_WX
 * registration, or password retrieval. afterViews reads title, mobile and code from the URL
 * parameters and wires two password fields; their watchers restyle the next button and clear the
 * tip. An eye icon switches both fields between visible and hidden. setPwd validates with
 * validatePwd and then calls registerByTempToken, wechatRegister, or resetPasswordByTempToken
 * followed by loginWithSmsVerifyCode. Each successful login response is written to
 * SettingsPreferences, the push alias moves to the new user id, success events are posted and the
 * activity finishes.
 */
package com.valnonia.userCenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.enums.VerifyPageTypeEnum;
import com.melnotix.base.holder.SuccessFlag;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.PushAliasUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.widget.EditTextWithDel;

import java.util.HashMap;

public class UnLoginSetPwdActivity extends ValnoNiaActivity implements View.OnClickListener {
    /**
     * The view fields are bound in afterViews and are null before it runs.
     */
    EditTextWithDel pwdEdit;
    TextView nextBtn;
    EditTextWithDel confirmPwdEdit;
    private ImageView showPwdImage;
    TextView tipText;
    /**
     * Starts at 0, the int default, so the first tap on the eye shows both passwords; taps then
     * alternate between -1 and 0.
     */
    private int pwdVisibleState;// -1 表示密码可见
    private LinearLayout pwdLayout, confirmPwdLayout;
    private String title = "";
    /**
     * Defaults to "", so if verify_page_type is absent setPwd matches no branch and the next
     * button does nothing.
     */
    String pageType = "";
    String mobile = "";
    /**
     * Stays null when the code parameter is absent and is passed to the APIs as it is.
     */
    String verifyCode;
    @Override
    public int getViewId() {
        return R.layout.activity_un_login_set_pwd;
    }

    @Override
    public void afterViews() {
        HashMap<String, String> paramsMap = getUrlParam();
        // With no parameter map at all, the defaults stay: title "", pageType "", mobile "" and
        // verifyCode null.
        if (paramsMap != null) {
            if (paramsMap.containsKey("title")) {
                title = paramsMap.get("title");
            }
            if (paramsMap.containsKey("verify_page_type")) {
                pageType = paramsMap.get("verify_page_type");
            }
            if (paramsMap.containsKey("uc_mo")) {
                mobile = paramsMap.get("uc_mo");
            }
            if (paramsMap.containsKey("code")) {
                verifyCode = paramsMap.get("code");
            }
            LogUtils.d("mobile=" + mobile);
            LogUtils.d("pageType=" + pageType);
        }
        valnoNiaTitle.init(title, true);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.hidLine(true);
        pwdEdit = (EditTextWithDel) findViewById(R.id.ed_login_pwd);
        confirmPwdEdit = (EditTextWithDel) findViewById(R.id.ed_again_login_pwd);
        showPwdImage = (ImageView) findViewById(R.id.iv_show_pwd_image);
        tipText = (TextView) findViewById(R.id.tv_show_tip);
        nextBtn = (TextView) findViewById(R.id.tv_next);
        pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
        confirmPwdLayout = (LinearLayout) findViewById(R.id.ll_pwd_angin);
        // INVISIBLE rather than GONE keeps the tip's space reserved, so the layout does not shift
        // when a validation message appears.
        tipText.setVisibility(View.INVISIBLE);
        showPwdImage.setOnClickListener(this);
        // setPwd runs through OnNoDoubleClickListener instead of the plain click listener this
        // class implements, which only handles the eye icon.
        nextBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setPwd();
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String confirmPwd = confirmPwdEdit.getText().toString();
                // Only the background changes; the button stays clickable with short input and
                // validatePwd reports the problem. Example: "12345" and "123456" give the disabled
                // background; "123456" and "654321" give the enabled one even though they differ.
                if (pwd.length() >= 6 && confirmPwd.length() >= 6) {
                    nextBtn.setBackgroundResource(R.drawable.account_login_bg);
                } else {
                    nextBtn.setBackgroundResource(R.drawable.account_login_disable_bg);
                }
                // Any edit hides and empties an earlier validation message.
                tipText.setVisibility(View.INVISIBLE);
                tipText.setText("");
            }
        });
        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String confirmPwd = s.toString();
                String pwd = pwdEdit.getText().toString();
                // Mirrors the first watcher and reads the other field, so an edit in either field
                // re-checks both lengths.
                if (pwd.length() >= 6 && confirmPwd.length() >= 6) {
                    nextBtn.setBackgroundResource(R.drawable.account_login_bg);
                } else {
                    nextBtn.setBackgroundResource(R.drawable.account_login_disable_bg);
                }
                tipText.setVisibility(View.INVISIBLE);
                tipText.setText("");
            }
        });
    }

    /**
     * 完成密码设置
     */
    public void setPwd() {
        // pageType is compared with the string form of each enum's type. A value that matches none
        // of the three sends no request and shows nothing.
        if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
            // Validation runs before any request, so invalid input never reaches the server; the
            // tip is then cleared for the request.
            if (validatePwd()) {
                tipText.setVisibility(View.INVISIBLE);
                tipText.setText("");
                // The callback gets a fresh UserEntity and this activity. A null response is
                // ignored, so nothing is stored and the screen stays open.
                new UserApi((new ModelCallback<UserEntity>(new UserEntity(), this) {
                    @Override
                    public void onSuccess(UserEntity responseObj, int id) {
                        if (responseObj != null) {
                            Context context = UnLoginSetPwdActivity.this;
                            // The login name and "passport_user_name" take the mobile from the URL
                            // parameters; the response telephone is stored separately as the user
                            // mobile below.
                            responseObj.setLoginName(mobile);
                            SettingsPreferences.setStringValue(context, "passport_user_name", mobile);
                            SettingsPreferences.setToken(context, responseObj.getToken());
                            SettingsPreferences.setStallId(context, responseObj.getStallsId());
                            SettingsPreferences.setStallsName(context, responseObj.getStallsName());
                            SettingsPreferences.setLoginUserType(context, responseObj.getLoginUserType());
                            SettingsPreferences.setNickName(context, responseObj.getName());
                            SettingsPreferences.setAssistantToken(context, responseObj.getAssistantToken());
                            // removeAlias must come before setUserId because it reads the
                            // previously stored user id and drops that alias; pushSetAlias then
                            // binds the new id further down.
                            PushAliasUtils.removeAlias(context, SettingsPreferences.getUserId(context));
                            SettingsPreferences.setUserId(context, responseObj.getUserId());
                            SettingsPreferences.setBuyerLogo(context, responseObj.getBuyerLogo());
                            SettingsPreferences.setSellerLogo(context, responseObj.getSellerLogo());
                            SettingsPreferences.setUserMobile(context, responseObj.getTelephone());
                            // openId is overwritten only when the response carries a non-empty
                            // one, so an earlier stored value survives an empty reply.
                            if (!TextUtils.isEmpty(responseObj.getOpenId())) {
                                SettingsPreferences.setOpenId(context, responseObj.getOpenId());
                            }
                            EventBusUtils.post(new SuccessToggle(true));
                            EventBusUtils.post(new SuccessFlag(true));
                            AnalyticsUtils.onClickMapEvent(context, "loginSuccess", null);
                            PushAliasUtils.pushSetAlias(context, responseObj.getUserId());
                            // Inside this branch pageType already equals REGISTER_WITH_MOBILE, so
                            // only the first toast can show here.
                            if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                            } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                            } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "密码修改成功，已为您自动登录", R.drawable.tip_success_xhdip);
                            }
                            // Reached only with a non-null response, after all stored values and
                            // events are in place.
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String id) {
                        // The server message is shown, and the fields and tip are left as they are
                        // so the user can tap again.
                        ToastUtils.toastShow(UnLoginSetPwdActivity.this.getContext(), errorMsg, R.drawable.tip_wrong_xhdip);
                    }
                })).registerByTempToken(mobile, pwdEdit.getText().toString(), null, verifyCode);
            }
        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
            // Same validation as the mobile branch; only the request differs.
            if (validatePwd()) {
                tipText.setVisibility(View.INVISIBLE);
                tipText.setText("");
                // The callback matches the mobile branch. The request is wechatRegister, which
                // also sends the openId currently held in SettingsPreferences.
                new UserApi((new ModelCallback<UserEntity>(new UserEntity(), this) {
                    @Override
                    public void onSuccess(UserEntity responseObj, int id) {
                        if (responseObj != null) {
                            Context context = UnLoginSetPwdActivity.this;
                            responseObj.setLoginName(mobile);
                            SettingsPreferences.setStringValue(context, "passport_user_name", mobile);
                            SettingsPreferences.setToken(context, responseObj.getToken());
                            SettingsPreferences.setStallId(context, responseObj.getStallsId());
                            SettingsPreferences.setStallsName(context, responseObj.getStallsName());
                            SettingsPreferences.setLoginUserType(context, responseObj.getLoginUserType());
                            SettingsPreferences.setNickName(context, responseObj.getName());
                            SettingsPreferences.setAssistantToken(context, responseObj.getAssistantToken());
                            PushAliasUtils.removeAlias(context, SettingsPreferences.getUserId(context));
                            SettingsPreferences.setUserId(context, responseObj.getUserId());
                            SettingsPreferences.setBuyerLogo(context, responseObj.getBuyerLogo());
                            SettingsPreferences.setSellerLogo(context, responseObj.getSellerLogo());
                            SettingsPreferences.setUserMobile(context, responseObj.getTelephone());
                            // A non-empty openId from the response replaces the one just sent with
                            // the request.
                            if (!TextUtils.isEmpty(responseObj.getOpenId())) {
                                SettingsPreferences.setOpenId(context, responseObj.getOpenId());
                            }
                            EventBusUtils.post(new SuccessToggle(true));
                            EventBusUtils.post(new SuccessFlag(true));
                            AnalyticsUtils.onClickMapEvent(context, "loginSuccess", null);
                            PushAliasUtils.pushSetAlias(context, responseObj.getUserId());
                            // Here pageType equals REGISTER_WITH_WX, so only the second toast is
                            // reachable.
                            if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                            } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                            } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
                                ToastUtils.toastShow(getApplicationContext(), "密码修改成功，已为您自动登录", R.drawable.tip_success_xhdip);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorMsg, String id) {
                        ToastUtils.toastShow(UnLoginSetPwdActivity.this.getContext(), errorMsg, R.drawable.tip_wrong_xhdip);
                    }
                })).wechatRegister(mobile, pwdEdit.getText().toString(), null, verifyCode, SettingsPreferences.getOpenId(UnLoginSetPwdActivity.this));
            }
        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
            // Retrieval makes two requests in sequence: the password reset first, then an SMS-code
            // login that starts only after the reset succeeds.
            if (validatePwd()) {
                tipText.setVisibility(View.INVISIBLE);
                tipText.setText("");
                // Built with a null model for IApiNetMode; the reset response is not read, and
                // success alone starts the login.
                new UserApi((new ModelCallback<IApiNetMode>(null, this) {
                    @Override
                    public void onSuccess(IApiNetMode responseObj, int id) {
                        // UnLoginSetPwdActivity.this is needed because a plain this inside the
                        // outer anonymous callback would be that callback, not the activity.
                        new UserApi((new ModelCallback<UserEntity>(new UserEntity(), UnLoginSetPwdActivity.this) {
                            @Override
                            public void onSuccess(UserEntity responseObj, int id) {
                                if (responseObj != null) {
                                    Context context = UnLoginSetPwdActivity.this;
                                    responseObj.setLoginName(mobile);
                                    SettingsPreferences.setStringValue(context, "passport_user_name", mobile);
                                    SettingsPreferences.setToken(context, responseObj.getToken());
                                    SettingsPreferences.setStallId(context, responseObj.getStallsId());
                                    SettingsPreferences.setStallsName(context, responseObj.getStallsName());
                                    SettingsPreferences.setLoginUserType(context, responseObj.getLoginUserType());
                                    SettingsPreferences.setNickName(context, responseObj.getName());
                                    SettingsPreferences.setAssistantToken(context, responseObj.getAssistantToken());
                                    PushAliasUtils.removeAlias(context, SettingsPreferences.getUserId(context));
                                    SettingsPreferences.setUserId(context, responseObj.getUserId());
                                    SettingsPreferences.setBuyerLogo(context, responseObj.getBuyerLogo());
                                    SettingsPreferences.setSellerLogo(context, responseObj.getSellerLogo());
                                    SettingsPreferences.setUserMobile(context, responseObj.getTelephone());
                                    if (!TextUtils.isEmpty(responseObj.getOpenId())) {
                                        SettingsPreferences.setOpenId(context, responseObj.getOpenId());
                                    }
                                    EventBusUtils.post(new SuccessToggle(true));
                                    EventBusUtils.post(new SuccessFlag(true));
                                    AnalyticsUtils.onClickMapEvent(context, "loginSuccess", null);
                                    PushAliasUtils.pushSetAlias(context, responseObj.getUserId());
                                    if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
                                        ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                                    } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
                                        ToastUtils.toastShow(getApplicationContext(), "已为您自动登录", R.drawable.tip_success_xhdip);
                                    } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
                                        // pageType is RETRIEVE_PWD here, so only this toast can
                                        // appear.
                                        ToastUtils.toastShow(getApplicationContext(), "密码修改成功，已为您自动登录", R.drawable.tip_success_xhdip);
                                    }
                                    finish();
                                }
                            }

                            // If the reset succeeded but this login fails, the new password is
                            // already set while the user stays logged out and sees only this
                            // error.
                            @Override
                            public void onError(String errorMsg, String id) {
                                ToastUtils.toastShow(UnLoginSetPwdActivity.this.getContext(), errorMsg, R.drawable.tip_wrong_xhdip);
                            }
                        })).loginWithSmsVerifyCode(mobile, verifyCode);
                    }

                    // A failed reset shows its message and the login request is never sent.
                    @Override
                    public void onError(String errorMsg, String id) {
                        ToastUtils.toastShow(UnLoginSetPwdActivity.this.getContext(), errorMsg, R.drawable.tip_wrong_xhdip);
                    }
                })).resetPasswordByTempToken(mobile, pwdEdit.getText().toString(), verifyCode, "1");
            }
        }
    }

    /**
     * Checks stop at the first failure and show a message in the tip. A new password under 6
     * chars, including an empty one, fails first. An empty confirmation fails next, then a
     * mismatch. Example: "abcdef" with "" gives the confirm message; "abcdef" with "abcdeg" gives
     * the mismatch message. The confirmation has no length check of its own, but it must equal a
     * password of at least 6 chars.
     */
    private boolean validatePwd() {
        String pwd = pwdEdit.getText().toString();
        if (pwd.length() < 6) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getString(R.string.toast_input_true_psd));
            return false;
        }
        String pwa = confirmPwdEdit.getText().toString();
        if (TextUtils.isEmpty(pwa)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getString(R.string.toast_sure_new_psd));
            return false;
        }
        if (!pwd.equals(pwa)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getString(R.string.toast_angin_psd_wrong));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Switches both fields together, so they always share one visibility state.
        if (v.getId() == R.id.iv_show_pwd_image) {
            if (pwdVisibleState != -1) {
                pwdVisibleState = -1;
                showPwdImage.setImageResource(R.drawable.icon_eye);
                // HideReturnsTransformationMethod shows the text plainly; setSelection puts the
                // cursor back at the end after the switch.
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdEdit.setSelection(pwdEdit.getText().length());
                confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
            } else {
                // Back to 0: both fields are masked again with PasswordTransformationMethod and
                // the closed-eye icon.
                pwdVisibleState = 0;
                showPwdImage.setImageResource(R.drawable.icon_eye_closed);
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdEdit.setSelection(pwdEdit.getText().length());
                confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
            }

        }
    }
}
