/*
 * Form fragment for the entry-ticket coupon type, with a description, a purchase amount and an
 * optional limit on the number sent. afterViews reads couponId and liveId from the URL params,
 * binds the views, and wires the toggle for the count row, the live character counter and the
 * amount filter. getParams checks the fields in a fixed order; at the first failure it shows a
 * toast and returns null, otherwise it fills the shared params map. setData fills the fields from
 * an existing coupon for editing. getType returns the EntryTicket flag, which the base class
 * copies into couponType.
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

import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.live.bean.CouponDetailBean;
import com.valnonia.live.enums.CouponTypeEnum;
import com.valnonia.live.widget.editfilter.AmountFilter;

import java.util.HashMap;

public final class EntryTicketCouponFragment extends BaseCouponFragment {
    private EditText descriptionEdit;
    TextView sizeCounter;
    //购买金额
    private EditText buyAmountEdit;
    //是否限制合计发送
    private ToggleButton sendToggle;
    //发送张数
    LinearLayout sendCountLayout;
    EditText sendCountEdit;


    @Override
    public final void afterViews() {
        // URL params override values set through the setters; an absent key leaves the field
        // unchanged.
        HashMap paramsMap = getUrlParam();
        if (paramsMap != null) {
            if (paramsMap.containsKey("couponId")) {
                couponId = (String) paramsMap.get("couponId");
            }
            if (paramsMap.containsKey("liveId")) {
                liveId = (String) paramsMap.get("liveId");
            }
        }
        // getParams and setData use these views, so afterViews must run before either of them.
        sendToggle = (ToggleButton) findViewById(R.id.tog_send);
        sendCountLayout = (LinearLayout) findViewById(R.id.ll_send_count);
        descriptionEdit = (EditText) findViewById(R.id.et_coupon_declare);
        sizeCounter = (TextView) findViewById(R.id.tv_cur_size);
        buyAmountEdit = (EditText) findViewById(R.id.et_buy_amount);
        sendCountEdit = (EditText) findViewById(R.id.et_send_count);
        sendToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCountLayout.setVisibility(View.VISIBLE);
                } else {
                    sendCountLayout.setVisibility(View.GONE);
                    // The count is cleared when the toggle goes off, so getParams does not send an
                    // old sendNum.
                    sendCountEdit.setText("");
                }
            }
        });
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String curSize = s.toString();
                // The counter shows the length in UTF-16 units after each edit.
                sizeCounter.setText(String.valueOf(curSize.length()));
            }
        });
        // The amount is still range-checked again in getParams.
        buyAmountEdit.setFilters(new InputFilter[]{new AmountFilter(6, 2)});

    }

    @Override
    public final int getViewId() {
        return R.layout.fragment_entrance;
    }

    @Override
    public final HashMap<String, String> getParams() {
        // A checked toggle with an empty count fails before any other field is checked; when the
        // toggle is off, this check is skipped.
        if (sendToggle.isChecked() && !StringUtils2.StringNotNull(sendCountEdit.getText().toString())) {
            toastWarning(getString(R.string.strSendCount));
            return null;
        }
        // Cleared so keys from an earlier call, such as sendNum or couponActivityId, do not carry
        // over.
        params.clear();
        JsonParser.putStringParams(params, "token", getToken());
        JsonParser.putStringParams(params, "liveId", liveId);
        JsonParser.putStringParams(params, "type", couponType);
        String descriptionText = descriptionEdit.getText().toString();
        if (StringUtils2.StringNotNull(descriptionText)) {
            JsonParser.putStringParams(params, "description", descriptionText);
            // couponActivityId is sent only when couponId is non-empty, which marks editing an
            // existing coupon.
            if (StringUtils2.StringNotNull(couponId)) {
                JsonParser.putStringParams(params, "couponActivityId", couponId);
            }
            String buyAmount = buyAmountEdit.getText().toString();
            if (StringUtils2.StringNotNull(buyAmount)) {
                // A trailing dot such as "12." is rejected before parsing, even though parseDouble
                // would accept it.
                if (buyAmount.endsWith(".")) {
                    toastWarning(getString(R.string.buy_amount_error));
                    return null;
                } else {
                    try {
                        double mBuMAmount = Double.parseDouble(buyAmount);
                        // Example: "0" parses to 0.0 and is rejected, "1000000" is rejected, and
                        // "0.01" passes. The typed string is sent, not the parsed double.
                        if (mBuMAmount < 0.01 || mBuMAmount > 999999.99) {
                            toastWarning(getString(R.string.coupon_amount_limit));
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastWarning(getString(R.string.inputError));
                        buyAmountEdit.setText("");
                        return null;
                    }
                    JsonParser.putStringParams(params, "amount", buyAmount);
                    String sendNumText = sendCountEdit.getText().toString();
                    if (StringUtils2.StringNotNull(sendNumText)) {
                        try {
                            Integer mSendNum = Integer.valueOf(sendNumText);
                            // Example: "0" and "1000000" are rejected. Text that is not a number,
                            // or too large for an int, throws, is caught below, and clears the
                            // field.
                            if (mSendNum <= 0 || mSendNum > 999999) {
                                toastWarning(getString(R.string.coupon_send_num_limit));
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastWarning(getString(R.string.inputError));
                            sendCountEdit.setText("");
                            return null;
                        }
                        // sendNum is left out when the count is empty, as it is when the toggle is
                        // off; the toggle state itself is not sent.
                        JsonParser.putStringParams(params, "sendNum", sendNumText);
                    }
                    return params;
                }
            } else {
                toastWarning(getString(R.string.strBuyAmount));
                return null;
            }
        } else {
            toastWarning(getString(R.string.please_input_description));
            return null;
        }
    }

    @Override
    public final void setData(CouponDetailBean couponDetailBean) {
        // Assumes getCouponDetails is non-null and the views are already bound.
        descriptionEdit.setText(couponDetailBean.getCouponDetails().getDescription());
        // A zero amount leaves the field blank instead of showing 0.
        if (!DecimalFormatUtils.isZero(couponDetailBean.getCouponDetails().getAmount())) {
            buyAmountEdit.setText(couponDetailBean.getCouponDetails().getAmount());
        }
        if (!DecimalFormatUtils.isZero(String.valueOf(couponDetailBean.getCouponDetails().getSendNum()))) {
            sendCountEdit.setText(String.valueOf(couponDetailBean.getCouponDetails().getSendNum()));
        }
        // The toggle is set after the count text. Changing it from checked to unchecked fires the
        // listener, which hides the row and clears that text.
        if (couponDetailBean.getCouponDetails().getIsLimitSend() == 1) {
            sendToggle.setChecked(true);
        } else {
            sendToggle.setChecked(false);
        }
    }

    @Override
    public final String getType() {
        // The base class reads this flag into couponType on resume and when the fragment is shown
        // again.
        return CouponTypeEnum.EntryTicket.getFlag();
    }


}
