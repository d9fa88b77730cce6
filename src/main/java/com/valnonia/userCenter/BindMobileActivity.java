/*
 * Lets a logged-in user bind a mobile number using a picture captcha, an SMS code and a final bind
 * request. Tapping the send button first asks the server whether the number can be used with
 * checkSmsMobile, and only on a flag of 1 submits the picture code; success shows a sent toast and
 * starts the countdown that keeps the button disabled until its finish listener re-enables it. The
 * confirm view, enabled by the shared text watcher only when all three fields are non-empty, sends
 * the SMS code with bindSmsMobile. On success it posts a refresh event and opens the
 * account-safety screen two seconds later.
 */
package com.valnonia.userCenter;

import android.graphics.Bitmap;
import android.os.Handler;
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
import com.melnotix.base.bean.EventMsg;
import com.melnotix.base.bean.MobileOccupyResp;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.EditTextWithDel;
import com.valnonia.userCenter.verifycode.CountDownHelper;

import java.util.HashMap;

public class BindMobileActivity extends ValnoNiaActivity implements View.OnClickListener{
    EditTextWithDel mobileInput;
    EditTextWithDel picCodeInput;
    EditTextWithDel smsCodeInput;
    TextView confirmView;
    ImageView picCodeImage;
    Button sendSmsButton;
    /**
     * Countdown bound to sendSmsButton; started after a successful picture-code check, and its
     * finish listener set in afterViews re-enables the button.
     */
    CountDownHelper smsCountDown;
    /**
     * Single non-cancelable dialog reused whenever the server reports the number cannot be used.
     */
    CommonDialog centerDialog;
    /**
     * One watcher instance shared by all three inputs, so an edit in any field re-evaluates the
     * confirm state.
     */
    BindMobileInputWatcher inputWatcher = new BindMobileInputWatcher();

    @Override
    public int getViewId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_sms_code){
            // Counts characters only: any text of 11 or more characters passes, while 10
            // characters such as "1380013800" shows the tel_error toast and sends nothing.
            if (mobileInput.getText().length()<11){
                ToastUtils.toastShow(this,getString(R.string.tel_error));
                return;
            }
            UserApi userApi = new UserApi(new ModelCallback<MobileOccupyResp>(new MobileOccupyResp(),this) {

                @Override
                public void onSuccess(MobileOccupyResp cb, int outcode) {
                    // An isUseFlag of 1 continues to the picture-code check; any other value stops
                    // here and shows the tel_binded message.
                    if (cb.getIsUseFlag()==1){
                        // The picture code is read when the response arrives, not when the button
                        // was tapped.
                        validatePicCode(picCodeInput.getText().toString());
                    }else {
                        // Only the right-hand button gets a listener, and it just dismisses the
                        // dialog, so the user can edit the number and retry.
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
            userApi.checkSmsMobile(getToken(),mobileInput.getText().toString());
        }else if (id == R.id.tv_confirm){
            if (mobileInput.getText().length()<11){
                ToastUtils.toastShow(this,getString(R.string.tel_error));
                return;
            }
            // When not logged in, tapping confirm does nothing and shows no message.
            if (SettingsPreferences.isLogin(this)){
                String mobile = mobileInput.getText().toString();

                UserApi userApi = new UserApi(new ModelCallback(null,this) {
                    @Override
                    public void onSuccess(IApiNetMode cb, int outcode) {
                        ToastUtils.toastShow(getActivity(),"手机号绑定成功");
                        EventMsg msg = new EventMsg();
                        msg.setType("event_refresh_account_safety");
                        EventBusUtils.post(msg);
                        // Handler() attaches to the looper of the thread running this callback;
                        // the 2000 ms delay leaves the success toast visible before the
                        // account-safety screen opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startClass(R.string.AccountSafetyActivity,null);
                            }
                        },2000);
                    }

                    @Override
                    public void onError(String errorNo, String errorMsg) {
                        super.onError(errorNo, errorMsg);
                        // Clearing the SMS code triggers the watcher, which disables confirm until
                        // a new code is typed.
                        smsCodeInput.setText(null);
                    }
                });
                userApi.bindSmsMobile(mobile,mobile,getToken(),smsCodeInput.getText().toString());
            }

        }else if (id == R.id.iv_verify){
            loadPicCode();
        }

    }

    /**
     * Second stage of sending an SMS, reached only from the occupancy check above; the server call
     * carries the number, the device id and the typed picture code.
     */
    public void validatePicCode(String picCode){
        // Same device id that loadPicCode puts in the image URL, tying the typed code to the image
        // on screen.
        String uuid = ScreenUtils.getDeviceId();
        //调用验证接口
        UserApi userApi = new UserApi(new ModelCallback(null, this) {
            @Override
            public void onSuccess(IApiNetMode cb, int outcode) {
                ToastUtils.toastShow(getActivity(),"验证码已发送至您 "+mobileInput.getText().toString()+" 的手机号,请注意查收", R.drawable.tip_success_xhdip);
                // Starting the countdown and disabling the button together blocks repeat sends
                // until the finish listener runs.
                smsCountDown.start();
                sendSmsButton.setEnabled(false);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                // The comparison is made on errorMsg, not errorNo; only on that exact value is the
                // field cleared and a fresh image fetched, while other errors keep the current
                // image.
                if ("12011".equals(errorMsg)) {
                    picCodeInput.setText(null);
                    loadPicCode();
                }
            }
        });
        userApi.validatePicCodeNotRegister(mobileInput.getText().toString(),uuid,picCode);
    }

    private void loadPicCode() {
        String uuid = ScreenUtils.getDeviceId();
        // The millisecond timestamp makes every request URL different, so a new image is fetched
        // on each call rather than a cached one.
        String url = "https://app.mall.example/" + "/api/sms/getPic.json?uuid=" + uuid + "&time=" + System.currentTimeMillis();
        HashMap<String,String> heads = new HashMap<>();
        heads.putAll(ScreenUtils.getHeadMap());
        // Each header entry is appended unencoded as a query parameter in HashMap order, which is
        // unspecified; for example a map {a=1} yields "...&time=T&a=1".
        for (String key:heads.keySet()){
            url += "&" + key + "=" + heads.get(key);
        }
        refreshCode(url);
    }

    public void refreshCode(String url){
        // The image is disabled while a load runs, so taps on it cannot start overlapping loads,
        // and re-enabled when a bitmap arrives, the request stops, or loading fails.
        GlideImageUtils.displayWithListener(url,picCodeImage,new BitmapImageViewTarget(picCodeImage) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                picCodeImage.setEnabled(true);
                // FIT_XY stretches the bitmap to the view bounds whatever its aspect ratio.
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
                // Returning false lets Glide go on to deliver the bitmap to the target above.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                picCodeImage.setEnabled(true);
                // Returning false lets Glide also run the target's own failure handling;
                // re-enabling here lets the user tap to retry.
                return false;
            }
        });
    }

    @Override
    public void afterViews() {
        mobileInput = (EditTextWithDel) findViewById(R.id.et_tel);
        picCodeInput = (EditTextWithDel) findViewById(R.id.et_pic_code);
        smsCodeInput = (EditTextWithDel) findViewById(R.id.et_sms_code);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        picCodeImage = (ImageView) findViewById(R.id.iv_verify);
        sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
        // The helper receives the button, which it is given to drive during the countdown.
        smsCountDown = new CountDownHelper(sendSmsButton);

        picCodeImage.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        mobileInput.addTextChangedListener(inputWatcher);
        picCodeInput.addTextChangedListener(inputWatcher);
        smsCodeInput.addTextChangedListener(inputWatcher);

        valnoNiaTitle.init(getString(R.string.bind_tel_num),true);

        centerDialog = new CommonDialog(this, R.style.CenterDialog);
        // Not cancelable, so the dialog closes only through its button.
        centerDialog.setCancelable(false);

        // Loads the first captcha as soon as the views are wired.
        loadPicCode();

        smsCountDown.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                sendSmsButton.setEnabled(true);
            }
        });
    }

    final class BindMobileInputWatcher implements TextWatcher{

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mobileInput.getText().toString();
            String picCode = picCodeInput.getText().toString();
            String smsCode = smsCodeInput.getText().toString();
            // Confirm is enabled only when every field has text; for example a number and SMS code
            // with an empty picture code leaves it disabled.
            if (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(picCode)||TextUtils.isEmpty(smsCode)){
                confirmView.setEnabled(false);
            }else {
                confirmView.setEnabled(true);
            }
        }
    }
}
