/*
 * One form tab. Its id and name are read-only, while select has a setter so the current tab can be
 * changed on the same object.
 */
package com.valnonia.cms.bean.form;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 表单头部的一个标签：表单 id、名称、是否为当前表单。
 */
public class CMSFormDataHead extends CMSBaseMode {
    private long formId;
    private String formName;
    private boolean select;

    public long getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
