/*
 * Chooses which live-streaming certification options to offer, based on the "auth_status" value
 * stored in SettingsPreferences. refreshPermissionView maps that value to which seller rows and
 * tip views are visible, and to nextStatus. It runs on creation and on every onRestart, so the
 * stored value is read again whenever the user comes back to this screen. onClick then uses
 * nextStatus to send a row tap either to the permission type screen or straight to the store
 * editor, passing the row's Type.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.widget.TextView;

import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;

import java.util.HashMap;

/**
 * 开启直播权限控制界面
 */
public class OpenLivePermissionActivity extends ValnoNiaActivity implements View.OnClickListener {


    private View tip1View;
    private View tip2View;
    private View tip3View;
    private View tip4View;
    private View xiaoweiLayout;
    private View vendorLayout;
    private View companyLayout;
    private View serviceLayout;
    private TextView phoneText;
    /**
     * Routing code derived from auth_status: "1" means not certified, "-2" means basic permission
     * only with no row shown, "-1" means review in progress and "0" means already approved. It
     * starts at "1" and keeps its last value if the stored status matches no case.
     */
    private String nextStatus = "1";

    @Override
    public void afterViews() {
        tip1View = findViewById(R.id.rl_tip1);
        tip2View = findViewById(R.id.rl_tip2);
        tip3View = findViewById(R.id.rl_tip3);
        tip4View = findViewById(R.id.rl_tip4);
        xiaoweiLayout = findViewById(R.id.ll_xiaowei);
        vendorLayout = findViewById(R.id.ll_vendor);
        companyLayout = findViewById(R.id.ll_company);
        serviceLayout = findViewById(R.id.ll_service);
        phoneText = findViewById(R.id.tv_phone);

        // serviceLayout gets no listener, so only the three seller rows react to taps.
        xiaoweiLayout.setOnClickListener(this);
        vendorLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        valnoNiaTitle.setTitle(getString(R.string.live_sgs_apply));
        refreshPermissionView();
    }

    /**
     * Re-applies the stored status when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshPermissionView();
    }

    private void refreshPermissionView() {

        // The service phone text is refreshed from preferences on every call as well.
        phoneText.setText(SettingsPreferences.getSystemInfoPhone(getContext()));
        //auth_status 认证状态 0是未认证,1是已认证并审核成功(视频直播基本权限),2是小微认证视频直播中,3是个体户认证视频直播中,4是营业执照认证视频直播中，5 小微认证视频直播通过，6 个体户认证视频直播通过，7 营业执照认证视频直播通过
        //获取视频直播的状态
        switch (SettingsPreferences.getStringValue(OpenLivePermissionActivity.this, "auth_status")) {
            case "0":
                //未认证的状态，显示所有
                nextStatus = "1";
                xiaoweiLayout.setVisibility(View.VISIBLE);
                vendorLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.VISIBLE);
                tip1View.setVisibility(View.VISIBLE);
                tip2View.setVisibility(View.GONE);
                tip3View.setVisibility(View.GONE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "1":
                //不显示小微、个体户、企业店，显示暂未开放服务
                nextStatus = "-2";
                xiaoweiLayout.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.GONE);
                tip3View.setVisibility(View.GONE);
                tip4View.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                //小微认证中，显示小微，不显示个体户、企业店
                nextStatus = "-1";
                xiaoweiLayout.setVisibility(View.VISIBLE);
                vendorLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.VISIBLE);
                tip3View.setVisibility(View.GONE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "3":
                //个体户认证中，显示个体户，不显示小微、企业店
                nextStatus = "-1";
                xiaoweiLayout.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.GONE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.VISIBLE);
                tip3View.setVisibility(View.GONE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "4":
                //企业店认证中，显示企业店，不显示个体户、小微
                nextStatus = "-1";
                xiaoweiLayout.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.VISIBLE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.VISIBLE);
                tip3View.setVisibility(View.GONE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "5":
                //小微认证通过，只显示小微
                nextStatus = "0";
                xiaoweiLayout.setVisibility(View.VISIBLE);
                vendorLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.GONE);
                tip3View.setVisibility(View.VISIBLE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "6":
                //个体户认证通过，显示个体户、企业店
                nextStatus = "0";
                xiaoweiLayout.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.VISIBLE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.GONE);
                tip3View.setVisibility(View.VISIBLE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
            case "7":
                //企业店认证通过，显示小微、个体户、企业店
                nextStatus = "0";
                xiaoweiLayout.setVisibility(View.VISIBLE);
                vendorLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.VISIBLE);
                tip1View.setVisibility(View.GONE);
                tip2View.setVisibility(View.GONE);
                tip3View.setVisibility(View.VISIBLE);
                tip4View.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xiaowei:
                //小微
                if (nextStatus.equals("1") || nextStatus.equals("0")) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "1");
                    hashMap.put("IsNext", nextStatus);
                    startClass(R.string.OpenLivePermissionTypeActivity, hashMap);
                } else if (nextStatus.equals("-1")) {
                    //直接进入编辑店铺页面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "1");
                    hashMap.put("Status", "0");
                    startClass(R.string.EditStoreActivity, hashMap);
                }
                break;

            case R.id.ll_vendor:
                //个体户
                if (nextStatus.equals("1") || nextStatus.equals("0")) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "2");
                    hashMap.put("IsNext", nextStatus);
                    startClass(R.string.OpenLivePermissionTypeActivity, hashMap);
                } else if (nextStatus.equals("-1")) {
                    //直接进入编辑店铺页面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "2");
                    hashMap.put("Status", "0");
                    startClass(R.string.EditStoreActivity, hashMap);
                }

                break;
            case R.id.ll_company:
                //企业店
                if (nextStatus.equals("1") || nextStatus.equals("0")) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "3");
                    hashMap.put("IsNext", nextStatus);
                    startClass(R.string.OpenLivePermissionTypeActivity, hashMap);
                } else if (nextStatus.equals("-1")) {
                    //直接进入编辑店铺页面
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Type", "3");
                    hashMap.put("Status", "0");
                    startClass(R.string.EditStoreActivity, hashMap);
                }
                break;
        }
    }


    @Override
    public int getViewId() {
        return R.layout.activity_live_permission;
    }
}
