/*
 * Binds a service-provider title block. refreshUi takes the ServiceMap from a
 * CMSEcosphereServiceInfo model via getServiceMap and shows its title and subheading. Each
 * TextView is hidden with GONE when its text is empty.
 */
package com.valnonia.cms.ecosphere2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.bean.ecosphere.EcosphereDataServiceInfo;
import com.melnotix.base.bean.ecosphere.ServiceMap;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CMSEcosphereServiceInfo;

/**
 * 服务商信息展示标题
 */

public class TitleInfoViewHolder extends CMSBaseViewHolder {
    private TextView mainTitleView;
    private TextView subTitleView;
    public TitleInfoViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_eco_title_info);
    }

    @Override
    public void afterView(View view) {
        mainTitleView = (TextView) view.findViewById(R2.id.tv_main_title);
        subTitleView = (TextView) view.findViewById(R2.id.tv_sub_title);
    }

    @Override
    public void refreshUi(CMSBaseMode obj, int position) {
        // Texts are blanked before the lookup, so a model that doesn't match or has no data leaves
        // nothing from the previous bind.
        mainTitleView.setText("");
        subTitleView.setText("");
        ServiceMap serviceMap = getServiceMap(obj);
        if(serviceMap != null){
            // Title and subheading are handled independently, so either one can be hidden while
            // the other stays visible.
            if(!TextUtils.isEmpty(serviceMap.getTitle())){
                mainTitleView.setText(serviceMap.getTitle());
                mainTitleView.setVisibility(View.VISIBLE);
            }else {
                mainTitleView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(serviceMap.getSubHeading())){
                subTitleView.setText(serviceMap.getSubHeading());
                subTitleView.setVisibility(View.VISIBLE);
            }else {
                subTitleView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns null when obj is not a CMSEcosphereServiceInfo (null included) or carries no data.
     * Otherwise it returns whatever the data's getServiceMap returns.
     */
    public ServiceMap getServiceMap(CMSBaseMode obj){
        if(obj instanceof CMSEcosphereServiceInfo){
            CMSEcosphereServiceInfo cmsEcosphereServiceInfo = (CMSEcosphereServiceInfo) obj;
            EcosphereDataServiceInfo data = cmsEcosphereServiceInfo.getData();
            if(data != null){
                return data.getServiceMap();
            }
        }
        return null;
    }
}
