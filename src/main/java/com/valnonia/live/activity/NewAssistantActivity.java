/*
 * Lets the user add an assistant account by phone number, SMS code, account name and a start/end
 * choice. Tapping the get-code button validates the phone and asks AssistantApi for an SMS code.
 * If the reply sets needCaptcha to "1", an image captcha is shown and loaded, and the next request
 * carries its text and captchaKey; otherwise the countdown starts. The title's save button runs
 * validateInput, which also records isStart, then calls saveAssistant; on success it posts
 * RefreshAssistantEvent and closes the screen. onDestroy stops the countdown when the activity
 * goes away.
 */
package com.valnonia.live.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.AssistantApi;
import com.valnonia.live.bean.ImageCodeBean;
import com.valnonia.live.bean.PostSmsCodeBean;
import com.valnonia.live.bean.SmsCodeBean;
import com.valnonia.live.bean.event.RefreshAssistantEvent;
import com.valnonia.userCenter.verifycode.CountDownHelper;

public class NewAssistantActivity extends ValnoNiaActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private EditText phoneEdit;
    private EditText authCodeEdit;
    private EditText accountEdit;
    private RadioButton startRadio;
    private RadioButton endRadio;
    /**
     * Written only by validateInput when all its checks pass, so the save handler must read it
     * after that call. It is sent as 1 when the start radio is checked, else 0.
     */
    private boolean isStart;
    Button getAuthCodeButton;
    CountDownHelper authCodeTimer;
    RelativeLayout imgCodeLayout;
    private EditText imgCodeEdit;
    private ImageView imgCodeView;
    /**
     * Key returned with the last captcha image and sent in PostSmsCodeBean together with the typed
     * captcha text; it stays null until the first image loads.
     */
    private String captchaKey;
    /**
     * Null until the first SMS-code reply; validateInput reads it to decide whether to check the
     * captcha length.
     */
    String needCaptcha;//"0:不需要验证码、1：需要验证码"

    @Override
    public void afterViews() {
        phoneEdit = findViewById(R.id.et_assistant_phone);
        authCodeEdit = findViewById(R.id.et_assistant_auth_code);
        accountEdit = findViewById(R.id.et_assistant_account);
        RadioGroup radio = findViewById(R.id.rg_start_end);
        startRadio = findViewById(R.id.rd_start);
        endRadio = findViewById(R.id.rd_end);
        getAuthCodeButton = findViewById(R.id.tv_get_auth_code);
        getAuthCodeButton.setOnClickListener(this);
        imgCodeLayout = findViewById(R.id.rl_img_code);
        authCodeTimer = new CountDownHelper(getAuthCodeButton);
        radio.setOnCheckedChangeListener(this);
        imgCodeEdit = findViewById(R.id.et_img_code);
        imgCodeView = findViewById(R.id.iv_img_code);
        imgCodeView.setOnClickListener(this);
        // When the countdown ends, the get-code button is enabled again.
        authCodeTimer.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                getAuthCodeButton.setEnabled(true);
            }
        });
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        valnoNiaTitle.init(getString(R.string.add_aid), true, getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read only after validateInput passes; a failing check has already
                // shown its own toast.
                if (validateInput()) {
                    String phone = phoneEdit.getText().toString();
                    String authCode = authCodeEdit.getText().toString();
                    String account = accountEdit.getText().toString();
                    // The save callback is given null instead of a bean. Errors show the server
                    // message as a toast and keep the screen open.
                    AssistantApi api = new AssistantApi(new ModelCallback(null, NewAssistantActivity.this) {
                        @Override
                        public void onSuccess(IApiNetMode result, int id) {
                            //刷新列表
                            EventBusUtils.post(new RefreshAssistantEvent());
                            NewAssistantActivity.this.finish();
                        }

                        @Override
                        public void onError(String msg, String errCode) {
                            ToastUtils.toastShow(NewAssistantActivity.this.getContext(), msg, R.drawable.tip_wrong_xhdip);
                        }
                    });
                    // Example: with the start radio checked the last argument is 1, otherwise 0.
                    api.saveAssistant(getToken(), phone, authCode, account, isStart ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img_code:
                //刷新验证码
                loadImgCode();
                break;
            case R.id.tv_get_auth_code:
                // These are the same phone checks as in validateInput; each failure shows a toast
                // and breaks out without sending a request.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    toastInfo(getResources().getString(R.string.phone_not_empty));
                    break;
                } else if (!StringUtils2.isMobileNO(phoneEdit.getText().toString())) {
                    toastInfo(getResources().getString(R.string.enter_correct_phone));
                    break;
                } else {
                    PostSmsCodeBean smsBean = new PostSmsCodeBean();
                    // Empty strings rather than null are sent when there is no captcha text or
                    // key, as on the first request before any captcha is shown.
                    smsBean.setCaptcha(TextUtils.isEmpty(imgCodeEdit.getText().toString().trim()) ? "" : imgCodeEdit.getText().toString().trim());
                    smsBean.setCaptchaKey(TextUtils.isEmpty(captchaKey) ? "" : captchaKey);
                    smsBean.setMobile(phoneEdit.getText().toString().trim());
                    smsBean.setType(1);
                    new AssistantApi(new ModelCallback<SmsCodeBean>(new SmsCodeBean(), this) {

                        @Override
                        public void onSuccess(SmsCodeBean result, int id) {
                            needCaptcha = result.getNeedCaptcha();
                            // A value of "1" reveals the captcha row and fetches an image instead
                            // of starting the countdown, so the user must tap again after typing
                            // the captcha. Any other value starts the countdown.
                            if ("1".equals(result.getNeedCaptcha())) {
                                //加载验证码
                                imgCodeLayout.setVisibility(View.VISIBLE);
                                loadImgCode();
                            } else {
                                authCodeTimer.start();
                            }
                        }
                    }).getSmsCode(smsBean);
                    break;
                }
        }
    }

    /**
     * Fetches a new captcha and replaces both captchaKey and the image. It is called after a reply
     * demands a captcha and on each tap of the image.
     */
    final void loadImgCode() {
        new AssistantApi(new ModelCallback<ImageCodeBean>(new ImageCodeBean(), this) {
            @Override
            public void onSuccess(ImageCodeBean result, int id) {
                captchaKey = result.getCaptchaKey();
                imgCodeView.setImageBitmap(base64ToBitmap(result.getCpImg()));
            }

        }).getImgCode();
    }

    /**
     * Decodes standard Base64 text into bytes and then into a Bitmap. BitmapFactory returns null
     * when the bytes are not a decodable image, and Base64.decode throws IllegalArgumentException
     * on malformed input.
     */
    public static Bitmap base64ToBitmap( String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_new_assistant;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authCodeTimer.stopCountDownTimer();
    }

    /**
     * The returning checks run in order and stop at the first failure with a toast: the phone must
     * be present and accepted by isMobileNO, the SMS code must be exactly 6 characters, and the
     * account name must be 1 to 10 characters. Only when all of these pass is isStart taken from
     * startRadio and true returned.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            toastInfo(getResources().getString(R.string.phone_not_empty));
            return false;
        } else if (!StringUtils2.isMobileNO(phoneEdit.getText().toString())) {
            toastInfo(getResources().getString(R.string.enter_correct_phone));
            return false;
        }
        if ("1".equals(needCaptcha)) {
            if (imgCodeEdit.getText().toString().trim().length() != 4) {
                toastInfo(getResources().getString(R.string.enter_4_img_auth_code));
            }
        }

        if (!TextUtils.isEmpty(authCodeEdit.getText().toString())) {
            // Example: "12345" has length 5 and is rejected, while "123456" passes.
            if (authCodeEdit.getText().toString().length() != 6) {
                toastInfo(getResources().getString(R.string.enter_6_auth_code));
                return false;
            }
        } else {
            toastInfo(getResources().getString(R.string.enter_phone_auth_code));
            return false;
        }

        if (!TextUtils.isEmpty(accountEdit.getText().toString())) {
            if (accountEdit.getText().toString().length() > 10) {
                toastInfo(getResources().getString(R.string.enter_less_10_name));
                return false;
            }
        } else {
            toastInfo(getResources().getString(R.string.assistant_account_not_empty));
            return false;
        }

        if (startRadio.isChecked()) {
            isStart = true;
        } else {
            isStart = false;
        }
        return true;
    }
}
