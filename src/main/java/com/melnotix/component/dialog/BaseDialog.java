/*
 * Base for dialogs built around a BaseView controller. The themed constructors build the subclass
 * layout through initView, then size and place the window in init, using the overridable
 * getGravity and getWindowManagerWidth (centered and wrap-content by default).
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.melnotix.base.ui.BaseView;
import com.melnotix.component.R;

public abstract class BaseDialog extends Dialog {

    protected static int defaultStyle = R.style.BottomDialog;

    BaseView ctrl;

    public BaseView getCtrl() {
        return ctrl;
    }

    public BaseDialog(BaseView ctrl) {
        this(ctrl, defaultStyle);
        this.ctrl = ctrl;
    }

    public BaseDialog(BaseView ctrl,int themeResId) {
        super(ctrl.getContext(), themeResId);
        this.ctrl = ctrl;
        // initView runs inside this constructor, before any subclass constructor body or field
        // initializer, so subclass fields assigned there must not carry initializers.
        initView();
        init();
    }

    protected BaseDialog(BaseView ctrl, boolean cancelable,
            OnCancelListener cancelListener) {
        // This path skips initView and init, so layout and window setup are left to the caller.
        super(ctrl.getContext(), cancelable, cancelListener);
        this.ctrl = ctrl;
    }



    protected void init() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = getWindowManagerWidth();
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity=getGravity();
        dialogWindow.setAttributes(params);
    }

    public View setView(int layoutResId){
        // Inflating with a root attaches the layout to the decor view and returns that decor view,
        // not the inflated layout.
        return getLayoutInflater().inflate(layoutResId,(ViewGroup) getWindow().getDecorView());
    }

    public String getString(int resId){
        return getContext().getString(resId);
    }

    protected int getGravity(){
        return Gravity.CENTER;
    }

    protected int getWindowManagerWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    public abstract void initView();

}
