/*
 * Plain holder for a CmsMemberInfo in the customerMap field. It keeps the base loadData unchanged.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.home.CmsMemberInfo;
import com.valnonia.cms.base.CMSBaseMode;

public class CmsMemberBean extends CMSBaseMode {
    private CmsMemberInfo customerMap;

    public CmsMemberInfo getCustomerMap() {
        return customerMap;
    }

    public void setCustomerMap(CmsMemberInfo customerMap) {
        this.customerMap = customerMap;
    }
}
