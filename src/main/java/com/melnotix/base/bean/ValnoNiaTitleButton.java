/*
 * Bundles an image resource id, a label and a click listener into one object; the public fields
 * can be read or reassigned directly.
 */
package com.melnotix.base.bean;

import android.view.View;

public class ValnoNiaTitleButton {
    public int imgId;
    public String text;
    public View.OnClickListener onClickListener;

    public ValnoNiaTitleButton(int imgId, String text, View.OnClickListener onClickListener) {
        this.imgId = imgId;
        this.text = text;
        this.onClickListener = onClickListener;
    }
}
