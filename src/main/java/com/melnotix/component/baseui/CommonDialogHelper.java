/*
 * Keeps one CommonDialog per helper, created lazily from the presenter's view. showCommonDialog
 * dismisses a showing instance before showing the new content, and closeCommonDialog does nothing
 * until a dialog has been created.
 */
package com.melnotix.component.baseui;

import android.view.View.OnClickListener;

import com.melnotix.base.presenter.BasePresenter;
import com.melnotix.base.ui.BaseView;
import com.melnotix.component.dialog.CommonDialog;

public final class CommonDialogHelper extends BasePresenter {

    CommonDialog dialog;

    public CommonDialogHelper(BaseView ctrl) {
        super(ctrl);
    }

    public final void showCommonDialog(String title, String message, String positiveText, String negativeText
            ,OnClickListener positiveClick,OnClickListener negativeClick) {
        // Later calls reuse this same dialog object.
        if(dialog==null){
            dialog=new CommonDialog(getCtrl());
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        dialog.show(title,message,positiveText,negativeText,positiveClick,negativeClick);
    }

    public final void closeCommonDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
