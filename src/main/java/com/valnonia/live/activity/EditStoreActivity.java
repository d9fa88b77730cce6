/*
 * Hosts EditStoreFragment and picks the title from the Status and Type URL parameters. Status "1"
 * shows the store edit title; otherwise Type "1", "2" or "3" selects one of three type titles.
 */
package com.valnonia.live.activity;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.company.EditStoreFragment;

import java.util.HashMap;

public class EditStoreActivity extends ValnoNiaActivity {

    private String type;
    /**
     * Defaults to "0" when no Status parameter is passed, which sends the title choice to the
     * type-based branch.
     */
    private String status = "0";

    private EditStoreFragment storeFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_edit_store;
    }

    @Override
    public void afterViews() {
        HashMap<String, String> urlParam = getUrlParam();
        if (urlParam.containsKey("Type")) {
            type = urlParam.get("Type");
        }
        if (urlParam.containsKey("Status")) {
            status = urlParam.get("Status");
        }

        if (status.equals("1")) {
            valnoNiaTitle.setTitle(getString(R.string.store_edit));
        } else {
            if (StringUtils2.StringNotNull(type)) {
                // Any Type other than "1", "2" or "3" leaves the title unchanged.
                switch (type) {
                    case "1":
                        valnoNiaTitle.setTitle(getString(R.string.live_per_type1));
                        break;
                    case "2":
                        valnoNiaTitle.setTitle(getString(R.string.live_per_type2));
                        break;
                    case "3":
                        valnoNiaTitle.setTitle(getString(R.string.live_per_type3));
                        break;
                }
            }
        }
        // The fragment is created once per activity instance and reused on later calls.
        if (storeFragment == null) {
            storeFragment = new EditStoreFragment();
        }
        replace(R.id.content, storeFragment);
    }
}
