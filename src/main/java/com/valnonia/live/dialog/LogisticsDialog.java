/*
 * Bottom sheet that collects a shipping company and a tracking number and checks both before
 * passing them to the subclass through confirm. Validation messages go through the BaseView that
 * owns the dialog. clean resets both fields and their hints and works only after initView has
 * found the inputs.
 */
package com.valnonia.live.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;

public abstract class LogisticsDialog extends BaseDialog implements View.OnClickListener{

    private EditText companyInput,numberInput;
    BaseView dialogOwner;


    public LogisticsDialog(BaseView baseView) {
        super(baseView, R.style.BottomDialog);
        this.dialogOwner=baseView;
    }

    @Override
    public void initView() {
        setView(R.layout.dialog_logistics);
        companyInput = (EditText) findViewById(R.id.et_logistics_company);
        numberInput=(EditText) findViewById(R.id.et_logistics_number);
        findViewById(R.id.iv_dialog_logistics_close).setOnClickListener(this);
        findViewById(R.id.tv_dialog_logistics_submit).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getWindowManagerWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }



    @Override
    public void show() {
        super.show();
    }

    /**
     * Empties both fields and sets each hint again through EditTextUtils at size 14.
     */
    public void clean() {
        companyInput.setText("");
        EditTextUtils.setEditTextHintSize(companyInput,getString(R.string.please_enter_logistics),14);
        numberInput.setText("");
        EditTextUtils.setEditTextHintSize(numberInput,getString(R.string.please_enter_logistics_number),14);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_logistics_close:
               cancelDialog();
                break;
            case R.id.tv_dialog_logistics_submit:
                // The checks stop at the first failure, so only one toast shows: empty company,
                // company over 30 chars after trim, empty number, or a number with disallowed
                // chars. Example: company SF with number AB 12 fails the last check because of the
                // space.
                boolean isInfoCompleted=true;
                //物流信息
                 if (!StringUtils2.StringNotNull(companyInput.getText().toString().trim())) {//为空
                    isInfoCompleted=false;
                    dialogOwner.toastInfo("请输入物流/快递公司名称");
               }else if (companyInput.getText().toString().trim().length()>30){
                     isInfoCompleted=false;
                    dialogOwner.toastInfo("请输入30个字符的正确的物流/快递公司名称");
                }else if (!StringUtils2.StringNotNull(numberInput.getText().toString().trim())) {//为空
                    isInfoCompleted=false;
                    dialogOwner.toastInfo("请输入物流/快递单号");
                }else if (!isNumAndLetter(numberInput.getText().toString().trim())) {
                    isInfoCompleted=false;
                    dialogOwner.toastInfo("请输入正确的物流、快递单号");
                }
                if(isInfoCompleted){
                    // Both values are trimmed again, so confirm gets the same text that passed the
                    // checks.
                    confirm(companyInput.getText().toString().trim(),numberInput.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }
    public static boolean isNumAndLetter(String str) {
        // Matches one or more ASCII letters, digits, the character | or characters in the range
        // U+4E00 to U+9FA5; an empty string does not match.
        String regex = "[a-zA-Z0-9|\\u4e00-\\u9fa5]+";
        return str.matches(regex);
    }
    public abstract void cancelDialog();
    protected abstract void confirm(String companyInput,String numberInput);

}
