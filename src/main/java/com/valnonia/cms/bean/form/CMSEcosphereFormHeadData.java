/*
 * Form tab header row: setting the tab list also stamps each tab with this row's id.
 */
package com.valnonia.cms.bean.form;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 表单头部行 ("LocalFormHead")：可切换的表单标签。
 */
public class CMSEcosphereFormHeadData extends CMSBaseMode {
    private ArrayList<CMSFormDataHead> formArr;

    public ArrayList<CMSFormDataHead> getFormArr() {
        return formArr;
    }

    /**
     * 每个标签带上本模块 id：切换标签时 CMSPresenter 用它找到要替换的表单模块。
     * 调用前须已 setId。
     */
    public void setFormArr(ArrayList<CMSFormDataHead> formArr) {
        this.formArr = formArr;
        // A null list is stored as is, and null tabs are skipped.
        if (formArr != null) {
            for (CMSFormDataHead head : formArr) {
                if (head != null) {
                    head.setId(getId());
                }
            }
        }
    }
}
