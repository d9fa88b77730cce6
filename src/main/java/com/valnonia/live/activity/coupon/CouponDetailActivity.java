/*
 * Shows one coupon's details, loaded with the "liveId" and "couponActivityId" launch parameters,
 * and offers actions that depend on the coupon's status. Each onResume reloads the detail and,
 * separately, asks verifyStore for the store's isSpecially flag. The detail callback fills the
 * text fields and calls bindStatus, which picks the title button, action buttons and colours for
 * the status. It also wires click handlers that read the bean just loaded. Issuing, reissuing or
 * returning from the edit screen with result 10011 hides the page and loads it again; deleting
 * posts AddCouponEvent and closes the screen.
 */
package com.valnonia.live.activity.coupon;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.live.R;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.CouponApi;
import com.valnonia.live.bean.CouponDetailBean;
import com.valnonia.live.bean.event.AddCouponEvent;
import com.valnonia.live.bean.im.StoreBean;
import com.valnonia.live.dialog.SupplementCouponDialog;
import com.valnonia.live.enums.CouponTypeEnum;

import java.util.HashMap;

/**
 * Views are looked up once in afterViews and then changed by each detail load, so the same coupon
 * page is reused across reloads rather than rebuilt.
 */
public class CouponDetailActivity extends ValnoNiaActivity {
    ScrollView scrollView;
    TextView affirmText;
    TextView delText;
    LinearLayout statisticsLayout;
    RelativeLayout topBgLayout;
    LinearLayout messageLayout;
    ImageView bottomBgImage;
    TextView discountAmountText;
    TextView conditionText;
    TextView couponNumText;
    TextView liveTitleText;
    TextView buyMoneyText;
    TextView limitNumText;
    TextView instructionsText;
    LinearLayout limitNumLayout;

    TextView receiveNumText;
    TextView receiveRatioText;
    TextView useNumText;
    TextView useRatioText;
    TextView lookFormText;
    LinearLayout receiveMessageLayout;
    LinearLayout useMessageLayout;
    /**
     * Launch parameters; both the detail request and the edit action read "liveId" and
     * "couponActivityId" from here, so it must be set before the first load.
     */
    HashMap<String, String> urlParams;
    /**
     * Created on first use and shared by the confirm and delete buttons, which pass different
     * prompt text and actions each time they show it.
     */
    CommonDialog confirmDialog;
    /**
     * Created on the first reissue tap and reused on later taps.
     */
    SupplementCouponDialog sendDialog;
    /**
     * Copied from the verifyStore response; it stays 0 until that call succeeds, and only the
     * value 1 lets the edit button open the edit screen.
     */
    int isSpecially;

    @Override
    public int getViewId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void afterViews() {
        urlParams = getUrlParam();
        valnoNiaTitle.setIsBack(true);
        valnoNiaTitle.setTitle(getString(R.string.coupon_detail));
        scrollView = findViewById(R.id.sl_coupon_detail);
        // Kept invisible until a detail response arrives, so the empty layout is never shown;
        // reload paths hide it again before loading.
        scrollView.setVisibility(View.INVISIBLE);
        affirmText = findViewById(R.id.tv_coupon_affirm);
        delText = findViewById(R.id.tv_coupon_detail_del);
        // setFlags replaces every paint flag, including anti-aliasing, so the next line turns
        // anti-aliasing back on.
        delText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        delText.getPaint().setAntiAlias(true);//抗锯齿
        statisticsLayout = findViewById(R.id.ll_coupon_statistics);
        topBgLayout = findViewById(R.id.rl_coupon_top_bg);
        messageLayout = findViewById(R.id.ll_coupon_detail_message);
        bottomBgImage = findViewById(R.id.iv_coupon_bottom_bg);
        discountAmountText = findViewById(R.id.tv_coupon_detail_discount_amount);
        conditionText = findViewById(R.id.tv_coupon_detail_condition);
        couponNumText = findViewById(R.id.tv_coupon_detail_coupon_num);
        liveTitleText = findViewById(R.id.tv_coupon_detail_live_title);
        buyMoneyText = findViewById(R.id.tv_coupon_detail_buy_money);
        limitNumText = findViewById(R.id.tv_coupon_detail_limit_num);
        instructionsText = findViewById(R.id.tv_coupon_detail_instructions);
        limitNumLayout = findViewById(R.id.ll_coupon_detail_limit_num);

        receiveNumText = findViewById(R.id.tv_coupon_detail_receive_num);
        receiveRatioText = findViewById(R.id.tv_coupon_detail_receive_ratio);
        useNumText = findViewById(R.id.tv_coupon_detail_use_num);
        useRatioText = findViewById(R.id.tv_coupon_detail_use_ratio);
        lookFormText = findViewById(R.id.tv_coupon_detail_look_form);
        // As with the delete link, setting the underline flag clears anti-aliasing, which is then
        // restored.
        lookFormText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lookFormText.getPaint().setAntiAlias(true);//抗锯齿
        receiveMessageLayout = findViewById(R.id.ll_coupon_detail_receive_message);
        useMessageLayout = findViewById(R.id.ll_coupon_detail_use_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning from the poster or usage screens shows fresh
        // statistics.
        loadCouponDetail();
        // Runs alongside the detail load with no ordering between them, so a fast tap on the edit
        // button can still see isSpecially as 0.
        new CommonDataApi(new ModelCallback<StoreBean>(new StoreBean(), this) {
            @Override
            public void onSuccess(@Nullable StoreBean storeBean, int statusCode) {
                if (storeBean != null) {
                    isSpecially = storeBean.getIsSpecially();
                }
            }
        }).verifyStore(getToken());
    }

    void loadCouponDetail() {
        new CouponApi(new ModelCallback<CouponDetailBean>(new CouponDetailBean(), this) {
            @Override
            public void onSuccess(@Nullable final CouponDetailBean bean, int statusCode) {
                // A null response leaves the page hidden and no click handlers set.
                if (bean == null) {
                    return;
                }

                scrollView.setVisibility(View.VISIBLE);
                // Type 1 matches the entry-ticket flag used in initTitleButton; such a coupon
                // shows fixed labels instead of an amount and threshold, and the per-person limit
                // row is hidden.
                if (1 == bean.getCouponDetails().getType()) {

                    limitNumLayout.setVisibility(View.GONE);
                    // bindStatus is called in both branches, so the status visuals are applied for
                    // every coupon type before the remaining fields are filled.
                    bindStatus(bean);
                    discountAmountText.setText(getString(R.string.coupon_entrance_ticket));
                    conditionText.setText(getString(R.string.coupon_proof));
                } else {
                    limitNumLayout.setVisibility(View.VISIBLE);
                    bindStatus(bean);
                    // The face value is appended to the currency label, so a par value of 10 shows
                    // the rmb string followed by "10".
                    discountAmountText.setText(getString(R.string.rmb) + bean.getCouponDetails().getParValue());
                    conditionText.setText(String.format(getResources().getString(R.string.coupon_detail_money_off), bean.getCouponDetails().getMeetValue()));
                    // A positive isLimitUse shows useNum with a suffix, so 2 shows as "2" plus the
                    // frame_and_person string; zero or less shows the unlimited label.
                    if (bean.getCouponDetails().getIsLimitUse() > 0) {
                        limitNumText.setText(bean.getCouponDetails().getUseNum() + getString(R.string.frame_and_person));
                    } else {
                        limitNumText.setText(getString(R.string.unlimited));
                    }

                }

                // A positive isLimitSend formats sendNum into the coupon_detail_num text;
                // otherwise the unlimited-issue label is shown.
                if (bean.getCouponDetails().getIsLimitSend() > 0) {
                    couponNumText.setText(String.format(getResources().getString(R.string.coupon_detail_num), String.valueOf(bean.getCouponDetails().getSendNum())));
                } else {
                    couponNumText.setText(getString(R.string.coupom_unlimited_send));
                }
                liveTitleText.setText(bean.getCouponDetails().getLiveTitle());

                // A positive isLimitBuy shows the price as the currency label plus amount;
                // otherwise the coupon is shown as free.
                if (bean.getCouponDetails().getIsLimitBuy() > 0) {
                    buyMoneyText.setText(getString(R.string.rmb) + bean.getCouponDetails().getAmount());
                } else {
                    buyMoneyText.setText(getString(R.string.free_of_charge));
                }

                // Counts and percentages are shown as String.valueOf gives them, with no rounding
                // or percent sign added here.
                receiveNumText.setText(String.valueOf(bean.getStatistics().getReceivedNum()));
                receiveRatioText.setText(String.valueOf(bean.getStatistics().getReceivedPercent()));
                useNumText.setText(String.valueOf(bean.getStatistics().getUsedNum()));
                useRatioText.setText(String.valueOf(bean.getStatistics().getUsedPercent()));
                instructionsText.setText(bean.getCouponDetails().getDescription());

                // Listeners are set again on every load, so each click reads the bean from the
                // latest response rather than an earlier one.
                findViewById(R.id.tv_coupon_affirm).setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {

                        //确认发放
                        if (1 == bean.getCouponDetails().getStatus()) {
                            // Status is fixed at 1 here, so the shared dialog shows the issue
                            // prompt and its confirm button sends the coupon.
                            final int status = 1;
                            final int lviveId = bean.getCouponDetails().getLiveId();
                            final String couponActivityId = bean.getCouponDetails().getCouponActivityId();
                            if (confirmDialog == null) {
                                confirmDialog = new CommonDialog(CouponDetailActivity.this);
                            }
                            // The dialog has an empty title, and the cancel listener is null; only
                            // the confirm listener is supplied.
                            confirmDialog.show("", getString(1 == status ? R.string.coupon_whether_affirm_issue : R.string.coupon_whether_del), getString(R.string.cancel), getString(R.string.confirm), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();

                                    if (1 == status) {
                                        new CouponApi(new ModelCallback(null, CouponDetailActivity.this) {
                                            @Override
                                            public boolean isAllowNullParams() {
                                                return true;
                                            }

                                            @Override
                                            public void onSuccess(IApiNetMode object, int statusCode) {
                                                // The event lets other screens refresh their coupon
                                                // lists; the page is then hidden and reloaded so the
                                                // issued-status layout and statistics appear.
                                                EventBusUtils.post(new AddCouponEvent());
                                                scrollView.setVisibility(View.INVISIBLE);
                                                loadCouponDetail();
                                            }
                                        }).sendCoupon(getToken(), String.valueOf(lviveId), couponActivityId);
                                    } else {
                                        new CouponApi(new ModelCallback(null, CouponDetailActivity.this) {
                                            @Override
                                            public boolean isAllowNullParams() {
                                                return true;
                                            }

                                            @Override
                                            public void onSuccess(IApiNetMode object, int statusCode) {
                                                EventBusUtils.post(new AddCouponEvent());
                                                // A deleted coupon has nothing left to show, so the
                                                // screen closes after notifying the others.
                                                finish();
                                            }
                                        }).delCoupon(getToken(), String.valueOf(lviveId), couponActivityId);
                                    }
                                }
                            });
                        } else if (2 == bean.getCouponDetails().getStatus()) {//分享海报
                            // Passes the same two keys the detail request uses, so the poster
                            // screen gets the same coupon.
                            startClass(getString(R.string.CouponPosterActivity), getHashObj("liveId", String.valueOf(bean.getCouponDetails().getLiveId()), "couponActivityId", bean.getCouponDetails().getCouponActivityId()));
                        }
                    }
                });

                // bindStatus shows this link only at status 1.
                findViewById(R.id.tv_coupon_detail_del).setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Status is fixed at 2 so the shared dialog shows the delete prompt and
                        // its confirm button deletes the coupon.
                        final int status = 2;
                        final int lviveId = bean.getCouponDetails().getLiveId();
                        final String couponActivityId = bean.getCouponDetails().getCouponActivityId();
                        if (confirmDialog == null) {
                            confirmDialog = new CommonDialog(CouponDetailActivity.this);
                        }
                        confirmDialog.show("", getString(1 == status ? R.string.coupon_whether_affirm_issue : R.string.coupon_whether_del), getString(R.string.cancel), getString(R.string.confirm), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();

                                if (1 == status) {
                                    new CouponApi(new ModelCallback(null, CouponDetailActivity.this) {
                                        @Override
                                        public boolean isAllowNullParams() {
                                            return true;
                                        }

                                        @Override
                                        public void onSuccess(IApiNetMode object, int statusCode) {
                                            EventBusUtils.post(new AddCouponEvent());
                                            scrollView.setVisibility(View.INVISIBLE);
                                            loadCouponDetail();
                                        }
                                    }).sendCoupon(getToken(), String.valueOf(lviveId), couponActivityId);
                                } else {
                                    new CouponApi(new ModelCallback(null, CouponDetailActivity.this) {
                                        @Override
                                        public boolean isAllowNullParams() {
                                            return true;
                                        }

                                        @Override
                                        public void onSuccess(IApiNetMode object, int statusCode) {
                                            EventBusUtils.post(new AddCouponEvent());
                                            finish();
                                        }
                                    }).delCoupon(getToken(), String.valueOf(lviveId), couponActivityId);
                                }
                            }
                        });
                    }
                });

                lookFormText.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Opens the usage list for the coupon with the same liveId and
                        // couponActivityId keys.
                        startClass(getString(R.string.CouponUseDetailActivity), getHashObj("liveId", String.valueOf(bean.getCouponDetails().getLiveId()), "couponActivityId", bean.getCouponDetails().getCouponActivityId()));
                    }
                });
            }

            @Override
            public boolean isAllowNullParams() {
                return true;
            }
        }).getCouponDetail(getToken(), urlParams.get("liveId"), urlParams.get("couponActivityId"));
    }

    /**
     * Status 1 shows confirm and delete buttons, hides the statistics and uses the unissued
     * backgrounds. Status 2 shows the share-poster button and the statistics. Any other status
     * hides both buttons, shows the statistics and uses grey colours. The title button colour is
     * set first so the button added below uses it.
     */
    private void bindStatus(final CouponDetailBean bean) {
        valnoNiaTitle.setButtonTextColor(ContextCompat.getColor(this, R.color.green_2eb6aa));
        final int statuc = bean.getCouponDetails().getStatus();
        if (1 == statuc) {
            initTitleButton(statuc, getResources().getString(R.string.coupon_redact), bean);
        } else if (2 == statuc) {
            if (bean.getCouponDetails().getIsLimitSend() > 0) {
                initTitleButton(statuc, getResources().getString(R.string.coupon_reissue_num), bean);
            } else {
                // An issued coupon with unlimited sending has no count to top up, so the title is
                // rebuilt without a button. For a status other than 1 or 2 the title is not
                // changed here.
                valnoNiaTitle.init(getResources().getString(R.string.coupon_detail), true);
            }
        }

        if (1 == bean.getCouponDetails().getStatus()) {
            affirmText.setVisibility(View.VISIBLE);
            delText.setVisibility(View.VISIBLE);
            affirmText.setText(getString(R.string.coupon_confirm_delivery));
            statisticsLayout.setVisibility(View.GONE);
            topBgLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.coupon_top_bg));
            messageLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_green));
            bottomBgImage.setBackgroundResource(R.mipmap.unopen_coupon_bottom_bg);
        } else if (2 == bean.getCouponDetails().getStatus()) {
            affirmText.setVisibility(View.VISIBLE);
            delText.setVisibility(View.GONE);
            affirmText.setText(getString(R.string.coupon_share_posters));
            statisticsLayout.setVisibility(View.VISIBLE);
            topBgLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.open_coupon_top_bg));
            messageLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_white_E7ECF6));
            bottomBgImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.open_coupon_bottom_bg));
            // The cast needs these layouts' backgrounds to be GradientDrawable shapes; setColor
            // recolours that shape in place instead of replacing the rounded background.
            GradientDrawable receiveDrawable = (GradientDrawable) receiveMessageLayout.getBackground();
            receiveDrawable.setColor(ContextCompat.getColor(this, R.color.gray_white_E7ECF6));
            GradientDrawable useDrawable = (GradientDrawable) useMessageLayout.getBackground();
            useDrawable.setColor(ContextCompat.getColor(this, R.color.gray_white_E7ECF6));
        } else {
            delText.setVisibility(View.GONE);
            affirmText.setVisibility(View.GONE);
            statisticsLayout.setVisibility(View.VISIBLE);
            topBgLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.lose_efficacy_coupon_top_bg));
            messageLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_white_ECECEE));
            bottomBgImage.setBackground(ContextCompat.getDrawable(this, R.mipmap.lose_efficacy_coupon_bottom_bg));
            // Same recolouring as status 2, using the grey colour for other statuses.
            GradientDrawable receiveDrawable = (GradientDrawable) receiveMessageLayout.getBackground();
            receiveDrawable.setColor(ContextCompat.getColor(this, R.color.gray_white_ECECEE));
            GradientDrawable useDrawable = (GradientDrawable) useMessageLayout.getBackground();
            useDrawable.setColor(ContextCompat.getColor(this, R.color.gray_white_ECECEE));
        }
    }

    /**
     * Replaces the title with one whose right button acts on the status passed in: 1 leads to
     * editing and 2 to reissuing.
     */
    private void initTitleButton(final int status, String HintStr, final CouponDetailBean bean) {
        valnoNiaTitle.init(getResources().getString(R.string.coupon_detail), true, HintStr, new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (1 == status) {//优惠卷编辑
                    // Only stores whose verifyStore result has isSpecially 1 may edit. Others get
                    // a notice formatted with the phone number from SettingsPreferences, and its
                    // one button just closes it.
                    if (1 == isSpecially) {
                        String couponType;
                        // The coupon's type is turned back into the flag the edit screen expects,
                        // with anything other than 1 treated as money-off.
                        if (bean.getCouponDetails().getType() == 1) {
                            couponType = CouponTypeEnum.EntryTicket.getFlag();
                        } else {
                            couponType = CouponTypeEnum.MoneyOffTicket.getFlag();
                        }
                        // Request code 10010 is the one onActivityResult checks, so a 10011 result
                        // from the edit screen reloads this page.
                        startClassForResult(getString(R.string.CouponAddActivity), getHashObj("coupon_type", couponType, "couponActivityId", bean.getCouponDetails().getCouponActivityId(), "liveId", urlParams.get("liveId")), 10010);
                    } else {
                        showCommonDialog(getString(R.string.store_title_edit),
                                String.format(getString(R.string.store_msg),
                                        SettingsPreferences.getSystemInfoPhone(getContext())), "",
                                getString(R.string.right_btn_name), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        closeCommonDialog();
                                    }
                                });
                    }
                } else if (2 == status) {//重新发放数量
                    // The dialog gets the current issued and received counts, for example 100 and
                    // 40, through show below.
                    final int sendNum = bean.getCouponDetails().getSendNum();
                    final int receivedNum = bean.getStatistics().getReceivedNum();
                    final int liveId = bean.getCouponDetails().getLiveId();
                    final String couponActivityId = bean.getCouponDetails().getCouponActivityId();
                    if (sendDialog == null) {
                        sendDialog = new SupplementCouponDialog(CouponDetailActivity.this) {
                            @Override
                            public void submitCoupon(String num) {
                                new CouponApi(new ModelCallback(null, CouponDetailActivity.this) {
                                    @Override
                                    public boolean isAllowNullParams() {
                                        return true;
                                    }

                                    @Override
                                    public void onSuccess(IApiNetMode object, int statusCode) {
                                        scrollView.setVisibility(View.INVISIBLE);
                                        loadCouponDetail();
                                    }
                                }).reissueCoupon(getToken(), String.valueOf(liveId), couponActivityId, num);
                                // The dialog closes and clears its input as soon as the request is
                                // sent, without waiting for the reply; the page reloads only on
                                // success.
                                sendDialog.dismiss();
                                sendDialog.clean();
                            }

                            @Override
                            public void cancelDialog() {
                                sendDialog.dismiss();
                                sendDialog.clean();
                            }
                        };
                    }

                    // A dialog that is still open is closed and cleared first, so it is shown
                    // again with fresh counts and empty input.
                    if (sendDialog.isShowing()) {
                        sendDialog.dismiss();
                        sendDialog.clean();
                    }

                    sendDialog.show(sendNum, receivedNum);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 10010 and 10011 reloads; any other request or result code leaves the page
        // as it is.
        if (requestCode == 10010 && resultCode == 10011) {
            scrollView.setVisibility(View.INVISIBLE);
            loadCouponDetail();
        }
    }
}
