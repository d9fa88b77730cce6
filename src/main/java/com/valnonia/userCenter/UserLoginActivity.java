/*
 * Drives a login screen that offers SMS-code login, password login and WeChat authorization, and
 * all three end on the same success path. On a successful response the profile is written into
 * SettingsPreferences and the push alias moves from the previous user ID to the new one. A
 * SuccessToggle(true) is then posted on the event bus, and this activity's own subscriber turns it
 * into jumpAfterLogin, which opens the callback target or the main screen and finishes. SMS codes
 * are sent only after a picture code passes in PicCodeDialog, and a successful send starts the
 * countdown on the code button. The loginType field decides both which input onClick validates and
 * which request it sends.
 */
package com.valnonia.userCenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.enums.RiskVerifyTypeEnum;
import com.melnotix.base.enums.VerifyPageTypeEnum;
import com.melnotix.base.holder.SuccessToggle;
import com.melnotix.base.holder.TextFlagPair;
import com.melnotix.base.holder.TextHolder;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.PushUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ShareUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.holder.ValueHolder;
import com.melnotix.component.widget.EditTextWithDel;
import com.valnonia.userCenter.verifycode.CountDownHelper;
import com.valnonia.userCenter.verifycode.PicCodeDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户登录Activity
 */
public class UserLoginActivity extends ValnoNiaActivity implements View.OnClickListener {
    /**
     * Phone number input. Success callbacks read it again when the response arrives to get the
     * login name they persist, so it is not captured at submit time.
     */
    EditText usernameEdit;
    private EditText passwordEdit;
    private EditText authCodeEdit;
    private ImageView showPwdImage;
    private TextView loginButton;
    private TextView changeLoginView;//切换登录方式按钮
    private TextView forgetPwdView;
    private ImageView wechatLoginButton;
    /**
     * A value of -1 means the password is shown as plain text. Any other value (0 at start and
     * after hiding) means it is masked. Only the show_pwd_image branch of onClick changes it.
     */
    private int pwdTransformState;
    private LinearLayout pwdTipsLayout;
    TextView nameTipView, pwdTipView;//手机号码、密码输入错误提示
    View nameLine, pwLine;//手机号码、密码输入框处分割线

    /**
     * Target that jumpAfterLogin opens after a successful login. loadCallbackUrl fills it, and an
     * empty or null value means the main activity is opened instead.
     */
    private String callbackUrl = "";
    /**
     * The starting value 1 matches the switch label set in afterViews, which offers password login
     * as the other mode.
     */
    private int loginType = 1;//1:短信验证码登录,2:密码登录
    private LinearLayout authCodeLayout;//短验码layout
    Button authCodeButton;
    /**
     * Started only after a code-send request succeeds. Its finish listener re-enables
     * authCodeButton.
     */
    CountDownHelper countDown;
    PicCodeDialog picCodeDialog;
    /**
     * Set true when the picture-code check passes or returns error code 1048, and false on any
     * other error from that check.
     */
    boolean picCodeVerified = false;
    /**
     * Holds the picture code that led to the last send request. A failed check clears it to an
     * empty string.
     */
    String picCode;

    /**
     * The base activity inflates this layout, and afterViews looks up every view by its IDs in it.
     */
    @Override
    public int getViewId() {
        return R.layout.activity_user_login;
    }

    /**
     * Loads the callback target first, then binds views and listeners, and last pre-fills the
     * phone field with the saved login name.
     */
    @Override
    public void afterViews() {
        loadCallbackUrl();
        usernameEdit = (EditTextWithDel) findViewById(R.id.username_edt);
        passwordEdit = (EditTextWithDel) findViewById(R.id.pwd_edt);
        authCodeEdit = (EditTextWithDel) findViewById(R.id.et_login_auth_code);
        pwdTipsLayout = (LinearLayout) findViewById(R.id.pwd_tips_layout);
        nameLine = findViewById(R.id.line_name);
        pwLine = findViewById(R.id.line_pw);
        showPwdImage = (ImageView) findViewById(R.id.show_pwd_image);
        nameTipView = (TextView) findViewById(R.id.tv_show_tip_name);
        // The tips start INVISIBLE rather than GONE, so they keep their space and showing an error
        // does not move the fields below them.
        nameTipView.setVisibility(View.INVISIBLE);
        pwdTipView = (TextView) findViewById(R.id.tv_show_tip_pw);
        pwdTipView.setVisibility(View.INVISIBLE);
        loginButton = (TextView) findViewById(R.id.user_login_btn);
        changeLoginView = (TextView) findViewById(R.id.user_change_login);
        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
        wechatLoginButton = (ImageView) findViewById(R.id.wechat_login_btn);
        authCodeLayout = (LinearLayout) findViewById(R.id.ll_login_auth_code);
        authCodeButton = (Button) findViewById(R.id.tv_login_auth_code);
        countDown = new CountDownHelper(authCodeButton);
        // The label names the mode the user can switch to. With loginType 1 (SMS) it offers
        // password login, and the user_change_login branch of onClick flips the label and the mode
        // together.
        changeLoginView.setText(getString(R.string.account_password_login));
        //初始化验证码输入框对话框
        if (picCodeDialog == null) {
            picCodeDialog = new PicCodeDialog(UserLoginActivity.this);
        }
        showPwdImage.setOnClickListener(this);
        // WeChat login checks that the app is installed and runs authorization through ShareUtils.
        // It then exchanges the returned openid and accessToken for a session through
        // UserApi.wechatLogin.
        wechatLoginButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The API object is created and registered with the app ID on every tap, before
                // the install check.
                final IWXAPI wxApi = WXAPIFactory.createWXAPI(UserLoginActivity.this, "YOUR_WX_APP_ID", false);
                wxApi.registerApp("YOUR_WX_APP_ID");
                if (wxApi.isWXAppInstalled()) {
                    // Captured so the nested ModelCallback can reach the activity directly.
                    final UserLoginActivity activity = UserLoginActivity.this;
                    ShareUtils.weixinLogin(UserLoginActivity.this, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                            // A progress dialog covers the authorization. onComplete, onError and
                            // onCancel each close it, so every path must keep its closeDialog
                            // call.
                            showDialog();
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            closeDialog();
                            String openId = "";
                            String accessToken = "";
                            //获取openId
                            if (StringUtils2.MapNotNull(data)) {
                                openId = data.get("openid");
                                accessToken = data.get("accessToken");
                            }
                            // The server login is tried only when StringNotNull accepts both
                            // values. Otherwise a failure toast is shown and no request is sent.
                            if (StringUtils2.StringNotNull(openId, accessToken)) {
                                new UserApi(new ModelCallback<UserEntity>(new UserEntity(), activity) {
                                    @Override
                                    public void onError(String error, String errorCode) {
                                        // For error code 1033 the raw response body from
                                        // getResultString is parsed for data.openId. A non-empty
                                        // openId is stored, and the user is sent to the
                                        // phone-input page in REGISTER_WITH_WX mode. If parsing
                                        // fails, the plain error text is toasted instead.
                                        if ("1033".equals(errorCode)) {
                                            String errorMsg = getResultString();
                                            try {
                                                JSONObject jsonObject = new JSONObject(errorMsg);
                                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                                String openId = dataObj.getString("openId");
                                                if (!TextUtils.isEmpty(openId)) {//如果openId不为空，则设置openId
                                                    SettingsPreferences.setOpenId(activity, openId);
                                                }
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("title", VerifyPageTypeEnum.REGISTER_WITH_WX.getName());
                                                map.put("verify_page_type", VerifyPageTypeEnum.REGISTER_WITH_WX.getType() + "");
                                                activity.startClass(activity.getString(R.string.InputPhoneActivty), map);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                activity.toastError(error);
                                            }
                                        } else if ("1036".equals(errorCode)) {
                                            activity.toastError(activity.getString(R.string.wx_login_nouse));
                                        } else {
                                            super.onError(error, errorCode);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(UserEntity value, int responseCode) {
                                        if (value != null) {
                                            // The login name comes from the phone field, not from
                                            // the WeChat response, so whatever that field holds
                                            // now is saved as passport_user_name.
                                            value.setLoginName(usernameEdit.getText().toString());
                                            SettingsPreferences.setStringValue(activity, "passport_user_name",
                                                    value.getLoginName());
                                            SettingsPreferences.setToken(activity, value.getToken());
                                            SettingsPreferences.setStallId(activity, value.getStallsId());
                                            SettingsPreferences.setStallsName(activity, value.getStallsName());
                                            SettingsPreferences.setLoginUserType(activity, value.getLoginUserType());
                                            SettingsPreferences.setNickName(activity, value.getName());
                                            SettingsPreferences.setAssistantToken(activity, value.getAssistantToken());
                                            // Order matters: removeAlias must read the previous
                                            // user ID before setUserId overwrites it, otherwise
                                            // the old alias would stay bound.
                                            PushUtils.removeAlias(activity, SettingsPreferences.getUserId(activity));
                                            SettingsPreferences.setUserId(activity, value.getUserId());
                                            SettingsPreferences.setBuyerLogo(activity, value.getBuyerLogo());
                                            SettingsPreferences.setSellerLogo(activity, value.getSellerLogo());
                                            SettingsPreferences.setUserMobile(activity, value.getTelephone());
                                            // An empty openId from the server leaves any stored
                                            // openId unchanged.
                                            if (!TextUtils.isEmpty(value.getOpenId())) {//如果openId不为空，则设置openId
                                                SettingsPreferences.setOpenId(activity, value.getOpenId());
                                            }
                                            ToastUtils.toastShow(getApplicationContext(), getString(R.string.login_success),
                                                    R.drawable.tip_success_xhdip);
                                            // 点击登录
                                            AnalyticsUtils.onClickMapEvent(activity, "loginSuccess", null);
                                            PushUtils.pushSetAlias(activity, value.getUserId());
                                            // Posting the event rather than navigating here lets a
                                            // single subscriber handle the jump for every login
                                            // path.
                                            EventBusUtils.post(new SuccessToggle(true));
                                        }
                                    }
                                }).wechatLogin(openId, accessToken);
                            } else {
                                activity.toastError(activity.getResources().getString(R.string.weixin_authorize_fail));
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            closeDialog();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            closeDialog();
                        }
                    });
                } else {
                    // When WeChat is not installed, only a toast is shown and no authorization
                    // starts.
                    ToastUtils.toastShow(UserLoginActivity.this, getString(R.string.wx_noinstall));
                }
            }
        });
        changeLoginView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Any edit clears both tips and both underline highlights, so an error from the last
        // submit goes away as soon as the user types.
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameTipView.setVisibility(View.INVISIBLE);
                nameLine.setSelected(false);
                pwdTipView.setVisibility(View.INVISIBLE);
                pwLine.setSelected(false);
            }
        });
        // Same clearing as the phone field, so typing a password also removes a phone-number
        // error.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameTipView.setVisibility(View.INVISIBLE);
                nameLine.setSelected(false);
                pwdTipView.setVisibility(View.INVISIBLE);
                pwLine.setSelected(false);
            }
        });
        // Same clearing again for the SMS code field.
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameTipView.setVisibility(View.INVISIBLE);
                nameLine.setSelected(false);
                pwdTipView.setVisibility(View.INVISIBLE);
                pwLine.setSelected(false);
            }
        });
        // The tap only opens the picture-code dialog. The SMS request is sent from the dialog's
        // callback once the picture code passes.
        authCodeButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                picCodeDialog.showDilog();
            }
        });
        // When the countdown ends, the button is re-enabled and its cyan color restored, undoing
        // the gray set after a successful send.
        countDown.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                authCodeButton.setEnabled(true);
                authCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cyan_2eb6aa));
            }
        });
        // Receives the entered picture code and calls checkUserIfRegister with the trimmed phone,
        // that code and "1". Either success or error code 1048 goes on to
        // validatePicCodeNotRegister, which is the request that sends the SMS code.
        picCodeDialog.setCallBackListener(new BackHandler<String>() {
            @Override
            public void succeedCallBack(String value) {//图片验证成功
                new UserApi(new ModelCallback(null, UserLoginActivity.this) {
                    @Override
                    public void onSuccess(IApiNetMode result, int responseCode) {
                        // The dialog is dismissed as soon as the picture code is accepted, before
                        // the send request answers.
                        picCodeVerified = true;
                        picCodeDialog.dismiss();
                        String deviceId = ScreenUtils.getDeviceId();
                        // The send request carries the phone, device ID and picture code. Only its
                        // success starts the countdown and grays the button. Its errors are
                        // ignored, so the button stays enabled for another try.
                        new UserApi(new ModelCallback(null, UserLoginActivity.this) {
                            @Override
                            public void onSuccess(IApiNetMode result, int responseCode) {
                                countDown.start();
                                authCodeButton.setEnabled(false);
                                authCodeButton.setTextColor(ContextCompat.getColor(UserLoginActivity.this.getContext(), R.color.common_font_d_gray));
                            }

                            @Override
                            public void onError(String error, String errorCode) {
                            }
                        }).validatePicCodeNotRegister(usernameEdit.getText().toString().trim(), deviceId, value);
                        // Assigned right after the send request is queued, before any answer
                        // arrives.
                        picCode = value;
                    }

                    @Override
                    public void onError(String error, String errorCode) {
                        // Error code 1048 is handled the same as success, with the same dismissal
                        // and the same send request.
                        if ("1048".equals(errorCode)) {
                            picCodeVerified = true;
                            picCodeDialog.dismiss();
                            //请求验证码
                            String deviceId = ScreenUtils.getDeviceId();
                            new UserApi(new ModelCallback(null, UserLoginActivity.this) {
                                @Override
                                public void onSuccess(IApiNetMode result, int responseCode) {
                                    countDown.start();
                                    authCodeButton.setEnabled(false);
                                    authCodeButton.setTextColor(ContextCompat.getColor(UserLoginActivity.this.getContext(), R.color.common_font_d_gray));
                                }

                                @Override
                                public void onError(String error, String errorCode) {
                                }
                            }).validatePicCodeNotRegister(usernameEdit.getText().toString().trim(), deviceId, value);
                            picCode = value;
                        } else {
                            // Any other error refreshes the picture, clears picCode and shows the
                            // server message in the dialog, which stays open for another try.
                            picCodeVerified = false;
                            picCodeDialog.upDatePicCode();
                            picCode = "";
                            picCodeDialog.setWrongMsg(error);
                        }
                    }
                }).checkUserIfRegister(usernameEdit.getText().toString().trim(), value, "1");
            }
        });
        // Restores the last saved login name and puts the cursor at its end; a saved name of 11
        // characters gets selection index 11.
        String userName = SettingsPreferences.getStringValue(this, "passport_user_name");
        if (!TextUtils.isEmpty(userName)) {
            usernameEdit.setText(userName);
            usernameEdit.setSelection(userName.length());
        }
    }

    /**
     * Back calls goToMainActivity(20), then returns false without calling super, so this method
     * reports the key as not handled.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMainActivity(20);
        }
        return false;
    }

    /**
     * A "callback" key in the URL params wins; otherwise the intent extra "callback" is used. With
     * no params at all, callbackUrl keeps its prior value, "" at start. A missing extra gives
     * null, and the isEmpty and null checks downstream treat that as having no target.
     */
    private void loadCallbackUrl() {
        HashMap<String, String> paramMap = getUrlParam();
        if (paramMap == null)
            return;
        if (paramMap.containsKey("callback")) {
            callbackUrl = paramMap.get("callback");
        } else {
            // 获取用于登录后跳转的url
            callbackUrl = getIntent().getStringExtra("callback");
        }
        LogUtils.e("获取的callbackUrl= " + callbackUrl);
    }

    /**
     * setIntent must come first so that the getIntent call in loadCallbackUrl sees the new
     * intent's extras, not the ones the activity started with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadCallbackUrl();
    }

    /**
     * One handler for login, mode switch, forgot password and password visibility, chosen by view
     * ID.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_login_btn) {
            //登录点击
            String mobileNum = usernameEdit.getText().toString().trim();
            //手机输入不为空、手机号码是否11位验证
            if (!StringUtils2.StringNotNull(mobileNum) || mobileNum.length() != 11) {
                nameTipView.setText(getString(R.string.account_input_wrong_hint));
                nameTipView.setVisibility(View.VISIBLE);
                nameLine.setSelected(true);
                return;
            }
            // SMS mode needs exactly six characters after trimming, while password mode needs at
            // least six. So "12345" fails both modes and "1234567" passes only password mode.
            if (1 == loginType) {
                //手机验证码输入验证
                if (authCodeEdit.getText().toString().trim().length() != 6) {
                    pwdTipView.setText(getString(R.string.sms_input_wrong));
                    pwdTipView.setVisibility(View.VISIBLE);
                    pwLine.setSelected(true);
                    return;
                }
            } else {
                //密码长度输入验证
                if (passwordEdit.getText().toString().trim().length() < 6) {
                    pwdTipView.setText(getString(R.string.toast_input_true_psd));
                    pwdTipView.setVisibility(View.VISIBLE);
                    pwLine.setSelected(true);
                    return;
                }
            }
            //移除错误提示
            pwdTipView.setText("");
            pwdTipView.setVisibility(View.INVISIBLE);
            // 点击登录
            AnalyticsUtils.onProfileSignIn(usernameEdit.getText().toString());
            //登陆请求
            if (1 == loginType) {
                String mobile = usernameEdit.getText().toString();
                String authCode = authCodeEdit.getText().toString().trim();
                // The SMS login repeats the persist-and-post sequence on success. Its errors are
                // only toasted and have no risk-verification branch, unlike password login.
                new UserApi(new ModelCallback<UserEntity>(new UserEntity(), this) {
                    @Override
                    public void onSuccess(UserEntity value, int responseCode) {
                        if (value != null) {
                            value.setLoginName(usernameEdit.getText().toString());
                            SettingsPreferences.setStringValue(UserLoginActivity.this, "passport_user_name",
                                    value.getLoginName());
                            SettingsPreferences.setToken(UserLoginActivity.this, value.getToken());
                            SettingsPreferences.setStallId(UserLoginActivity.this, value.getStallsId());
                            SettingsPreferences.setStallsName(UserLoginActivity.this, value.getStallsName());
                            SettingsPreferences.setLoginUserType(UserLoginActivity.this, value.getLoginUserType());
                            SettingsPreferences.setNickName(UserLoginActivity.this, value.getName());
                            SettingsPreferences.setAssistantToken(UserLoginActivity.this, value.getAssistantToken());
                            PushUtils.removeAlias(UserLoginActivity.this, SettingsPreferences.getUserId(UserLoginActivity.this));
                            SettingsPreferences.setUserId(UserLoginActivity.this, value.getUserId());
                            SettingsPreferences.setBuyerLogo(UserLoginActivity.this, value.getBuyerLogo());
                            SettingsPreferences.setSellerLogo(UserLoginActivity.this, value.getSellerLogo());
                            SettingsPreferences.setUserMobile(UserLoginActivity.this, value.getTelephone());
                            if (!TextUtils.isEmpty(value.getOpenId())) {//如果openId不为空，则设置openId
                                SettingsPreferences.setOpenId(UserLoginActivity.this, value.getOpenId());
                            }
                            ToastUtils.toastShow(getApplicationContext(), getString(R.string.login_success),
                                    R.drawable.tip_success_xhdip);
                            // 点击登录
                            AnalyticsUtils.onClickMapEvent(UserLoginActivity.this, "loginSuccess", null);

                            PushUtils.pushSetAlias(UserLoginActivity.this, value.getUserId());
                            EventBusUtils.post(new SuccessToggle(true));
                        }
                    }

                    @Override
                    public void onError(String error, String errorCode) {
                        ToastUtils.toastShow(UserLoginActivity.this.getContext(), error, R.drawable.tip_wrong_xhdip);
                    }
                }).loginWithSmsVerifyCode(mobile, authCode);
            } else {
                // loginWithPassword is also reused by the TextFlagPair handler, with a password
                // carried by that event.
                loginWithPassword(usernameEdit.getText().toString(), passwordEdit.getText().toString());
            }
        } else if (v.getId() == R.id.user_change_login) {
            //切换验证码登录/密码登录
            int lastLoginType = loginType;
            nameTipView.setVisibility(View.INVISIBLE);
            pwdTipView.setVisibility(View.INVISIBLE);
            pwLine.setSelected(false);
            nameLine.setSelected(false);
            String name = changeLoginView.getText().toString();
            if (name.equals(getString(R.string.sms_auth_code_login))) {//返回到验证码登录界面
                changeLoginView.setText(getString(R.string.account_password_login));
            } else {
                changeLoginView.setText(getString(R.string.sms_auth_code_login));
            }
            if (2 == lastLoginType) {
                loginType = 1;
                authCodeLayout.setVisibility(View.VISIBLE);
                pwdTipsLayout.setVisibility(View.GONE);
            } else {
                loginType = 2;
                authCodeLayout.setVisibility(View.GONE);
                pwdTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.forget_pwd) {
            // Opens the phone-input page in RETRIEVE_PWD mode, passing its title and its type as a
            // string.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", VerifyPageTypeEnum.RETRIEVE_PWD.getName());
            map.put("verify_page_type", VerifyPageTypeEnum.RETRIEVE_PWD.getType() + "");
            startClass(getString(R.string.InputPhoneActivty), map);
        } else if (v.getId() == R.id.show_pwd_image) {
            //显示隐藏密码
            if (pwdTransformState != -1) {
                showPwdImage.setImageResource(R.drawable.uc_show_pw);
                pwdTransformState = -1;
                //明文显示
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                showPwdImage.setImageResource(R.drawable.uc_hide_pw);
                pwdTransformState = 0;
                //隐藏密码
                passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK and a true "success" extra goes to the main activity. It
        // then calls super.finish(), which skips this class's finish override and the events it
        // posts.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("success", false)) {
                goToMainActivity(0);
                super.finish();
            }
        }
        // Every result is also passed to UMShareAPI, which the WeChat authorization started in
        // afterViews relies on to report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 登陆
    private void loginWithPassword(String username, String password) {
        // Sends the given credentials through UserApi.login. Success persists the profile the same
        // way as the other login paths and posts SuccessToggle(true).
        new UserApi(new ModelCallback<UserEntity>(new UserEntity(), this) {
            @Override
            public void onSuccess(UserEntity value, int responseCode) {
                if (value != null) {
                    // The stored name is read from the phone field when the response arrives, not
                    // taken from the username argument.
                    value.setLoginName(usernameEdit.getText().toString());
                    SettingsPreferences.setStringValue(UserLoginActivity.this, "passport_user_name",
                            value.getLoginName());
                    SettingsPreferences.setToken(UserLoginActivity.this, value.getToken());
                    SettingsPreferences.setStallId(UserLoginActivity.this, value.getStallsId());
                    SettingsPreferences.setStallsName(UserLoginActivity.this, value.getStallsName());
                    SettingsPreferences.setLoginUserType(UserLoginActivity.this, value.getLoginUserType());
                    SettingsPreferences.setNickName(UserLoginActivity.this, value.getName());
                    SettingsPreferences.setAssistantToken(UserLoginActivity.this, value.getAssistantToken());
                    // removeAlias reads the old user ID before setUserId replaces it, the same
                    // order as in the other success callbacks.
                    PushUtils.removeAlias(UserLoginActivity.this, SettingsPreferences.getUserId(UserLoginActivity.this));
                    SettingsPreferences.setUserId(UserLoginActivity.this, value.getUserId());
                    SettingsPreferences.setBuyerLogo(UserLoginActivity.this, value.getBuyerLogo());
                    SettingsPreferences.setSellerLogo(UserLoginActivity.this, value.getSellerLogo());
                    SettingsPreferences.setUserMobile(UserLoginActivity.this, value.getTelephone());
                    if (!TextUtils.isEmpty(value.getOpenId())) {//如果openId不为空，则设置openId
                        SettingsPreferences.setOpenId(UserLoginActivity.this, value.getOpenId());
                    }
                    ToastUtils.toastShow(getApplicationContext(), getString(R.string.login_success),
                            R.drawable.tip_success_xhdip);
                    // 点击登录
                    AnalyticsUtils.onClickMapEvent(UserLoginActivity.this, "loginSuccess", null);

                    PushUtils.pushSetAlias(UserLoginActivity.this, value.getUserId());
                    EventBusUtils.post(new SuccessToggle(true));
                }
            }

            @Override
            public void onError(String error, String errorCode) {
                // When errorCode matches the RISK_LIGHT or RISK_MID type as a string, the
                // safe-verify page opens with the phone, the password and that risk type. The two
                // branches differ only in risk_type. Any other error is toasted.
                if (TextUtils.equals(errorCode, RiskVerifyTypeEnum.RISK_LIGHT.getType() + "")) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("uc_mo", UserLoginActivity.this.usernameEdit.getText().toString());
                    paramMap.put("password", UserLoginActivity.this.passwordEdit.getText().toString());
                    paramMap.put("risk_type", RiskVerifyTypeEnum.RISK_LIGHT.getType() + "");
                    UserLoginActivity.this.startClass(UserLoginActivity.this.getString(R.string.SafeVerifyActivity), paramMap);
                } else if (TextUtils.equals(errorCode, RiskVerifyTypeEnum.RISK_MID.getType() + "")) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("uc_mo", UserLoginActivity.this.usernameEdit.getText().toString());
                    paramMap.put("password", UserLoginActivity.this.passwordEdit.getText().toString());
                    paramMap.put("risk_type", RiskVerifyTypeEnum.RISK_MID.getType() + "");
                    UserLoginActivity.this.startClass(UserLoginActivity.this.getString(R.string.SafeVerifyActivity), paramMap);
                } else {
                    ToastUtils.toastShow(UserLoginActivity.this.getContext(), error, R.drawable.tip_wrong_xhdip);
                }
            }
        }).login(username, password);
    }

    /**
     * A callbackUrl equal to the CaptureActivity string opens that page with type "0" instead of
     * forwarding the URL params. Any other non-empty value is opened with this activity's URL
     * params, and empty or null goes to the main activity with 0. super.finish() skips the
     * override, so no ValueHolder or SuccessToggle(false) is posted.
     */
    private void jumpAfterLogin() {
        if (!TextUtils.isEmpty(callbackUrl)) {
            if (callbackUrl.equals(getString(R.string.CaptureActivity))) {// 如果是扫一扫
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("type", "0");
                startClass(getString(R.string.CaptureActivity), paramMap);
            } else {
                startClass(callbackUrl, getUrlParam());
            }
        } else {
            goToMainActivity(0);
        }
        super.finish();
    }

    /**
     * When callbackUrl is the CaptureActivity target, it only goes to the main activity and
     * returns, without finishing here. Otherwise a true flag runs jumpAfterLogin. A false flag
     * with non-empty text retries password login with the saved user name and that text, and empty
     * text does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextFlagPair textPair) {
        if (callbackUrl != null && callbackUrl.equals(getString(R.string.CaptureActivity))) {
            goToMainActivity(0);
            return;
        }
        if (textPair.flag) {
            jumpAfterLogin();
        } else {
            String password = textPair.text;
            if (!TextUtils.isEmpty(password)) {
                String userName = SettingsPreferences.getStringValue(this, "passport_user_name");
                loginWithPassword(userName, password);
            }
        }
    }

    /**
     * Any login path's SuccessToggle(true) lands here. The SuccessToggle(false) posted by finish
     * is ignored by this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessToggle successToggle) {
        if (successToggle.isSuccess()) {
            jumpAfterLogin();
        }
    }

    /**
     * Left empty so a token-expiry notice does nothing on the login screen itself.
     */
    @Override
    public void tokenTimeOut(TextHolder textHolder) {
        // 忽略token失效
    }

    /**
     * When the URL params carry isTokenTimeOut "1", it goes to the main activity with 20;
     * otherwise it posts ValueHolder(20). Either way it posts SuccessToggle(false) before
     * finishing. Paths that must not post these events call super.finish() directly, as
     * jumpAfterLogin and onActivityResult do.
     */
    @Override
    public void finish() {
        if (getUrlParam() != null && getUrlParam().containsKey("isTokenTimeOut")
                && "1".equals(getUrlParam().get("isTokenTimeOut"))) {
            goToMainActivity(20);
        } else {
            EventBusUtils.post(new ValueHolder(20));
        }
        EventBusUtils.post(new SuccessToggle(false));
        super.finish();
    }
}
