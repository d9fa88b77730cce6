/*
 * Abstracts dialog and toast display so that callers can show messages and two-button prompts
 * without holding views. Because it extends ContextProvider, implementers must also supply a
 * Context.
 */
package com.melnotix.base.ui;

import android.view.View;

/**
 * <p>
 * UI操作：对话框与提示，
 * </p>
 */

public interface DialogView extends ContextProvider {

    void showDialog(String msg, boolean canC);

    void closeDialog();

    /**
     * Each button label pairs with its listener: leftText goes with leftCL and rightText with
     * rightCL.
     */
    void showCommonDialog(String text, String content, String leftText, String rightText, View.OnClickListener leftCL, View.OnClickListener rightCL);

    void closeCommonDialog();

    void toast(String msg, int status);
    /**
     * 友情提示
     */
    void toastInfo(String msg);
    /**
     * 错误提示
     */
    void toastError(String msg);
    /**
     * 警告提示
     */
    void toastWarning(String msg);

    /**
     * 成功提示
     */
    void toastSuccess(String msg);
}
