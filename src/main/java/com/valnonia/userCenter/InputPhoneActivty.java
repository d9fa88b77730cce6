/*
 * Collects a phone number, or free text in retrieve-password mode, and forwards it to the
 * verification-code screen. afterViews reads title and verify_page_type from the URL parameters
 * and configures the input. PhoneInputWatcher calls verifyInput on each edit, which restyles the
 * next button and attaches or removes its handler through setNextEnabled. The handler re-checks
 * the input and starts InputVerifyCodeActivty. A successful SuccessFlag event closes the screen.
 */
package com.valnonia.userCenter;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnotix.base.enums.VerifyPageTypeEnum;
import com.melnotix.base.holder.SuccessFlag;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.widget.EditTextWithDel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputPhoneActivty extends ValnoNiaActivity {

    private EditTextWithDel phoneInput;

    private TextView nextButton;

    TextView tipView;

    /**
     * Both default to empty, so the TextUtils.equals checks and the forwarded map stay non-null
     * when their keys are absent.
     */
    private String title = "";

    private String pageType = "";


    @Override
    public int getViewId() {
        return R.layout.activity_input_phone;
    }


    /**
     * pageType chooses between two rules. In retrieve-password mode, any text that is not blank
     * after removing spaces passes. Otherwise the text needs at least 11 characters and must start
     * with "1". For example, "1381234567" (10 characters) disables next, while "13812345678"
     * enables it.
     */
    public void verifyInput(String phone) {
        if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
            if (TextUtils.isEmpty(StringUtils2.removeSpace(phone))) {
                nextButton.setBackgroundResource(R.drawable.account_login_disable_bg);
                setNextEnabled(false);
            } else {
                nextButton.setBackgroundResource(R.drawable.account_login_bg);
                setNextEnabled(true);
            }
        } else {
            if (phone.length() < 11 || !phone.toString().startsWith("1")) {
                nextButton.setBackgroundResource(R.drawable.account_login_disable_bg);
                setNextEnabled(false);
            } else {
                nextButton.setBackgroundResource(R.drawable.account_login_bg);
                setNextEnabled(true);
            }
        }
    }

    /**
     * A disabled button has its listener removed as well as being greyed out, so taps do nothing
     * until verifyInput enables it again.
     */
    private void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click re-checks the input with spaces removed and, on failure, shows a
                    // hint in tipView instead of navigating.
                    String phone = StringUtils2.removeSpace(phoneInput.getText().toString());

                    if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
                        if (TextUtils.isEmpty(phone)) {
                            tipView.setText(getString(R.string.account_input_wrong_hint));
                            tipView.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        if (phone.length() < 11 || !phone.toString().startsWith("1")) {
                            tipView.setText(getString(R.string.phone_input_wrong_hint));
                            tipView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    tipView.setText("");
                    tipView.setVisibility(View.INVISIBLE);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", title);
                    map.put("verify_page_type", pageType);

                    // Forwards the raw text, spaces included, not the trimmed copy checked above.
                    map.put("uc_mo", phoneInput.getText().toString());
                    startClass(getString(R.string.InputVerifyCodeActivty), map);
                }
            });
        } else {
            nextButton.setOnClickListener(null);
        }
    }


    /**
     * Closes this screen when a SuccessFlag with isSuccess() true arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessFlag flag) {
        if (flag.isSuccess()) {
            finish();
        }
    }

    @Override
    public void afterViews() {
        HashMap<String, String> data = getUrlParam();
        // Without URL parameters, title and pageType keep their empty defaults, which selects the
        // phone-number rule.
        if (data != null) {
            if (data.containsKey("title")) {
                title = data.get("title");
            }
            if (data.containsKey("verify_page_type")) {
                pageType = data.get("verify_page_type");
            }
            LogUtils.d("pageType=" + pageType);
        }
        valnoNiaTitle.init(title, true);
        valnoNiaTitle.setBackgroundResource(R.color.transparent);
        valnoNiaTitle.hidLine(true);
        phoneInput = (EditTextWithDel) findViewById(R.id.ed_phone);
        nextButton = (TextView) findViewById(R.id.tv_next);
        tipView = (TextView) findViewById(R.id.tv_show_tip);
        // Input setup matches verifyInput: free text up to 20 characters in retrieve-password
        // mode, otherwise digits capped at 11, the length the phone rule needs.
        if (TextUtils.equals(pageType, String.valueOf(VerifyPageTypeEnum.RETRIEVE_PWD.getType()))) {
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneInput.setHint(getString(R.string.please_enter_phone));
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            phoneInput.setHint(getString(R.string.please_enter_phone));
        }
        // Validation starts only on edits; this class attaches no listener to next before the
        // first edit.
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));

    }
}
