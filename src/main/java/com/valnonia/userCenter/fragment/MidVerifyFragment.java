/*
 * Adds an SMS step to the light check: the user types the picture code, sendSms asks the server to
 * text the account's phone, and the overridden verify logs in with both the picture code and the
 * six-character SMS code. Picture loading, tips and loggedIn come from LightVerifyFragment, and
 * this layout must still hold the parent's view ids, because super.afterViews looks them up.
 * CountDownHelper only drives the send button's text, while this class enables and disables the
 * button.
 */
package com.valnonia.userCenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.valnonia.userCenter.R;
import com.valnonia.userCenter.verifycode.CountDownHelper;

/**
 * 中度（及以上）风险的安全验证：先凭图片验证码给账号手机发短信验证码，再带上短信验证码登录。
 */
public class MidVerifyFragment extends LightVerifyFragment {

    EditText smsCodeInput;
    Button sendSmsButton;
    CountDownHelper countDown;

    public static MidVerifyFragment newInstance(String mobile, String password) {
        MidVerifyFragment fragment = new MidVerifyFragment();
        fragment.setArguments(args(mobile, password));
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_mid_verify;
    }

    @Override
    public void afterViews() {
        // The parent must run first: it reads the arguments, sets picCodeInput and picCodeImage
        // and loads the first picture, all of which sendSms depends on.
        super.afterViews();
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
        // The helper changes only the button text, so re-enabling the button when the countdown
        // ends is done by the listener below.
        countDown = new CountDownHelper(sendSmsButton);
        countDown.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                sendSmsButton.setEnabled(true);
            }
        });
        sendSmsButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendSms();
            }
        });
    }

    void sendSms() {
        // The picture code is checked only for emptiness here; the server decides whether it is
        // right.
        String picCode = picCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(picCode)) {
            showTip(getString(R.string.pic_code_empty));
            return;
        }
        tipView.setVisibility(View.INVISIBLE);
        new UserApi(new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode result, int id) {
                ToastUtils.toastShow(getActivity(), getString(R.string.sms_code_sent),
                        R.drawable.tip_success_xhdip);
                // The countdown starts and the button is disabled only after the server accepts,
                // so a failed send leaves the button usable at once.
                countDown.start();
                sendSmsButton.setEnabled(false);
            }

            @Override
            public void onError(String msg, String code) {
                showTip(msg);
                // Same code check as the light page's login error: the picture is reloaded because
                // the typed code no longer applies.
                if ("12011".equals(code)) {
                    loadPicCode(picCodeImage);
                }
            }
        }).validatePicCodeRegister(mobile, ScreenUtils.getDeviceId(), picCode);
    }

    @Override
    void verify() {
        // Only the trimmed SMS code's length is checked, and it must be exactly six: '12345' or
        // '1234567' shows the tip and sends nothing. The picture code is not checked again and is
        // sent as it stands.
        String smsCode = smsCodeInput.getText().toString().trim();
        if (smsCode.length() != 6) {
            showTip(getString(R.string.sms_input_wrong));
            return;
        }
        tipView.setVisibility(View.INVISIBLE);
        new UserApi(new ModelCallback<UserEntity>(new UserEntity(), this) {
            @Override
            public void onSuccess(UserEntity user, int id) {
                loggedIn(user);
            }

            // Unlike the parent's login, an error here shows the message but never reloads the
            // picture.
            @Override
            public void onError(String msg, String code) {
                showTip(msg);
            }
        }).login(mobile, password, ScreenUtils.getDeviceId(), picCodeInput.getText().toString().trim(), smsCode);
    }

    @Override
    public void onDestroy() {
        // 视图未创建过（未显示就被替换）时没有倒计时
        if (countDown != null) {
            // Cancels the running timer so its ticks stop writing to the button once the page is
            // gone.
            countDown.stopCountDownTimer();
        }
        super.onDestroy();
    }
}
