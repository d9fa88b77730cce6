/*
 * Listener for address picks that adds a level-carrying select to the single-item form inherited
 * from onItemSelect.
 */
package com.valnonia.cms.widgets.address;

import com.melnotix.base.bean.address.BusinessAddressInfoBean;

public interface onAddressSelect extends onItemSelect<BusinessAddressInfoBean> {
    void select(BusinessAddressInfoBean beansBean);

    /**
     * 列表项选中
     * <br>
     * level （1,2,3） 省市区
     */
    void select(BusinessAddressInfoBean beansBean, int level);


}
