/*
 * Shows a form's details in FormDetailFragment. The title comes from the form_title URL parameter
 * when present and otherwise falls back to the default detail title.
 */
package com.valnonia.live.activity;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.form.FormDetailFragment;

import java.util.HashMap;

public class FormTemplateDetailsActivity extends ValnoNiaActivity {

    @Override
    public int getViewId() {
        return R.layout.activity_tempalte_detail;
    }

    @Override
    public void afterViews() {
        String title = getString(R.string.form_template_detail);
        HashMap<String, String> urlParam = getUrlParam();
        if (StringUtils2.MapNotNull(urlParam)) {
            if (urlParam.containsKey("form_title")) {
                title = urlParam.get("form_title");
            }
            // When form_id is present, the form_title parameter is copied into the saved-instance
            // bundle. Without form_id an error toast is shown, but the title is still set and the
            // fragment is still attached.
            if (urlParam.containsKey("form_id")) {
                getSaveInstance().putString("form_title", getUrlParam().get("form_title"));
            } else {
                toastError(getString(R.string.form_detail_error));
            }
        }
        valnoNiaTitle.init(title, true);
        replace(R.id.content, new FormDetailFragment());
    }


}
