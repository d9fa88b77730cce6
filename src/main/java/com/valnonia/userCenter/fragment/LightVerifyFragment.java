/*
 * Runs the light risk check before login: the picture code for this device is shown, and the typed
 * code is sent with the stored account and password in a fresh login. afterViews reads the values
 * that args wrote into the arguments, fills the masked account line, wires the reload and confirm
 * clicks and loads the first picture. verify posts the login, and a success goes through loggedIn
 * to VerifiedLogin.save and then closes the activity. MidVerifyFragment extends this class and
 * reuses its fields, showTip, loadPicCode and loggedIn, which is why they are package-visible
 * rather than private.
 */
package com.valnonia.userCenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.UserEntity;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.valnonia.userCenter.R;

import java.util.Map;

/**
 * 轻度风险的安全验证：输入本设备的图片验证码，连同账号密码再登录一次。
 */
public class LightVerifyFragment extends BaseFragment {

    static final String KEY_MOBILE = "uc_mo";
    static final String KEY_PASSWORD = "password";

    String mobile;
    String password;
    EditText picCodeInput;
    ImageView picCodeImage;
    TextView tipView;

    public static LightVerifyFragment newInstance(String mobile, String password) {
        LightVerifyFragment fragment = new LightVerifyFragment();
        fragment.setArguments(args(mobile, password));
        return fragment;
    }

    /**
     * Package-visible so that MidVerifyFragment.newInstance builds the same bundle; afterViews
     * reads both keys back, so a fragment made without these arguments would fail there on a null
     * getArguments().
     */
    static Bundle args(String mobile, String password) {
        Bundle args = new Bundle();
        args.putString(KEY_MOBILE, mobile);
        args.putString(KEY_PASSWORD, password);
        return args;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_light_verify;
    }

    @Override
    public void afterViews() {
        mobile = getArguments().getString(KEY_MOBILE);
        password = getArguments().getString(KEY_PASSWORD);
        ((TextView) findViewById(R.id.tv_verify_mobile)).setText(
                getString(R.string.safe_verify_account, StringUtils2.hideMobileNum(mobile)));
        picCodeInput = (EditText) findViewById(R.id.et_pic_code);
        picCodeImage = (ImageView) findViewById(R.id.iv_verify);
        tipView = (TextView) findViewById(R.id.tv_show_tip);
        // Tapping the picture requests a new one; loadPicCode also empties the input, because the
        // typed code belonged to the old picture.
        picCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPicCode(picCodeImage);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                verify();
            }
        });
        loadPicCode(picCodeImage);
    }

    void verify() {
        // Only a non-blank trimmed code is sent; an empty one shows the tip and makes no request.
        String picCode = picCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(picCode)) {
            showTip(getString(R.string.pic_code_empty));
            return;
        }
        // Hides any earlier tip before the request, so an old message does not stay beside the new
        // attempt.
        tipView.setVisibility(View.INVISIBLE);
        // The last login argument is null here; MidVerifyFragment passes its SMS code in that
        // place and otherwise makes the same call.
        new UserApi(new ModelCallback<UserEntity>(new UserEntity(), this) {
            @Override
            public void onSuccess(UserEntity user, int id) {
                loggedIn(user);
            }

            @Override
            public void onError(String msg, String code) {
                showTip(msg);
                // 图片验证码错误时换一张
                if ("12011".equals(code)) {
                    loadPicCode(picCodeImage);
                }
            }
        }).login(mobile, password, ScreenUtils.getDeviceId(), picCode, null);
    }

    /**
     * 验证通过：保存登录状态，提示并关闭验证页
     */
    void loggedIn(UserEntity user) {
        // A null user, or a fragment no longer attached to an activity, skips saving and closing,
        // so an answer that arrives after the user has left the screen does nothing.
        if (user != null && getActivity() != null) {
            VerifiedLogin.save(getActivity(), mobile, user);
            // The toast uses the application context so that it is not tied to the activity
            // finished just below.
            ToastUtils.toastShow(getActivity().getApplicationContext(), getString(R.string.login_success),
                    R.drawable.tip_success_xhdip);
            getActivity().finish();
        }
    }

    void showTip(String msg) {
        tipView.setText(msg);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * 载入本设备的新图片验证码（uuid 为设备号，time 让每次都重新取图），输入框清空
     */
    void loadPicCode(ImageView imageView) {
        // Cleared first because each new picture replaces the code the user may have typed for the
        // previous one.
        picCodeInput.setText("");
        String url = "https://app.mall.example//api/sms/getPic.json?uuid=" + ScreenUtils.getDeviceId() + "&time=" + System.currentTimeMillis();
        // Every entry of ScreenUtils.getHeadMap() is appended as a key=value query parameter after
        // uuid and time.
        for (Map.Entry<String, String> head : ScreenUtils.getHeadMap().entrySet()) {
            url += "&" + head.getKey() + "=" + head.getValue();
        }
        GlideImageUtils.displayImage(url, imageView, false);
    }
}
