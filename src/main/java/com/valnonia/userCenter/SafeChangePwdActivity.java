/*
 * Lets a logged-in user change the login password. afterViews binds the old, new and confirm
 * fields, the confirm button and a masked phone label. onClick checks the input in a fixed order,
 * then calls UserApi.updatePassword with the session token. On success updatePwd clears the stored
 * login, opens the login screen and finishes this activity; on error the server message is shown
 * as a toast.
 */
package com.valnonia.userCenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.widget.EditTextWithDel;

public class SafeChangePwdActivity extends ValnoNiaActivity implements View.OnClickListener {
    private TextView okBtn;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private TextView phoneText;

    @Override
    public int getViewId() {
        return R.layout.activity_change_login_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_btn) {
            // Stays false unless every check below passes; the first failing check shows its toast
            // and skips the rest, so one tap gives at most one message.
            boolean isInputCheckValid = false;
            String oldPwd = oldPwdEdit.getText().toString();
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.toast_input_old_psd), R.drawable.tip_info_xhdip);
            } else {
                // The old password is checked for length as well as presence: "12345" (5 chars) is
                // rejected, "123456" passes; the same length message is reused for the new
                // password.
                if (oldPwd.length() < 6) {
                    ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.setting_password_lenght_error), R.drawable.tip_info_xhdip);
                } else {
                    String pwd = newPwdEdit.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.toast_input_new_psd), R.drawable.tip_info_xhdip);
                    } else {
                        if (pwd.length() < 6) {
                            ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.setting_password_lenght_error), R.drawable.tip_info_xhdip);
                        } else {
                            String pwa = confirmPwdEdit.getText().toString();
                            if (TextUtils.isEmpty(pwa)) {
                                ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.toast_sure_new_psd), R.drawable.tip_info_xhdip);
                            } else {
                                // Only the new password and its confirmation are compared, with
                                // exact equality, so "abc123" and "abc123 " differ.
                                if (!pwd.equals(pwa)) {
                                    ToastUtils.toastShow(SafeChangePwdActivity.this, getString(R.string.toast_new_psd_wrong), R.drawable.tip_info_xhdip);
                                } else {
                                    isInputCheckValid = true;
                                }
                            }
                        }
                    }
                }
            }
            if (isInputCheckValid) {
                // Both values are read from the fields again; nothing runs between the checks and
                // this read, so they are the values just checked.
                final String oldPassword = oldPwdEdit.getText().toString();
                final String newPassword = newPwdEdit.getText().toString();
                // The response body is not used: any success goes straight to updatePwd, and any
                // error toasts the server text with the wrong-tip icon while the fields are kept
                // for a retry.
                new UserApi(new ModelCallback<CommonMode<String>>(new CommonMode<String>(), this) {
                    @Override
                    public final void onSuccess(CommonMode<String> responseObj, int id2) {
                        updatePwd();
                    }

                    @Override
                    public final void onError(String error, String id2) {
                        ToastUtils.toastShow(SafeChangePwdActivity.this.getContext(), error, R.drawable.tip_wrong_xhdip);
                    }
                }).updatePassword(getToken(), oldPassword, newPassword);

            }
        }
    }


    /**
     * The toast uses the application context, which stays valid after finish(). Stored login data
     * is cleared before the login screen opens, and this activity finishes last, so Back does not
     * return here.
     */
    public void updatePwd() {
        ToastUtils.toastShow(getApplicationContext(), getResources().getString(R.string.modify_pswd_sucess), R.drawable.tip_info_xhdip);
        SettingsPreferences.exitLogin(SafeChangePwdActivity.this);
        startClass(getString(R.string.UserLoginActivity), null);
        SafeChangePwdActivity.this.finish();
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init("修改登录密码", true);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        // The fields are typed as EditText, but each view is cast to EditTextWithDel, so the
        // layout must declare that widget for these ids.
        oldPwdEdit = (EditTextWithDel) findViewById(R.id.ed_pwd);
        newPwdEdit = (EditTextWithDel) findViewById(R.id.ed_newpwd);
        confirmPwdEdit = (EditTextWithDel) findViewById(R.id.ed_newpwd_confirm);
        okBtn = (TextView) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        // The stored mobile number goes through StringUtils.subStringReplace with positions 3 and
        // 7 and the mask "****" before it is shown.
        String phone = StringUtils.subStringReplace(SettingsPreferences.getUserMobile(SafeChangePwdActivity.this), 3, 7, "****");
        phoneText.setText(phone);
    }


}
