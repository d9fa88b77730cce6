/*
 * Sets the form template title and places a new TemplateListFragment in the fl_container view.
 */
package com.valnonia.live.activity;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.form.TemplateListFragment;

public class FormTemplateActivity extends ValnoNiaActivity {

    @Override
    public int getViewId() {
        return R.layout.activity_form_template;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init(getString(R.string.form_template), true);
        replace(R.id.fl_container, new TemplateListFragment());
    }
}
