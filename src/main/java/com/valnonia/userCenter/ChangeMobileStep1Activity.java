/*
 * First step of changing a bound mobile number: the old number comes from the "mobile" URL
 * parameter, and a new number is verified with the same picture-captcha and SMS sequence used for
 * binding. The send button checks the number with checkSmsMobile, submits the picture code only
 * when the flag is 1, then starts the countdown that disables the button until its finish listener
 * runs. The next-step view, enabled by the shared watcher only when all three fields have text,
 * checks the SMS code with checkValidateCode and on success opens ChangeMobileStep2Activity with
 * both numbers. The countdown is stopped when the screen is destroyed.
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
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.MobileOccupyResp;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.EditTextWithDel;
import com.valnonia.userCenter.verifycode.CountDownHelper;

import java.util.HashMap;

public class ChangeMobileStep1Activity extends ValnoNiaActivity implements View.OnClickListener{
    EditTextWithDel newMobileInput;
    EditTextWithDel picCodeInput;
    EditTextWithDel smsCodeInput;
    TextView nextStepView;
    ImageView picCodeImage;
    Button sendSmsButton;
    CountDownHelper smsCountDown;
    /**
     * Taken from the "mobile" URL parameter in afterViews; stays null when that key is absent and
     * is passed on to step 2 as is.
     */
    String oldMobile;
    CommonDialog centerDialog;
    /**
     * Single watcher attached to all three inputs, so any edit re-evaluates whether next step is
     * enabled.
     */
    ChangeMobileInputWatcher inputWatcher = new ChangeMobileInputWatcher();

    @Override
    public int getViewId() {
        return R.layout.activity_change_mobile_step1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before afterViews created the helper; stopping it keeps
        // the timer from running on after the screen is gone.
        if (smsCountDown!=null){
            smsCountDown.stopCountDownTimer();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_sms_code){
            // Character count only: 11 or more characters passes, anything shorter shows tel_error
            // without a request.
            if (newMobileInput.getText().length()<11){
                ToastUtils.toastShow(this,getString(R.string.tel_error));
                return;
            }
            UserApi userApi = new UserApi(new ModelCallback<MobileOccupyResp>(new MobileOccupyResp(), this) {

                @Override
                public void onSuccess(MobileOccupyResp cb, int outcode) {
                    // A flag of 1 proceeds to the picture-code check; any other value shows the
                    // tel_binded dialog and stops.
                    if (cb.getIsUseFlag()==1){
                        validatePicCode(picCodeInput.getText().toString());
                    }else {
                        centerDialog.show("提示", getString(R.string.tel_binded), null, "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (centerDialog!=null){
                                    centerDialog.dismiss();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorNo, String errorMsg) {
                    super.onError(errorNo, errorMsg);
                }
            });
            userApi.checkSmsMobile(getToken(),newMobileInput.getText().toString());
        }else if (id == R.id.tv_next_step){
            if (newMobileInput.getText().length()<11){
                ToastUtils.toastShow(this,getString(R.string.tel_error));
                return;
            }
            // No login check or token is used on this path; only the new number and the typed SMS
            // code are sent.
            UserApi userApi = new UserApi(new ModelCallback(null,this) {
                @Override
                public void onSuccess(IApiNetMode cb, int outcode) {
                    // Keys oldMobile and newMobile are what step 2 receives; the new number is
                    // read again at response time, so edits made while the request runs are what
                    // get passed on.
                    HashMap params = new HashMap<>();
                    params.put("oldMobile", oldMobile);
                    params.put("newMobile", newMobileInput.getText().toString());
                    startClass(R.string.ChangeMobileStep2Activity, params);
                }

                @Override
                public void onError(String errorNo, String errorMsg) {
                    super.onError(errorNo, errorMsg);
                    // Clearing the SMS code fires the watcher, which disables next step until a
                    // new code is entered.
                    smsCodeInput.setText(null);
                }
            });
            userApi.checkValidateCode(newMobileInput.getText().toString(), smsCodeInput.getText().toString());
        }else if (id == R.id.iv_verify){
            loadPicCode();
        }

    }

    /**
     * Reached only after the occupancy check; on success the SMS countdown starts and the send
     * button stays disabled until it finishes.
     */
    public void validatePicCode(String picCode){
        // Same device id that loadPicCode embeds in the image URL, pairing the typed code with the
        // image shown.
        String uuid = ScreenUtils.getDeviceId();
        //调用验证接口
        UserApi userApi = new UserApi(new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode cb, int outcode) {
                ToastUtils.toastShow(getActivity(),"验证码已发送至您 "+newMobileInput.getText().toString()+" 的手机号,请注意查收", R.drawable.tip_success_xhdip);
                smsCountDown.start();
                sendSmsButton.setEnabled(false);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                // Only when errorMsg equals "12011" is the picture code cleared and a new image
                // requested; other errors keep the current image and input.
                if ("12011".equals(errorMsg)) {
                    picCodeInput.setText(null);
                    loadPicCode();
                }
            }
        });
        userApi.validatePicCodeNotRegister(newMobileInput.getText().toString(),uuid,picCode);
    }

    private void loadPicCode() {
        String uuid = ScreenUtils.getDeviceId();
        // The current-millisecond timestamp makes each URL unique, so each call loads a fresh
        // image instead of a cached one.
        String url = "https://app.mall.example/" + "/api/sms/getPic.json?uuid=" + uuid + "&time=" + System.currentTimeMillis();
        HashMap<String,String> heads = new HashMap<>();
        heads.putAll(ScreenUtils.getHeadMap());
        // Header entries are appended unencoded as extra query parameters, in unspecified HashMap
        // order.
        for (String key:heads.keySet()){
            url += "&" + key + "=" + heads.get(key);
        }
        refreshCode(url);
    }

    public void refreshCode(String url){
        // Disabling the image while loading prevents overlapping reloads from taps; it is
        // re-enabled on a delivered bitmap, on stop, and on failure.
        GlideImageUtils.displayWithListener(url,picCodeImage,new BitmapImageViewTarget(picCodeImage) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                picCodeImage.setEnabled(true);
                picCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onStart() {
                super.onStart();
                picCodeImage.setEnabled(false);
            }

            @Override
            public void onStop() {
                super.onStop();
                picCodeImage.setEnabled(true);
            }
        }, new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // False hands the bitmap on to the target, whose setResource applies it.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                picCodeImage.setEnabled(true);
                // False lets the target's failure handling run too; the re-enable lets a tap
                // retry.
                return false;
            }
        });
    }

    @Override
    public void afterViews() {
        newMobileInput = (EditTextWithDel) findViewById(R.id.et_new_tel);
        picCodeInput = (EditTextWithDel) findViewById(R.id.et_pic_code);
        smsCodeInput = (EditTextWithDel) findViewById(R.id.et_sms_code);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
        picCodeImage = (ImageView) findViewById(R.id.iv_verify);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
        smsCountDown = new CountDownHelper(sendSmsButton);

        picCodeImage.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        newMobileInput.addTextChangedListener(inputWatcher);
        picCodeInput.addTextChangedListener(inputWatcher);
        smsCodeInput.addTextChangedListener(inputWatcher);

        valnoNiaTitle.init(getString(R.string.change_tel_num),true);
        // Without the "mobile" key oldMobile remains null.
        if (getUrlParam().containsKey("mobile")) {
            oldMobile = (String) getUrlParam().get("mobile");
        }
        loadPicCode();

        smsCountDown.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                sendSmsButton.setEnabled(true);
            }
        });
        // Created after the click listeners are attached, but it is shown only from server
        // callbacks that follow a click, so it exists by then.
        centerDialog = new CommonDialog(this, R.style.CenterDialog);
        centerDialog.setCancelable(false);
    }

    final class ChangeMobileInputWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = newMobileInput.getText().toString();
            String picCode = picCodeInput.getText().toString();
            String smsCode = smsCodeInput.getText().toString();
            // Next step is enabled only when all three fields are non-empty; clearing any one
            // field disables it.
            if (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(picCode)||TextUtils.isEmpty(smsCode)){
                nextStepView.setEnabled(false);
            }else {
                nextStepView.setEnabled(true);
            }
        }
    }
}
