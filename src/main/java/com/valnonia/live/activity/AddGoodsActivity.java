/*
 * Hosts the goods editing screen. It reads the page's URL parameters and titles the screen for
 * editing when a productId is present, or for adding otherwise. It then places an AddGoodFragment
 * into the content container.
 */
package com.valnonia.live.activity;

import android.text.TextUtils;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.company.AddGoodFragment;

import java.util.HashMap;

public class AddGoodsActivity extends ValnoNiaActivity {

    private AddGoodFragment contentFragment;
    private String productId;

    @Override
    public void afterViews() {
        HashMap<String,String> map= getUrlParam();
        if (map.containsKey("productId")){
            productId = map.get("productId");
        }
        if (!TextUtils.isEmpty(productId)){
            valnoNiaTitle.init(getString(R.string.edit_good), true);
        }else{
            valnoNiaTitle.init(getString(R.string.add_good), true);
        }

        // Reuses the fragment when afterViews runs again, so a repeat call replaces in the same
        // instance.
        if (contentFragment == null) {
            contentFragment = new AddGoodFragment();
        }
        replace(R.id.content, contentFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeCommonDialog();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_add_good;
    }
}
