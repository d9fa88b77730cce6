/*
 * A dialog that shows this device's picture code and hands the typed code to a BackHandler without
 * checking it itself. The constructor sets the layout and wires three clicks: the picture reloads,
 * cancel dismisses, and OK passes a non-blank code on. showDilog resets the message and loads a
 * picture before showing, and upDatePicCode builds the same picture request as
 * LightVerifyFragment.loadPicCode.
 */
package com.valnonia.userCenter.verifycode;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.callback.BackHandler;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.userCenter.R;

import java.util.Map;

/**
 * 图片验证码对话框：显示本设备（uuid 为设备号）的图片验证码，确定时把输入的验证码交给回调，由调用方去校验；
 * 校验失败时调用方用 setWrongMsg 显示原因，用 upDatePicCode 换一张图片。
 */
public class PicCodeDialog extends Dialog {

    private final ImageView picImage;
    private final EditText codeInput;
    private final TextView wrongText;
    private BackHandler<String> callBack;

    public PicCodeDialog(Context context) {
        super(context, R.style.PicCodeDialog);
        // Views are looked up only after setContentView, since before it the dialog has no views
        // to find.
        setContentView(R.layout.dialog_pic_code);
        picImage = (ImageView) findViewById(R.id.iv_pic_code);
        codeInput = (EditText) findViewById(R.id.et_pic_code_input);
        wrongText = (TextView) findViewById(R.id.tv_pic_code_wrong);
        // 看不清时点图片换一张
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDatePicCode();
            }
        });
        findViewById(R.id.tv_pic_code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_pic_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code shows the empty-code message inside the dialog and never reaches
                // the callback.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    setWrongMsg(getContext().getString(R.string.pic_code_empty));
                    return;
                }
                // The dialog stays open after OK; the caller either dismisses it or reports a
                // rejection through setWrongMsg.
                wrongText.setVisibility(View.INVISIBLE);
                // With no callback set, OK only hides the message.
                if (callBack != null) {
                    callBack.succeedCallBack(code);
                }
            }
        });
    }

    public void setCallBackListener(BackHandler<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 清空上次的输入和提示，载入新图片后显示
     */
    public void showDilog() {
        wrongText.setText("");
        wrongText.setVisibility(View.INVISIBLE);
        upDatePicCode();
        show();
    }

    /**
     * 换一张图片：服务端为本设备生成新验证码，旧的作废，输入框随之清空
     */
    public void upDatePicCode() {
        // Cleared because the previous code no longer applies once a new picture is requested.
        codeInput.setText("");
        String url = "https://app.mall.example//api/sms/getPic.json?uuid=" + ScreenUtils.getDeviceId() + "&time=" + System.currentTimeMillis();
        // Each header entry is added as a key=value query parameter after uuid and time.
        for (Map.Entry<String, String> head : ScreenUtils.getHeadMap().entrySet()) {
            url += "&" + head.getKey() + "=" + head.getValue();
        }
        GlideImageUtils.displayImage(url, picImage, false);
    }

    public void setWrongMsg(String msg) {
        wrongText.setText(msg);
        wrongText.setVisibility(View.VISIBLE);
    }
}
