/*
 * Edits a board tip. The dialog shows a text box with a live character count. On confirm it sends
 * the trimmed text, the stored assistant token and boardId through GoodManageApi, then closes at
 * once without waiting for the reply. Only a successful response passes the sent text to the
 * ContentCallback, so the caller updates its own view after the server accepts it.
 */
package com.valnonia.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;
import com.valnonia.live.api.GoodManageApi;

public final class EditBoardTipDialog extends BaseDialog implements View.OnClickListener {
    private EditText contentInput;
    private DialogView requestListener;
    TextView countText;
    ContentCallback callback;

    private String boardId;

    public EditBoardTipDialog(BaseView activity, String boardId, DialogView requestListener, ContentCallback callback) {
        super(activity, R.style.CenterDialog);
        this.callback = callback;
        this.boardId = boardId;
        this.requestListener = requestListener;
    }

    /**
     * contentInput is only assigned in initView, so this relies on initView having run first. Null
     * or empty content leaves any existing text untouched.
     */
    public final void setContent(String content) {
        if (StringUtils2.StringNotNull(content)) {
            contentInput.setText(content);
        }
    }

    @Override
    public final void initView() {
        setContentView(R.layout.dialog_board);
        contentInput = (EditText) findViewById(R.id.et_content);
        countText = (TextView) findViewById(R.id.tv_cur);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The count is the raw length, including spaces that confirm later trims; typing "
                // ab " shows 5 while "ab" is sent.
                countText.setText(String.valueOf(content.length()));
            }
        });
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Declared final so the anonymous callback below can report exactly the text that
                // was sent.
                final String content = contentInput.getText().toString().trim();

                ModelCallback<CommonMode<Object>> callback = new ModelCallback<CommonMode<Object>>(new CommonMode<Object>(), requestListener) {
                    @Override
                    public boolean isAllowNullParams() {
                        return true;
                    }

                    @Override
                    public void onSuccess(CommonMode<Object> data, int flag) {
                        // The local variable named callback shadows the field, so the outer
                        // instance is named explicitly to reach the caller's ContentCallback.
                        if (EditBoardTipDialog.this.callback != null) {
                            EditBoardTipDialog.this.callback.contentCallBack(content);
                        }
                    }
                };

                String token = SettingsPreferences.getAssistantToken(getContext());
                GoodManageApi api = new GoodManageApi(callback);
                api.updateBoardTip(token, boardId, content);
                // Dismissal does not wait for the request; the ContentCallback fires later, and
                // only from onSuccess.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface ContentCallback {
        public void contentCallBack(String content);
    }
}
