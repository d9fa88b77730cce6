/*
 * A plain Dialog subclass that adds nothing beyond its constructor.
 */
package com.valnonia.livestream;

import android.app.Dialog;
import android.content.Context;

/**
 * 直播弹窗
 */
public class LiveDialog extends Dialog {

    public LiveDialog(Context context) {
        super(context);
    }
}
