/*
 * The account safety screen. afterViews wires the rows and loads the mobile from the server.
 * Tapping the mobile row picks bind or change from whether that load left a mobile. The refresh
 * event runs the same load again, so the row and the bind-or-change choice follow the latest
 * server value.
 */
package com.valnonia.userCenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnotix.base.api.misc.UserApi;
import com.melnotix.base.bean.AccountSafeResp;
import com.melnotix.base.bean.EventMsg;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.StringUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account safety page: the account's masked mobile, and the rows that bind it (no mobile yet)
 * or change it, change the login password and list the trusted devices. A bind or change of the
 * mobile reports "event_refresh_account_safety" and comes back here, which reloads the mobile.
 */
public class AccountSafetyActivity extends ValnoNiaActivity implements View.OnClickListener {
    /**
     * Shows the masked mobile, or the unbound text when there is none.
     */
    private TextView mobileText;
    /**
     * The last mobile from the server. It stays null until the first load returns, and until then
     * a tap on the mobile row opens binding.
     */
    private String mobile;

    @Override
    public int getViewId() {
        return R.layout.activity_account_safety;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init(getString(R.string.account_safety_title), true);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        findViewById(R.id.ll_mobile).setOnClickListener(this);
        findViewById(R.id.tv_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_trusted_device).setOnClickListener(this);
        // Loads last, after the row views exist, because the response writes into mobileText.
        loadSafety();
    }

    private void loadSafety() {
        // An empty AccountSafeResp is passed to ModelCallback together with this activity; the
        // response comes back through onSuccess.
        new UserApi(new ModelCallback<AccountSafeResp>(new AccountSafeResp(), this) {
            @Override
            public void onSuccess(AccountSafeResp safety, int id) {
                // Kept, not only shown, because onClick uses it to choose between binding and
                // changing and hands it to step 1.
                mobile = safety.getSmsMobile();
                // An empty or null mobile shows the unbound text; otherwise
                // StringUtils.subStringReplace masks the digits between 3 and 7 with four
                // asterisks.
                mobileText.setText(TextUtils.isEmpty(mobile) ? getString(R.string.account_safety_unbound)
                        : StringUtils.subStringReplace(mobile, 3, 7, "****"));
            }
        }).getAccountSafetyData(getToken());
    }

    /**
     * Runs on the main thread, so loadSafety and its later view update start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Other event types on the bus are ignored; only this type reloads the mobile.
        if ("event_refresh_account_safety".equals(msg.getType())) {
            loadSafety();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_mobile) {
            // No mobile yet means the account has none to change, so the row opens binding
            // instead.
            if (TextUtils.isEmpty(mobile)) {
                startClass(BindMobileActivity.class.getName(), null);
            } else {
                // step 1 hands the number being changed on to step 2, which proves it
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                startClass(ChangeMobileStep1Activity.class.getName(), params);
            }
        } else if (id == R.id.tv_change_pwd) {
            startClass(SafeChangePwdActivity.class.getName(), null);
        } else if (id == R.id.tv_trusted_device) {
            startClass(TrustedDeviceActivity.class.getName(), null);
        }
    }
}
