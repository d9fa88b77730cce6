/*
 * Attached popup that offers two coupon types under an anchor view. Its content width matches the
 * anchor's measured width. A tap on either option reports its index and trimmed label to the
 * select listener and closes the popup, and an optional status listener hears when the popup is
 * created and dismissed.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.valnonia.live.R;

/**
 * 优惠券类型
 *
 */
public class CouponOptionPop extends AttachPopupView {
    private final CouponOptionSelectListener mListener;
    private StatusListener statusListener;

    public CouponOptionPop(Context context, CouponOptionSelectListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Returns this for chaining; set it before showing, since show is only reported from onCreate.
     */
    public CouponOptionPop setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_coupon_type;
    }


    @Override
    public void initPopupContent() {
        super.initPopupContent();
        // The container takes the anchor's measured width so the options line up with it; an
        // anchor not yet measured gives 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) attachPopupContainer.getLayoutParams();
        layoutParams.width = popupInfo.getAtView().getMeasuredWidth();
        attachPopupContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void init() {
        super.init();
        // initView must run first, because the click listeners read the text views it looks up.
        initView();
        initListener();

    }

    private void initListener() {

        tvEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Index 0 is the first option and 1 the second; the label is sent with
                    // surrounding whitespace trimmed.
                    mListener.selectItem(0, tvEntry.getText().toString().trim());
                }
                CouponOptionPop.this.dismiss();
            }
        });

        tvMoneyOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.selectItem(1, tvMoneyOff.getText().toString().trim());
                }
                CouponOptionPop.this.dismiss();
            }
        });

    }

    private TextView tvEntry, tvMoneyOff;


    private void initView() {
        tvEntry = (TextView) findViewById(R.id.tvEntry);
        tvMoneyOff = (TextView) findViewById(R.id.tvMoneyOff);
    }

    @Override
    public void onCreate() {
        if (statusListener != null) {
            statusListener.show();
        }
        super.onCreate();
    }

    @Override
    public void dismiss() {
        // hide fires on every dismiss call, including those made by option clicks.
        if (statusListener != null) {
            statusListener.hide();
        }
        super.dismiss();
    }

    @Override
    public boolean isShowUpToTarget() {
        return false;
    }

    public interface StatusListener {
        void show();

        void hide();
    }

    public interface CouponOptionSelectListener {
        void selectItem(int index, String content);
    }
}
