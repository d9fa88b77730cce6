/*
 * Second step of changing the account's mobile number: the user solves a picture captcha, requests
 * an SMS code for the old number, enters it and submits the binding of the new number. afterViews
 * reads oldMobile and newMobile from the URL parameters and loads the first captcha. The send
 * button calls validatePicCode, whose success starts the countdown that CountDownFinishListener
 * ends. The confirm button sends the binding through BindMobileCallback. FormTextWatcher keeps
 * confirm enabled only while all fields are filled, and the help link opens a dialog offering a
 * call to customer service.
 */
package com.valnonia.userCenter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.dialog.DialogUtil;
import com.melnotix.component.widget.EditTextWithDel;
import com.valnonia.userCenter.verifycode.CountDownHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChangeMobileStep2Activity extends ValnoNiaActivity implements View.OnClickListener {

    TextView originTel, confirmView, questionView;

    EditTextWithDel picCode, smsCode;

    FormTextWatcher watcher = new FormTextWatcher();

    ImageView verifyImage;

    Button sendSmsButton;

    /**
     * Created in afterViews around the send button and started only after a successful captcha
     * check.
     */
    CountDownHelper countDown;

    /**
     * Created in afterViews and shown from the help link; because it is not cancelable, only its
     * two buttons close it.
     */
    CommonDialog dialog;

    /**
     * Both come from the URL parameters in afterViews and stay null if their key is absent.
     */
    String oldMobile, newMobile;

    @Override
    public int getViewId() {
        return R.layout.activity_change_mobile_step2;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_send_sms_code) {

            // Sending first validates the typed captcha on the server; only the success callback
            // of validatePicCode reports the code as sent.
            String picCodeText = picCode.getText().toString();
            validatePicCode(picCodeText);

            return;
        }

        if (vid == R.id.tv_confirm) {

            // When not logged in, the tap does nothing. The activity itself is passed as the
            // DialogView, and the request carries newMobile, oldMobile, the token and the typed
            // SMS code.
            if (SettingsPreferences.isLogin(this)) {
                new UserApi(new BindMobileCallback(this, this))
                        .bindSmsMobile(newMobile, oldMobile, getToken(), smsCode.getText().toString());
            }

            return;
        }

        if (vid == R.id.tv_question) {
            View.OnClickListener negListener = new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
            View.OnClickListener posListener = new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    DialogUtil.connectServicePhone(getContext());
                }
            };
            // Both listeners dismiss the dialog first; only the positive one then dials customer
            // service through DialogUtil.
            dialog.show("提示", getString(R.string.please_contact_cust_service), "取消", "呼叫客服",
                    negListener, posListener);
            return;
        }

        // Tapping the captcha image fetches a new one; refreshCode keeps the image disabled while
        // a load runs.
        if (vid == R.id.iv_verify) {
            loadPicCode();
            return;
        }
    }

    private void loadPicCode() {
        // The device id is also sent as uuid in validatePicCode, linking the image to the check.
        // The timestamp makes each URL distinct, so every call fetches a fresh image.
        String url = "https://app.mall.example//api/sms/getPic.json?uuid=" + ScreenUtils.getDeviceId() + "&time=" + System.currentTimeMillis();
        Map<String, String> head = new HashMap<>();
        head.putAll(ScreenUtils.getHeadMap());
        // request headers are also passed as query parameters
        Set<String> key = head.keySet();
        for (String k : key) {
            url = url + "&" + k + "=" + head.get(k);
        }

        refreshCode(url);
    }

    public void refreshCode(String url) {
        // The image view is disabled from load start until the bitmap is set or the load stops or
        // fails, so taps cannot start overlapping loads.
        GlideImageUtils.displayWithListener(url, verifyImage, new BitmapImageViewTarget(verifyImage) {
            @Override
            public final void onStart() {
                super.onStart();
                verifyImage.setEnabled(false);
            }

            @Override
            public final void onStop() {
                super.onStop();
                verifyImage.setEnabled(true);
            }

            @Override
            public final void setResource(Bitmap resource) {
                super.setResource(resource);
                verifyImage.setEnabled(true);
                verifyImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                verifyImage.setEnabled(true);
                // Returning false lets Glide still hand the failure on to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide call setResource on the target, which re-enables the
                // view and scales the bitmap with FIT_XY.
                return false;
            }
        });
    }

    public void validatePicCode(String pic) {
        String uuid = ScreenUtils.getDeviceId();
        ModelCallback calllback = new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode netMode, int result) {
                ToastUtils.toastShow(ChangeMobileStep2Activity.this.getActivity(), "验证码已发送至您 " + oldMobile + " 的手机号,请注意查收", R.drawable.tip_success_xhdip);
                // The button stays disabled until CountDownFinishListener re-enables it when the
                // countdown ends.
                countDown.start();
                sendSmsButton.setEnabled(false);
            }

            @Override
            public void onError(String errorDesc, String errorCode) {
                super.onError(errorDesc, errorCode);
                // Only for error code 12011 is the captcha input cleared and a new image loaded;
                // other errors only reach super.onError.
                if ("12011".equals(errorCode)) {
                    picCode.setText(null);
                    loadPicCode();
                }
            }
        };

        new UserApi(calllback).validatePicCodeNotRegister(oldMobile, uuid, pic);
    }

    @Override
    public void afterViews() {
        originTel = (TextView) findViewById(R.id.tv_origin_tel);
        picCode = (EditTextWithDel) findViewById(R.id.et_pic_code);
        smsCode = (EditTextWithDel) findViewById(R.id.et_sms_code);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        questionView = (TextView) findViewById(R.id.tv_question);
        verifyImage = (ImageView) findViewById(R.id.iv_verify);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);

        countDown = new CountDownHelper(sendSmsButton);

        questionView.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        picCode.addTextChangedListener(watcher);
        smsCode.addTextChangedListener(watcher);

        valnoNiaTitle.init(getString(R.string.change_tel_num), true);

        if (getUrlParam().containsKey("oldMobile")) {
            oldMobile = getUrlParam().get("oldMobile");
        }

        if (getUrlParam().containsKey("newMobile")) {
            newMobile = getUrlParam().get("newMobile");
        }

        // Shows oldMobile masked by hideMobileNum; this text also feeds the non-empty check in
        // FormTextWatcher.
        originTel.setText(StringUtils2.hideMobileNum(oldMobile));

        dialog = new CommonDialog(this, R.style.CenterDialog);
        dialog.setCancelable(false);

        // This is the first captcha load; later loads come from taps on the image or from error
        // 12011.
        loadPicCode();

        countDown.setOnFinishListener(new CountDownFinishListener(this));
    }

    final class FormTextWatcher implements TextWatcher {

        @Override
        public final void afterTextChanged(Editable s) {
            String originTelNum = originTel.getText().toString();
            String picCodeText = picCode.getText().toString();
            String smsCodeText = smsCode.getText().toString();

            // For example, with the masked number shown, captcha "ab12" typed and the SMS field
            // empty, confirm stays disabled. Typing any SMS character enables it, because lengths
            // are not checked.
            if (!TextUtils.isEmpty(originTelNum)
                    && !TextUtils.isEmpty(picCodeText)
                    && !TextUtils.isEmpty(smsCodeText)) {
                confirmView.setEnabled(true);
            } else {
                confirmView.setEnabled(false);
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
