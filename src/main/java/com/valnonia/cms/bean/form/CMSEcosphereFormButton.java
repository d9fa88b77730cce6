/*
 * Mutable button row; both fields have setters, so the creator fills them in after construction.
 */
package com.valnonia.cms.bean.form;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 表单的提交按钮行 ("LocalFormButton")：按钮文字与提交的表单 id (-1 表示没有表单)。
 */
public class CMSEcosphereFormButton extends CMSBaseMode {
    private String buttonText;
    /**
     * Starts at -1, so a button never given a form id reads as having no form.
     */
    private long cmsFormId = -1;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getCmsFormId() {
        return cmsFormId;
    }

    public void setCmsFormId(long cmsFormId) {
        this.cmsFormId = cmsFormId;
    }
}
