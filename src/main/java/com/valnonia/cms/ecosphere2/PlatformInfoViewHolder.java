/*
 * Binds a platform introduction block. refreshUi gets an IntroduceMap from a CMSEcospherePlatForm
 * model through getIntroduceMap. It shows the platform name as plain text and the introduction
 * through an HTML-capable view. Each field is hidden with GONE when its text is empty, and both
 * texts are blanked at the start of every bind.
 */
package com.valnonia.cms.ecosphere2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.bean.ecosphere.EcosphereDataPlatForm;
import com.melnotix.base.bean.ecosphere.IntroduceMap;
import com.melnotix.component.widget.htmltextview.HtmlTextView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcospherePlatForm;

/**
 * 生态圈平台介绍
 */

public class PlatformInfoViewHolder extends CMSBaseViewHolder {
    private TextView platformNameView;
    private HtmlTextView introduceView;

    public PlatformInfoViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_eco_platform_info);
    }

    @Override
    public void afterView(View view) {
        platformNameView = (TextView) view.findViewById(R2.id.tv_platform_name);
        introduceView = (HtmlTextView) view.findViewById(R2.id.htv_desc);
    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        // Blanking first matters when the model is not a CMSEcospherePlatForm or has no data: both
        // views are left empty instead of showing the row bound before.
        platformNameView.setText("");
        introduceView.setText("");
        IntroduceMap introduceMap = getIntroduceMap(obj);
        if(introduceMap != null){
            if(!TextUtils.isEmpty(introduceMap.getPlatformName())){
                platformNameView.setVisibility(View.VISIBLE);
                platformNameView.setText(introduceMap.getPlatformName());
            }else {
                platformNameView.setVisibility(View.GONE);
            }

            String introduce = introduceMap.getIntroduce();
            if(!TextUtils.isEmpty(introduce)){
                introduceView.setVisibility(View.VISIBLE);
                // The introduction string goes through setHtml rather than setText, so markup
                // inside it is rendered.
                introduceView.setHtml(introduce);
            }else {
                introduceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks model to data to introduce map and returns null at the first missing step, or when obj
     * is another model type, null included.
     */
    public IntroduceMap getIntroduceMap(CMSBaseMode obj){
        if(obj instanceof CMSEcospherePlatForm){
            CMSEcospherePlatForm cmsEcospherePlatForm = (CMSEcospherePlatForm) obj;
            EcosphereDataPlatForm data = cmsEcospherePlatForm.getData();
            if(data != null){
                return data.getIntroduceMap();
            }
        }
        return null;
    }

}
