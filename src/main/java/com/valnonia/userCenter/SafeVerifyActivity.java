/*
 * Shows the security verification step. afterViews reads risk_type, uc_mo and password from the
 * page's URL parameters. It then places either LightVerifyFragment or MidVerifyFragment into
 * fl_content, passing the mobile and password on. The close icon in the title goes to the main
 * activity instead of back.
 */
package com.valnonia.userCenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melnotix.base.enums.RiskVerifyTypeEnum;
import com.melnotix.base.utils.CollectionUtils;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.userCenter.fragment.LightVerifyFragment;
import com.valnonia.userCenter.fragment.MidVerifyFragment;

import java.util.HashMap;

public class SafeVerifyActivity extends ValnoNiaActivity {
    private String riskType;
    private String mobile;
    private String password;

    @Override
    public int getViewId() {
        return R.layout.activity_safe_verify;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init("安全验证", true, R.drawable.actionbar_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity(0);
            }
        });
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.hidLine(true);
        HashMap<String, String> paramsMap = getUrlParam();
        // A missing key leaves its field null. A null riskType fails the comparison below, so the
        // mid-level fragment is used.
        if (CollectionUtils.MapNotNull(paramsMap)) {
            if (paramsMap.containsKey("risk_type")) {
                riskType = paramsMap.get("risk_type");
            }
            if (paramsMap.containsKey("uc_mo")) {
                mobile = paramsMap.get("uc_mo");
            }
            if (paramsMap.containsKey("password")) {
                password = paramsMap.get("password");
            }
        }
        // 按风险类型选择验证页面
        if (TextUtils.equals(String.valueOf(RiskVerifyTypeEnum.RISK_LIGHT.getType()), riskType)) {
            Fragment lightVerifyFragment = LightVerifyFragment.newInstance(mobile, password);
            replace(R.id.fl_content, lightVerifyFragment);
        } else {
            // Any risk_type other than the string form of RISK_LIGHT's type ends here, including
            // an absent one.
            Fragment highRiskFragment = MidVerifyFragment.newInstance(mobile, password);
            replace(R.id.fl_content, highRiskFragment);
        }
    }
}
