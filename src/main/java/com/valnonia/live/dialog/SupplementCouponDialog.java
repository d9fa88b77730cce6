/*
 * Lets the user add coupons from a dialog at the bottom of the screen. show(used, received) fills
 * the two counts, and the submit button checks the typed amount against a ceiling of 999999 minus
 * the used count before handing it to the abstract submitCoupon. Invalid entries produce a toast
 * through the BaseView instead. The close icon calls the abstract cancelDialog, so a subclass
 * decides both the submission and how closing is handled.
 */
package com.valnonia.live.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.dialog.BaseDialog;
import com.valnonia.live.R;

public abstract class SupplementCouponDialog extends BaseDialog implements View.OnClickListener {
    TextView usedText;
    private TextView receivedText;
    EditText addNumInput;
    BaseView activity;
    /**
     * Recomputed on each submit attempt from the used count shown in usedText.
     */
    int remainingCount;
    private TextView submitButton;

    public SupplementCouponDialog(BaseView activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
    }

    @Override
    public void initView() {
        setView(R.layout.dialog_supplement_coupon);
        setCanceledOnTouchOutside(true);
        usedText = (TextView) findViewById(R.id.tv_dialog_supplement_used);
        receivedText = (TextView) findViewById(R.id.tv_dialog_supplement_received);
        findViewById(R.id.iv_dialog_supplement_close).setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.tv_dialog_supplement_close_order_submit);
        submitButton.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in order: empty input, the literal "0", then the remaining capacity.
                if (StringUtils2.StringNotNull(addNumInput.getText().toString().trim())) {
                    if (!"0".equals(addNumInput.getText().toString().trim())) {
                        Integer addNum = Integer.parseInt(addNumInput.getText().toString().trim());
                        // Worked example: used 999990 leaves 9, so adding 5 submits and adding 20
                        // toasts the remaining 9; used 999999 leaves 0, which gets the upper-limit
                        // message instead.
                        remainingCount = 999999 - Integer.valueOf(Integer.parseInt(usedText.getText().toString().trim()));
                        if (remainingCount >= addNum) {
                            // submitCoupon receives the trimmed text, not the parsed number.
                            submitCoupon(addNumInput.getText().toString().trim());
                        } else {
                            if (remainingCount == 0) {
                                activity.toastInfo(getString(R.string.supplement_num_upper_limit));
                            } else {
                                activity.toastInfo(String.format(getString(R.string.supplement_coupon_num), String.valueOf(remainingCount)));
                            }
                        }
                    } else {
                        activity.toastInfo(getString(R.string.please_enter_more_then_0));
                    }
                } else {
                    activity.toastInfo(getString(R.string.please_enter_add_num));
                }
            }
        });
        // Assigned after the listener is registered, which works because the listener reads
        // addNumInput only when tapped.
        addNumInput = (EditText) findViewById(R.id.et_dialog_supplement_add_num);
        setEditTextHintSize(addNumInput, getString(R.string.please_enter_hint_add_num), 14);
    }

    protected abstract void submitCoupon(String addNum);

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowManagerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(int usedNum, int receivedCount) {
        // If the dialog is already showing, this returns without touching the counts, so an open
        // dialog keeps its values.
        if (isShowing()) {
            return;
        }
        // usedText is what the submit check parses, so this count sets the limit for the next
        // submission.
        usedText.setText(String.valueOf(usedNum));
        receivedText.setText(String.valueOf(receivedCount));
        super.show();
    }

    public void clean() {
        addNumInput.setText("");
        setEditTextHintSize(addNumInput, getString(R.string.please_enter_hint_add_num), 14);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_supplement_close:
                cancelDialog();
                break;
        }
    }

    /**
     * Only the hint is resized, at hintSize dip across its whole length; text the user types keeps
     * the EditText's own size.
     */
    public static void setEditTextHintSize(EditText editText, String hint, int hintSize) {
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(hintSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    public abstract void cancelDialog();

}
