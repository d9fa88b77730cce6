/*
 * Shows the step of the live-permission application that matches the page's "Type" URL parameter
 * and routes the bottom button and the title-bar back action to that step's upload fragment.
 * afterViews reads the parameters, picks and shows a fragment under R.id.content, sets the title,
 * then labels the button and sets the fragment's next flag from "IsNext". Clicking the button
 * hands submission to the fragment, and going back asks whether to save first. With a missing or
 * unknown type, no fragment is shown and neither action does anything.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.widget.TextView;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.widget.title.CustomActionBar;
import com.valnonia.live.R;
import com.valnonia.live.company.CompanyAuthFragment;
import com.valnonia.live.company.ImageUploadFragment;
import com.valnonia.live.company.VendorAuthFragment;

import java.util.HashMap;

/**
 * 开通直播权限区分的页面
 */
public class OpenLivePermissionTypeActivity extends ValnoNiaActivity implements View.OnClickListener{
    private String permissionType;
    private ImageUploadFragment type1Fragment;
    private ImageUploadFragment type2Fragment;
    /**
     * Set only in afterViews; the button and back handlers rely on it being non-null.
     */
    private ImageUploadFragment currentFragment;
    private TextView nextButton;
    /**
     * Defaults to "1" so that a URL without "IsNext" gives the next-step mode.
     */
    private String isNextStep="1";

    @Override
    public void afterViews() {
        HashMap<String, String> params = getUrlParam();
        if (params.containsKey("Type")) {
            permissionType = params.get("Type");
        }
        if (params.containsKey("IsNext")) {
            isNextStep = params.get("IsNext");
        }
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // The switch runs only when a Type value is present.
        if(StringUtils2.StringNotNull(permissionType)){
            switch (permissionType){
                case "1":
                    valnoNiaTitle.setTitle(getString(R.string.live_per_type1));
                    if(type1Fragment == null){
                        type1Fragment = new VendorAuthFragment();
                    }
                    currentFragment = type1Fragment;
                    replace(R.id.content, type1Fragment);
                    break;
                case "2":
                    valnoNiaTitle.setTitle(getString(R.string.live_per_type2));
                    if(type2Fragment == null){
                        type2Fragment = new CompanyAuthFragment();
                    }
                    currentFragment = type2Fragment;
                    replace(R.id.content, type2Fragment);
                    break;
                // Types "2" and "3" share one CompanyAuthFragment instance and differ only in
                // their title.
                case "3":
                    valnoNiaTitle.setTitle(getString(R.string.live_per_type3));
                    if(type2Fragment == null){
                        type2Fragment = new CompanyAuthFragment();
                    }
                    currentFragment = type2Fragment;
                    replace(R.id.content, type2Fragment);
                    break;
                default:
                    break;
            }

        }

        // Without a fragment the button keeps the text from the layout.
        if(currentFragment != null){
            // For example, IsNext=0 labels the button as submit-for-review and calls
            // setNext(false).
            if(isNextStep.equals("1")){ //可以进行下一步
                nextButton.setText(R.string.next);
                currentFragment.setNext(true);
            } else { //提交审核
                nextButton.setText(R.string.submit_check);
                currentFragment.setNext(false);
            }
        }

        valnoNiaTitle.setOnBackLisenter(new CustomActionBar.OnBackLisenter() {
            @Override
            public void back() {
                if(currentFragment != null){
                    // The first listener finishes without saving; the second saves and then
                    // finishes.
                    showCommonDialog("", "是否保存已填写的资料？", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            closeCommonDialog();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // saveData runs before finish so the fragment is still attached while
                            // it saves.
                            currentFragment.saveData();
                            closeCommonDialog();
                            finish();
                        }
                    });

                }
            }
        });
    }

    @Override
    public int getViewId() {
        // This layout must supply the tv_next and content ids used above.
        return R.layout.activity_live_permission_type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                if(currentFragment != null){
                    // The fragment checks and sends its own data; the activity does not close
                    // here.
                    currentFragment.submitData();
                }
                break;
            default:
                break;
        }
    }
}
