/*
 * Shows the assistant list in fl_container under a titled bar. The bar's green Add button starts
 * the screen named by the NewAssistantActivity string resource, with no extras.
 */
package com.valnonia.live.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.company.AssistantListFragment;

public class AssistantManagementActivity extends ValnoNiaActivity {


    @Override
    public void afterViews() {
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this,R.color.green_2eb6aa));
        valnoNiaTitle.init(getString(R.string.assistant_manager), true,getString(R.string.tv_add), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startClass(getString(R.string.NewAssistantActivity),null);
            }
        });
        // Places a new AssistantListFragment each time afterViews runs.
        replace(R.id.fl_container,new AssistantListFragment());
    }

    @Override
    public int getViewId() {
        return R.layout.activity_assistant_management;
    }
}
