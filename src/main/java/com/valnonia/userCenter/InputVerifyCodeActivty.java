/*
 * Drives a phone-verification screen: title, page type and mobile number arrive as URL parameters,
 * a picture-code dialog gates each SMS request, and a six-character SMS code then leads to login,
 * WeChat binding, password setting or a return to the login screen. The picture-code check through
 * checkUserIfRegister records in isRegistered whether that check succeeded, and the later SMS-code
 * check reads the flag to choose hasRegister or unRegister. Every server call goes through a
 * UserApi with an anonymous ModelCallback that reacts in onSuccess and onError. A SuccessFlag
 * event finishes the screen once a login succeeds.
 */
package com.valnonia.userCenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.api.ScreenUtils;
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
import com.melnotix.base.utils.PushUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.widget.EditTextWithDel;
import com.valnonia.userCenter.verifycode.CountDownHelper;
import com.valnonia.userCenter.verifycode.PicCodeDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputVerifyCodeActivty extends ValnoNiaActivity {
    EditTextWithDel smsCodeInput;
    TextView nextView, tipView,smsHint;
    Button getCodeButton;
    /**
     * Shown in the title bar and forwarded unchanged to the set-password page.
     */
    private String title = "";
    private LinearLayout smsLayout;
    CountDownHelper countDownButton;//定时器
    PicCodeDialog picCodeDialog;
    /**
     * Compared as a string against the VerifyPageTypeEnum type values; if the parameter is missing
     * it stays "" and no page-type branch matches, so those steps do nothing.
     */
    String pageType = "";
    /**
     * The number every verification call is made for; it is also passed on to the set-password
     * page.
     */
    String mobile = "";
    /**
     * Holds the last picture code sent for checking, and is reset to "" when that check fails with
     * any code other than 1048.
     */
    String picCode;
    /**
     * Set to true when checkUserIfRegister succeeds and to false on any error from it. It is read
     * only after the SMS code is confirmed, and starts as false if no picture code was ever
     * checked.
     */
    boolean isRegistered=false;//手机号是否已注册

    @Override
    public int getViewId() {
        return R.layout.activity_input_verify_code;
    }

    @Override
    public void afterViews() {
        //根据hashmap参数获取title和pageType
        HashMap<String, String> param = getUrlParam();
        // With no parameters, title, pageType and mobile keep their "" defaults.
        if (param != null) {
            if (param.containsKey("title")) {
                title = param.get("title");
            }
            if (param.containsKey("verify_page_type")) {
                pageType = param.get("verify_page_type");
            }
            if (param.containsKey("uc_mo")) {
                mobile = param.get("uc_mo");
            }
            LogUtils.d("mobile=" + mobile);
            LogUtils.d("pageType=" + pageType);
        }
        valnoNiaTitle.init(title, true);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.hidLine(true);
        smsLayout = (LinearLayout) findViewById(R.id.ll_sms);
        smsHint = (TextView) findViewById(R.id.tv_sms);
        smsCodeInput = (EditTextWithDel) findViewById(R.id.ed_sms_verify);
        nextView = (TextView) findViewById(R.id.tv_next);
        tipView = (TextView) findViewById(R.id.tv_show_tip);
        getCodeButton = (Button) findViewById(R.id.bt_getVerfy);
        // The helper counts down on the resend button; start() is called only after an SMS request
        // succeeds.
        countDownButton = new CountDownHelper(getCodeButton);
        picCodeDialog = new PicCodeDialog(InputVerifyCodeActivty.this);
        // The "code sent" hint stays hidden until an SMS request succeeds.
        smsHint.setVisibility(View.GONE);
        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button's listener is replaced on every edit: below six characters it is
                // removed so taps do nothing. For example, "12345" leaves the button greyed out,
                // and "123456" attaches a fresh click handler.
                if (s.length() < 6) {
                    nextView.setBackgroundResource(R.drawable.account_login_disable_bg);
                    nextView.setOnClickListener(null);
                } else {
                    nextView.setBackgroundResource(R.drawable.account_login_bg);
                    nextView.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Trimming matters because the watcher counts spaces: "12345 " enables
                            // the button but trims to five characters, so the error tip is shown
                            // and no request is made.
                            if (smsCodeInput.getText().toString().trim().length() < 6) {
                                tipView.setText(getString(R.string.sms_input_wrong));
                                tipView.setVisibility(View.VISIBLE);
                                return;
                            }
                            tipView.setText("");
                            tipView.setVisibility(View.INVISIBLE);
                            //检查验证码是否正确
                            new UserApi(new ModelCallback(null,InputVerifyCodeActivty.this) {
                                @Override
                                public void onSuccess(IApiNetMode response, int apiReqNo) {
                                    if(isRegistered){
                                        hasRegister();
                                    }else {
                                        unRegister();
                                    }
                                }
                                @Override
                                public void onError(String msg, String code) {
                                    // A wrong or expired SMS code leaves the user on this screen
                                    // with the server message.
                                    tipView.setText(msg);
                                    tipView.setVisibility(View.VISIBLE);
                                }
                            }).checkValidateCode(InputVerifyCodeActivty.this.mobile,smsCodeInput.getText().toString());
                        }
                    });
                }
                // Any edit clears the previous error tip, whatever the length.
                tipView.setText("");
                tipView.setVisibility(View.INVISIBLE);
            }
        });

        countDownButton.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                //倒计时结束，将验证码按钮修改为可重发
                getCodeButton.setEnabled(true);
                getCodeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.color_orange));
            }
        });


        getCodeButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The button never sends an SMS directly; the request happens only after the
                // dialog reports a picture code through its callback.
                picCodeDialog.showDilog();
                smsHint.setVisibility(View.GONE);

            }
        });
        //图形验证码回调
        picCodeDialog.setCallBackListener(new BackHandler<String>() {
            @Override
            public void succeedCallBack(final String response) {
                // The picture code and number are checked together; success marks the number as
                // registered and sends the SMS through validatePicCodeRegister.
                new UserApi(new ModelCallback(null,InputVerifyCodeActivty.this) {
                    @Override
                    public void onSuccess(IApiNetMode result, int apiReqNo) {
                        isRegistered = true;
                        picCodeDialog.dismiss();
                        // The device id goes with the picture code on both SMS endpoints.
                        String deviceId = ScreenUtils.getDeviceId();
                        new UserApi(new ModelCallback(null,InputVerifyCodeActivty.this) {
                            @Override
                            public void onSuccess(IApiNetMode response, int apiReqNo) {
                                smsHint.setVisibility(View.VISIBLE);
                                countDownButton.start();
                                getCodeButton.setEnabled(false);
                                // Disabled and greyed during the countdown; the finish listener
                                // above restores it.
                                getCodeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.common_font_d_gray));
                                tipView.setText("");
                                tipView.setVisibility(View.INVISIBLE);
                            }
                            @Override
                            public void onError(String msg, String code) {
                                smsHint.setVisibility(View.GONE);
                                tipView.setText(msg);
                                tipView.setVisibility(View.VISIBLE);
                            }
                        }).validatePicCodeRegister(InputVerifyCodeActivty.this.mobile,deviceId,response);
                        // Stored right after the request is issued, before its callback runs.
                        picCode= response;
                    }
                    @Override
                    public void onError(String msg, final String code) {
                        // Every error, including a wrong picture code, counts as not registered
                        // until a later check succeeds.
                        isRegistered = false;
                        // Only code 1048 continues the flow. For the two register page types the
                        // SMS goes through the not-registered endpoint in sendSmsCode; for
                        // password retrieval the user is sent back to login.
                        if("1048".equals(code)){
                            if(TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))){
                                sendSmsCode(response);
                                picCodeDialog.dismiss();
                                picCode= response;
                            }else if(TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))){
                                //验证码没有问题
                                sendSmsCode(response);
                                picCodeDialog.dismiss();
                                picCode= response;
                            }else if(TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))){
                                // CLEAR_TOP with SINGLE_TOP returns to an existing login instance
                                // on the back stack, dropping the screens above it, instead of
                                // stacking a new one.
                                startClassWithFlag(getString(R.string.UserLoginActivity), null, Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                finish();
                            }
                            picCode= response;
                            // On the retrieval page the message is toasted because this screen is
                            // finishing; on the others it goes to the dialog.
                            if(TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))){
                                ToastUtils.toastShow(getContext(),msg,R.drawable.tip_wrong_xhdip);
                            }else {
                                picCodeDialog.setWrongMsg(msg);
                            }
                        }else {
                            // Any other error code keeps the dialog open, loads a new picture and
                            // shows the message so the user can retry.
                            picCodeDialog.upDatePicCode();
                            picCode="";
                            picCodeDialog.setWrongMsg(msg);
                        }
                    }
                }).checkUserIfRegister(mobile,response,"1");
            }


        });
    }
    //发送验证短信
    void sendSmsCode(String picCode){
        //发送短信验证码
        String deviceId = ScreenUtils.getDeviceId();
        // Same result handling as the registered path: success starts the countdown and shows the
        // hint, failure hides the hint and shows the message in the tip view.
        new UserApi(new ModelCallback(null,InputVerifyCodeActivty.this){
            @Override
            public void onSuccess(IApiNetMode response, int apiReqNo) {
                smsHint.setVisibility(View.VISIBLE);
                countDownButton.start();
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.common_font_d_gray));
                tipView.setText("");
                tipView.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onError(String msg, String code) {
                smsHint.setVisibility(View.GONE);
                tipView.setText(msg);
                tipView.setVisibility(View.VISIBLE);
            }
        }).validatePicCodeNotRegister(mobile,deviceId,picCode);
    }


    /**
     * Runs after the SMS code is confirmed for a number that passed the picture-code check. Mobile
     * registration logs in with the SMS code, WeChat registration binds the stored openId and logs
     * in, and password retrieval moves to the set-password page.
     */
    public void hasRegister() {
        //已注册
        if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
            //手机号注册，可以直接会登录
            new UserApi(new ModelCallback<UserEntity>(new UserEntity(),InputVerifyCodeActivty.this) {

                @Override
                public void onSuccess(UserEntity response, int apiReqNo) {

                    // A null response is ignored, so nothing is saved and no success event is
                    // posted.
                    if(response!=null){
                        response.setLoginName(mobile);
                        SettingsPreferences.setStringValue(InputVerifyCodeActivty.this, "passport_user_name", mobile);
                        SettingsPreferences.setToken(InputVerifyCodeActivty.this, response.getToken());
                        SettingsPreferences.setStallId(InputVerifyCodeActivty.this, response.getStallsId());
                        SettingsPreferences.setStallsName(InputVerifyCodeActivty.this, response.getStallsName());
                        SettingsPreferences.setLoginUserType(InputVerifyCodeActivty.this, response.getLoginUserType());
                        SettingsPreferences.setNickName(InputVerifyCodeActivty.this, response.getName());
                        SettingsPreferences.setAssistantToken(InputVerifyCodeActivty.this, response.getAssistantToken());
                        //解除别名绑定
                        PushUtils.removeAlias(InputVerifyCodeActivty.this, SettingsPreferences.getUserId(InputVerifyCodeActivty.this));
                        // The push alias removal above reads the previous user id, so it must run
                        // before setUserId overwrites it.
                        SettingsPreferences.setUserId(InputVerifyCodeActivty.this, response.getUserId());
                        SettingsPreferences.setBuyerLogo(InputVerifyCodeActivty.this, response.getBuyerLogo());
                        SettingsPreferences.setSellerLogo(InputVerifyCodeActivty.this, response.getSellerLogo());
                        SettingsPreferences.setUserMobile(InputVerifyCodeActivty.this, response.getTelephone());//保存用户手机号
                        //判断用户是否绑定微信，微信登录
                        if(!TextUtils.isEmpty(response.getOpenId())){
                            SettingsPreferences.setOpenId(InputVerifyCodeActivty.this, response.getOpenId());
                        }
                        // The SuccessFlag posted next is also delivered to this activity's
                        // subscriber, which finishes the screen after login.
                        EventBusUtils.post(new SuccessToggle(true)); //登陆成功状态切换通知 true为登陆成功 false为登陆失败
                        // 通知登录成功
                        EventBusUtils.post(new SuccessFlag(true));
                        ToastUtils.toastShow(getApplicationContext(), getString(R.string.login_success), R.drawable.tip_success_xhdip);

                        AnalyticsUtils.onClickMapEvent(InputVerifyCodeActivty.this, "loginSuccess", null);
                        //登录成功绑定推送别名
                        PushUtils.pushSetAlias(InputVerifyCodeActivty.this, response.getUserId());
                    }

                }

                @Override
                public void onError(String msg, String code) {

                    // A failed login only shows a toast; the screen stays open for another try.
                    ToastUtils.toastShow(getContext(), msg, R.drawable.tip_wrong_xhdip);
                }
            }).loginWithSmsVerifyCode(mobile, smsCodeInput.getText().toString());
        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
            //微信绑定登录
            new UserApi(new ModelCallback<UserEntity>(new UserEntity(),InputVerifyCodeActivty.this) {

                @Override
                public void onSuccess(UserEntity response, int apiReqNo) {

                    if(response!=null){
                        // Same session saving as the mobile login above, including the order of
                        // alias removal before setUserId.
                        response.setLoginName(mobile);
                        SettingsPreferences.setStringValue(InputVerifyCodeActivty.this, "passport_user_name", mobile);
                        SettingsPreferences.setToken(InputVerifyCodeActivty.this, response.getToken());
                        SettingsPreferences.setStallId(InputVerifyCodeActivty.this, response.getStallsId());
                        SettingsPreferences.setStallsName(InputVerifyCodeActivty.this, response.getStallsName());
                        SettingsPreferences.setLoginUserType(InputVerifyCodeActivty.this, response.getLoginUserType());
                        SettingsPreferences.setNickName(InputVerifyCodeActivty.this, response.getName());
                        SettingsPreferences.setAssistantToken(InputVerifyCodeActivty.this, response.getAssistantToken());
                        //解除别名绑定
                        PushUtils.removeAlias(InputVerifyCodeActivty.this, SettingsPreferences.getUserId(InputVerifyCodeActivty.this));
                        SettingsPreferences.setUserId(InputVerifyCodeActivty.this, response.getUserId());
                        SettingsPreferences.setBuyerLogo(InputVerifyCodeActivty.this, response.getBuyerLogo());
                        SettingsPreferences.setSellerLogo(InputVerifyCodeActivty.this, response.getSellerLogo());
                        SettingsPreferences.setUserMobile(InputVerifyCodeActivty.this, response.getTelephone());//保存用户手机号
                        //判断用户是否绑定微信，微信登录
                        if(!TextUtils.isEmpty(response.getOpenId())){
                            SettingsPreferences.setOpenId(InputVerifyCodeActivty.this, response.getOpenId());
                        }
                        EventBusUtils.post(new SuccessToggle(true)); //登陆成功状态切换通知 true为登陆成功 false为登陆失败
                        // 通知登录成功
                        EventBusUtils.post(new SuccessFlag(true));
                        ToastUtils.toastShow(getApplicationContext(), getString(R.string.login_success), R.drawable.tip_success_xhdip);

                        AnalyticsUtils.onClickMapEvent(InputVerifyCodeActivty.this, "loginSuccess", null);
                        //登录成功绑定推送别名
                        PushUtils.pushSetAlias(InputVerifyCodeActivty.this, response.getUserId());
                    }

                }

                @Override
                public void onError(String msg, String code) {

                    ToastUtils.toastShow(getContext(), msg, R.drawable.tip_wrong_xhdip);
                }
            }).weixinBindingAndLogin(mobile, smsCodeInput.getText().toString(), SettingsPreferences.getOpenId(this));

        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
            // A registered number recovering its password goes on to set a new one with the
            // confirmed SMS code.
            goToSetPassword();
        }
    }

    /**
     * Runs after the SMS code is confirmed for a number whose picture-code check failed or was
     * never made. The register page types move on to the set-password page, and password retrieval
     * sends the user back to login.
     */
    public void unRegister() {
        //未注册,前往注册页面
        if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_MOBILE.getType()))) {
            goToSetPassword();

        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.REGISTER_WITH_WX.getType()))) {
            //微信注册
            goToSetPassword();
        } else if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
            //找回密码,提示去注册
            //回退到登录界面，提示去注册
            startClassWithFlag(getString(R.string.UserLoginActivity), null, Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Shown after the login screen is started, then this screen finishes so back does not
            // return here.
            ToastUtils.toastShow(getContext(),"该账号未注册，请先注册",R.drawable.tip_info_xhdip);
            finish();
        }
    }

    /**
     * 前往设密码页面
     */
    private void goToSetPassword() {
        // The set-password page receives the same title, page type and mobile this screen was
        // opened with, plus the untrimmed SMS code.
        HashMap<String, String> param = new HashMap<>();
        param.put("title", title);
        param.put("verify_page_type", pageType);
        param.put("code", smsCodeInput.getText().toString());
        param.put("uc_mo", mobile);
        startClass(getString(R.string.UnLoginSetPwdActivity), param);
    }

    /**
     * Delivered on the main thread; any posted SuccessFlag with success true finishes this screen,
     * including the one posted by hasRegister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessFlag successFlag) {
        if (successFlag.isSuccess()) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates the button after destroy, and closes the
        // dialog so it does not outlive the activity window.
        countDownButton.stopCountDownTimer();
        if(picCodeDialog!=null){
            picCodeDialog.dismiss();
        }
        super.onDestroy();
    }

}
