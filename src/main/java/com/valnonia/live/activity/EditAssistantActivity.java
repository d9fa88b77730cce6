/*
 * Edit screen for one assistant, identified by the assistantId URL parameter. afterViews wires the
 * title's save button, finds the views, then loads the account, nickname and enable state through
 * AssistantApi.getAssistantInfo. Saving first runs checkInput, which validates the name and sets
 * enabled from the start radio, then calls editAssistant. Deleting asks for confirmation in a
 * dialog that is created once, then calls delAssistant. A successful save or delete posts a
 * RefreshAssistantEvent on the event bus and finishes the screen.
 */
package com.valnonia.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.AssistantApi;
import com.valnonia.live.bean.AssistantInfoBean;
import com.valnonia.live.bean.event.RefreshAssistantEvent;

import java.util.HashMap;

/**
 * 编辑助理
 */
public class EditAssistantActivity extends ValnoNiaActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    TextView accountView;

    TextView nameEdit;

    RadioButton startRadio;

    RadioButton endRadio;

    String account;

    String nickName;

    /**
     * URL parameters captured in afterViews; the assistantId entry keys every API call on this
     * screen.
     */
    HashMap<String, String> urlParams;

    /**
     * Enable state as the server returned it. Only the value 1 checks the start radio.
     */
    int enableState;

    /**
     * Set only by checkInput from the start radio, so it is current only right after a successful
     * validation. It is sent to the server as 1 or 0.
     */
    private boolean enabled;

    CommonDialog dialog;

    @Override
    public int getViewId() {
        return R.layout.activity_edit_assistant;
    }

    @Override
    public void afterViews() {
        urlParams = getUrlParam();

        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        valnoNiaTitle.init(getString(R.string.edit_assistant_manager), true, getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInput must run before the request, because it both validates the name and
                // refreshes enabled.
                if(checkInput()){
                    LogUtils.e("保存修改小助理数据= " + nameEdit.getText().toString().trim() + "是否启用=" + enabled);
                    AssistantApi api = new AssistantApi(new ModelCallback<IApiNetMode>(null, EditAssistantActivity.this) {
                        @Override
                        public void onSuccess(IApiNetMode bean, int code) {
                            EventBusUtils.post(new RefreshAssistantEvent());
                            finish();
                        }
                    });
                    // The trimmed name is sent, but checkInput measures the untrimmed text, so
                    // leading and trailing spaces count toward the ten-character limit.
                    api.editAssistant(getToken(), urlParams.get("assistantId"), nameEdit.getText().toString().trim(), enabled ? 1 : 0);
                }
            }
        });

        accountView = findViewById(R.id.et_assistant_account);
        nameEdit = findViewById(R.id.et_assistant_name);
        findViewById(R.id.tv_edit_assistant_del).setOnClickListener(this);
        RadioGroup rgStartEnd = findViewById(R.id.rg_start_end);
        startRadio = findViewById(R.id.rd_start);
        endRadio = findViewById(R.id.rd_end);
        rgStartEnd.setOnCheckedChangeListener(this);
        AssistantApi api = new AssistantApi(new ModelCallback<AssistantInfoBean>(new AssistantInfoBean(),EditAssistantActivity.this) {
            @Override
            public void onSuccess(AssistantInfoBean bean, int code) {
                EditAssistantActivity.this.account = bean.getAccount();
                nickName = bean.getNickName();
                enableState = bean.getIsEnable();
                accountView.setText(account);
                nameEdit.setText(nickName);
                // Any enable state other than 1, such as 0, checks the end radio instead.
                if(1 == enableState){
                    startRadio.setChecked(true);
                    endRadio.setChecked(false);
                }else{
                    startRadio.setChecked(false);
                    endRadio.setChecked(true);
                }

            }
        });
        api.getAssistantInfo(getToken(), urlParams.get("assistantId"));
    }

    //停用启用开关
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_edit_assistant_del:
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                }
                dialog.show("", "是否删除小助理？", getString(R.string.cancel), getString(R.string.confirm), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        delAssistant();
                    }
                });
                break;
        }
    }

    private boolean checkInput(){
        // An empty name fails with the not-empty toast, and a name longer than ten characters
        // fails with the length toast. For example, 10 characters passes and 11 fails.
        if(!TextUtils.isEmpty(nameEdit.getText().toString())){
            if(nameEdit.getText().toString().length() > 10){
                toastInfo(getResources().getString(R.string.enter_less_10_name));
                return false;
            }
            if(startRadio.isChecked()){
                enabled = true;
            }else{
                enabled = false;
            }
            return true;
        }
        toastInfo(getResources().getString(R.string.assistant_account_not_empty));
        return false;
    }

    /**
     * Makes no further checks of its own; it is called only after the user confirms in the delete
     * dialog.
     */
    private void delAssistant(){
        AssistantApi api = new AssistantApi(new ModelCallback<IApiNetMode>(null, this) {
            @Override
            public void onSuccess(IApiNetMode bean, int code) {
                EventBusUtils.post(new RefreshAssistantEvent());
                finish();
            }

            @Override
            public boolean isAllowNullParams() {
                return true;
            }
        });
        api.delAssistant(getToken(), urlParams.get("assistantId"));
    }
}
