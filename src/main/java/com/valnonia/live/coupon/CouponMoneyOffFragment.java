/*
 * Edits a money-off coupon. afterViews binds the form fields and wires their listeners. setData
 * fills the fields from a loaded CouponDetailBean. getParams checks the form and builds the
 * request map; it returns null after a warning toast at the first failed check. Three toggles each
 * show or hide an optional row (purchase amount, send count, use count), and unchecking one also
 * empties its field. getParams also uses the params map, liveId, couponType, couponId, getToken
 * and toastWarning from the base class.
 */
package com.valnonia.live.coupon;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnotix.base.network.params.ParamUtil;
import com.melnotix.base.utils.NumberUtil;
import com.melnotix.base.utils.StringUtil;
import com.valnonia.live.R;
import com.valnonia.live.bean.CouponDetailBean;
import com.valnonia.live.enums.CouponTypeEnum;
import com.valnonia.live.widget.editfilter.AmountFilter;

import java.util.HashMap;

public final class CouponMoneyOffFragment extends BaseCouponFragment {

    /**
     * Holds the coupon description, which getParams requires; its length is mirrored into
     * tv_cur_size.
     */
    private EditText et_coupon_declare;
    TextView tv_cur_size;
    private ToggleButton tog_buy;
    private ToggleButton tog_send;
    private ToggleButton tog_get;
    LinearLayout ll_buy;
    LinearLayout ll_send;
    LinearLayout ll_get;
    EditText et_buy_amount;
    EditText et_send_count;
    EditText et_get_count;
    /**
     * Holds the spending threshold ("meetValue"); et_money_off holds the discount ("parValue").
     * Both are required by getParams.
     */
    private EditText et_money_full;
    private EditText et_money_off;

    @Override
    public int getViewId() {
        return R.layout.fragment_coupon_money;
    }

    @Override
    public void afterViews(){
        // Every view is looked up before the listeners below are attached, because those listeners
        // reference these fields.
        et_coupon_declare = (EditText) findViewById(R.id.et_coupon_declare);
        tv_cur_size = (TextView) findViewById(R.id.tv_cur_size);
        tog_buy = (ToggleButton) findViewById(R.id.tog_buy);
        tog_send = (ToggleButton) findViewById(R.id.tog_send);
        tog_get = (ToggleButton) findViewById(R.id.tog_get);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        ll_get = (LinearLayout) findViewById(R.id.ll_get);
        et_buy_amount = (EditText) findViewById(R.id.et_buy_amount);
        et_send_count = (EditText) findViewById(R.id.et_send_count);
        et_get_count = (EditText) findViewById(R.id.et_get_count);
        et_money_full = (EditText) findViewById(R.id.et_money_full);
        et_money_off = (EditText) findViewById(R.id.et_money_off);

        et_coupon_declare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String note=editable.toString();
                // Counts the whole text after every edit, so typing, pasting and deleting all
                // update the counter.
                tv_cur_size.setText(String.valueOf(note.length()));
            }
        });

        // Unchecking clears the amount as well as hiding the row. getParams sends any non-empty
        // amount whatever the toggle state, so without the clear a hidden value would still be
        // submitted.
        tog_buy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ll_buy.setVisibility(View.VISIBLE);
                }else{
                    ll_buy.setVisibility(View.GONE);
                    et_buy_amount.setText("");
                }
            }
        });

        // Same show/hide-and-clear pattern as the purchase toggle, for the send count.
        tog_send.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ll_send.setVisibility(View.VISIBLE);
                }else{
                    ll_send.setVisibility(View.GONE);
                    et_send_count.setText("");
                }
            }
        });

        // Same pattern again, for the use count.
        tog_get.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ll_get.setVisibility(View.VISIBLE);
                }else{
                    ll_get.setVisibility(View.GONE);
                    et_get_count.setText("");
                }
            }
        });

        // 输入的最大金额
        et_buy_amount.setFilters(new InputFilter[]{new AmountFilter(6,2)});
        // setFilters replaces any filters declared in the layout with this single AmountFilter.
        et_money_full.setFilters(new InputFilter[]{new AmountFilter(6,2)});
        et_money_off.setFilters(new InputFilter[]{new AmountFilter(6,2)});
    }


    @Override
    public void setData(CouponDetailBean bean) {
        et_coupon_declare.setText(bean.getCouponDetails().getDescription());
        // A field is left untouched when isZero reports its value as zero, so it keeps its current
        // text rather than showing a zero.
        if(!NumberUtil.isZero(bean.getCouponDetails().getMeetValue()))
            et_money_full.setText(bean.getCouponDetails().getMeetValue());
        if(!NumberUtil.isZero(bean.getCouponDetails().getParValue()))
            et_money_off.setText(bean.getCouponDetails().getParValue());
        if(!NumberUtil.isZero(bean.getCouponDetails().getAmount()))
            et_buy_amount.setText(bean.getCouponDetails().getAmount());
        // The order matters: setChecked fires the listener only when the state changes. So if the
        // toggle was on and isLimitBuy is not 1, the listener hides the row and empties the amount
        // just filled in above.
        if(bean.getCouponDetails().getIsLimitBuy() == 1){
            tog_buy.setChecked(true);
        }else{
            tog_buy.setChecked(false);
        }
        // The int count is turned into a String so the same zero check can be reused.
        if(!NumberUtil.isZero(String.valueOf(bean.getCouponDetails().getSendNum())))
            et_send_count.setText(String.valueOf(bean.getCouponDetails().getSendNum()));
        if(bean.getCouponDetails().getIsLimitSend() == 1){
            tog_send.setChecked(true);
        }else{
            tog_send.setChecked(false);
        }
        if(!NumberUtil.isZero(String.valueOf(bean.getCouponDetails().getUseNum())))
            et_get_count.setText(String.valueOf(bean.getCouponDetails().getUseNum()));
        if(bean.getCouponDetails().getIsLimitUse() == 1){
            tog_get.setChecked(true);
        }else{
            tog_get.setChecked(false);
        }
    }

    @Override
    public HashMap<String, String> getParams() {
        // A checked toggle with an empty field is rejected. These checks run before
        // params.clear(), so when one fails, the map still holds what the previous call put in it.
        if (tog_send.isChecked() && !StringUtil.StringNotNull(et_send_count.getText().toString())) {
            toastWarning(getString(R.string.strSendCount));
            return null;
        }
        if (tog_buy.isChecked() && !StringUtil.StringNotNull(et_buy_amount.getText().toString())) {
            toastWarning(getString(R.string.strBuyAmount));
            return null;
        }
        if (tog_get.isChecked() && !StringUtil.StringNotNull(et_get_count.getText().toString())) {
            toastWarning(getString(R.string.strGetCount));
            return null;
        }
        // Clearing first keeps optional keys from an earlier call, such as "amount", from
        // lingering when their field is now empty.
        params.clear();
        ParamUtil.putStringParams(params, "token", getToken());
        ParamUtil.putStringParams(params, "liveId", liveId);
        ParamUtil.putStringParams(params, "type", couponType);
        String et_coupon_declare_str = et_coupon_declare.getText().toString();
        // The required fields are nested: description, then threshold, then discount. Each later
        // check runs only when every earlier required field is present.
        if (StringUtil.StringNotNull(et_coupon_declare_str)) {
            ParamUtil.putStringParams(params, "description", et_coupon_declare_str);
            // couponActivityId is sent only when couponId is set.
            if(StringUtil.StringNotNull(couponId))
                ParamUtil.putStringParams(params, "couponActivityId", couponId);

            String et_buy_amount_str = et_buy_amount.getText().toString();
            if (StringUtil.StringNotNull(et_buy_amount_str)) {
                // Double.parseDouble accepts "12." as 12.0, so a trailing dot has to be rejected
                // explicitly here.
                if (et_buy_amount_str.endsWith(".")) {
                    toastWarning(getString(R.string.buy_amount_error));
                    return null;
                }
                try {
                    double amount = Double.parseDouble(et_buy_amount_str);
                    // For example, 0.005 is rejected, 0.01 and 999999.99 pass, and 1000000 is
                    // rejected.
                    if(amount < 0.01 || amount > 999999.99){
                        toastWarning(getString(R.string.coupon_amount_limit));
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastWarning(getString(R.string.inputError));
                    et_buy_amount.setText("");
                    return null;
                }
                ParamUtil.putStringParams(params, "amount", et_buy_amount_str);
            }
            String et_money_full_str = et_money_full.getText().toString();
            if (StringUtil.StringNotNull(et_money_full_str)) {
                try {
                    // This parse only checks that the text is a number; the range is checked
                    // further down, once the discount is also known.
                    double full = Double.parseDouble(et_money_full_str);
                } catch (Exception e) {
                    e.printStackTrace();
                    toastWarning(getString(R.string.inputError));
                    et_money_full.setText("");
                    return null;
                }
                // The threshold is put into the map before the discount is read. A later failure
                // still returns null, but leaves this key in the map.
                ParamUtil.putStringParams(params, "meetValue", et_money_full_str);
                String et_money_off_str = et_money_off.getText().toString();
                if (StringUtil.StringNotNull(et_money_off_str)) {
                    try {
                        double off = Double.parseDouble(et_money_off_str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastWarning(getString(R.string.inputError));
                        et_money_off.setText("");
                        return null;
                    }
                    ParamUtil.putStringParams(params, "parValue", et_money_off_str);
                    // 满减的限制
                    if (StringUtil.StringNotNull(et_money_full_str) && StringUtil.StringNotNull(et_money_off_str)) {
                        double full = Double.parseDouble(et_money_full_str);
                        double off = Double.parseDouble(et_money_off_str);
                        if (full < 0.01 || full > 999999.99) {
                            toastWarning(getString(R.string.coupon_full_error));
                            return null;
                        } else if (off < 0.01 || off > 999999.99) {
                            toastWarning(getString(R.string.coupon_off_error));
                            return null;
                        }
                        if (full < off) {
                            toastWarning(getString(R.string.strFullAndOff));
                            return null;
                        }
                    }

                    // The send and use counts are optional and checked only when non-empty, within
                    // 1 to 999999. Integer.valueOf throws on "1.5" or "abc"; the catch clears the
                    // field and returns null.
                    String sendCountStr = et_send_count.getText().toString();
                    if (StringUtil.StringNotNull(sendCountStr)) {
                        try {
                            Integer sendCount = Integer.valueOf(sendCountStr);
                            if (sendCount <= 0 || sendCount > 999999) {
                                toastWarning(getString(R.string.coupon_send_num_limit));
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastWarning(getString(R.string.inputError));
                            et_send_count.setText("");
                            return null;
                        }
                        ParamUtil.putStringParams(params, "sendNum", sendCountStr);
                    }
                    String countStr = et_get_count.getText().toString();
                    if (StringUtil.StringNotNull(countStr)) {
                        try {
                            Integer count = Integer.valueOf(countStr);
                            if (count <= 0 || count > 999999) {
                                toastWarning(getString(R.string.coupon_get_num_limit));
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastWarning(getString(R.string.inputError));
                            et_get_count.setText("");
                            return null;
                        }
                        ParamUtil.putStringParams(params, "useNum", countStr);
                    }
                    // The shared params field itself is returned, so the caller gets the same map
                    // that the next call will clear.
                    return params;
                } else {
                    toastWarning(getString(R.string.please_input_off_money));
                    return null;
                }
            } else {
                toastWarning(getString(R.string.please_input_full_money));
                return null;
            }
        } else {
            toastWarning(getString(R.string.please_input_description));
            return null;
        }
    }

    @Override
    public String getType() {
        // Identifies this form as the money-off coupon type.
        return CouponTypeEnum.MoneyOffTicket.getFlag();
    }
}
