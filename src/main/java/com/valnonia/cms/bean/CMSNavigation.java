/*
 * Holds a NavigationTab and reports, through isNavigationNotNull, whether it has a navigation list
 * that passes StringUtils2.ListNotNull.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.NavigationTab;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSNavigation  extends CMSBaseMode {
    NavigationTab data;

    public NavigationTab getData() {
        return data;
    }

    public void setData(NavigationTab data) {
        this.data = data;
    }

    public boolean isNavigationNotNull(){
        return data !=null&& StringUtils2.ListNotNull(data.getNavigationList());
    }

    /**
     * This empty override means the base loadData is never called for this block, whatever its
     * data holds.
     */
    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {


    }
}
