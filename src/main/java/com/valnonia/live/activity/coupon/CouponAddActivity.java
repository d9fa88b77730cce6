/*
 * Builds a screen for creating or editing one coupon activity of a live session. afterViews reads
 * the coupon type, activity id and live id from URL parameters. updateCouponType maps the type to
 * one of two form fragments, which showFragment adds once and later hides or shows, keeping
 * currentFragment pointing at the visible one. When an activity id is present, the type selector
 * is locked and the coupon detail is fetched into the current fragment, while the live title is
 * fetched in both modes. Saving takes the parameters from currentFragment, posts them through
 * CouponApi, broadcasts an AddCouponEvent and closes the screen.
 */
package com.valnonia.live.activity.coupon;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.melnotix.base.bean.base.CommonMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.api.CouponApi;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.CouponDetailBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.event.AddCouponEvent;
import com.valnonia.live.coupon.BaseCouponFragment;
import com.valnonia.live.coupon.CouponMoneyOffFragment;
import com.valnonia.live.coupon.EntryTicketCouponFragment;
import com.valnonia.live.enums.CouponTypeEnum;
import com.valnonia.live.widget.CouponOptionPop;

import java.util.HashMap;

/**
 * 新增/编辑 优惠券活动
 */
public class CouponAddActivity extends ValnoNiaActivity implements View.OnClickListener {


    TextView titleView;

    private TextView couponTypeView;//优惠券类型，切换

    private LinearLayout couponTypeLayout;


    /**
     * Form fragment currently shown. It is set by showFragment and used both to receive fetched
     * detail data and to supply save parameters, so it must be set before either of these happens.
     */
    BaseCouponFragment currentFragment;

    private EntryTicketCouponFragment entryFragment;//入场券

    private CouponMoneyOffFragment moneyOffFragment;//满减券

    private TextView saveView;
    /**
     * Holds the type flag string. Any value other than the entry-ticket flag is treated as
     * money-off by updateCouponType.
     */
    String couponType;//当前选择的优惠券类型
    private String liveId;
    /**
     * Non-empty only in edit mode. Its presence decides the locked selector, the edit title, the
     * detail request and the result code on save.
     */
    String couponActivityId;//优惠券活动id


    ImageView arrowView;

    /**
     * Loaded lazily on the first popup show or hide and reused afterwards. setFillAfter keeps the
     * arrow in its end position between animations.
     */
    Animation arrowUpAnim;
    Animation arrowDownAnim;

    private CouponTypeEnum couponTypeEnum;


    @Override
    public void afterViews() {

        // With no parameter map at all, or no coupon_type key, the type falls back to money-off,
        // and liveId and couponActivityId stay null.
        HashMap<String, String> urlParam = getUrlParam();
        if (urlParam != null) {
            if(urlParam.containsKey("coupon_type")){
                couponType = urlParam.get("coupon_type");
            }else {
                couponType = String.valueOf(CouponTypeEnum.MoneyOffTicket.getFlag());//默认满减
            }
            if(urlParam.containsKey("couponActivityId")){
                //编辑
                couponActivityId = urlParam.get("couponActivityId");
            }
            if(urlParam.containsKey("liveId")){
                liveId = urlParam.get("liveId");
            }

        }else {
            couponType = String.valueOf(CouponTypeEnum.MoneyOffTicket.getFlag());//默认满减
        }
        titleView = findViewById(R.id.tv_tip_title);
        couponTypeLayout = findViewById(R.id.ll_coupon_type);
        couponTypeView = findViewById(R.id.tv_coupon_type);
        arrowView = findViewById(R.id.iv_down);
        saveView = findViewById(R.id.tv_save);
        couponTypeLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        // Called only after the views are looked up, since it writes couponTypeView and the title
        // bar and creates the first fragment.
        updateCouponType();

        // Edit mode: the type cannot be changed, so the selector is made unclickable and greyed
        // out.
        if(StringUtils2.StringNotNull(couponActivityId)){
            //编辑
            couponTypeLayout.setClickable(false);
            couponTypeLayout.setBackgroundResource(R.drawable.shape_radio_bg_gray);
            couponTypeView.setTextColor(ContextCompat.getColor(this,R.color.gray_D1D0D8));

            //去请求详情
            ModelCallback callback = new ModelCallback<CouponDetailBean>(new CouponDetailBean() , CouponAddActivity.this) {
                @Override
                public void onSuccess(CouponDetailBean data, int statusCode) {
                    if(data != null){
                        // currentFragment was set synchronously by updateCouponType above, so the
                        // detail response lands in whichever fragment matches the launch type.
                        currentFragment.setData(data);
                    }
                }
            };
            new CouponApi(callback).getCouponDetail(getToken(),liveId,couponActivityId);

        }else{
            couponTypeLayout.setClickable(true);
            couponTypeLayout.setBackgroundResource(R.drawable.shape_radio_bg);
            couponTypeView.setTextColor(ContextCompat.getColor(this,R.color.black_333333));
        }

        //获取直播详情
        ModelCallback callback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean() , CouponAddActivity.this) {
            @Override
            public void onSuccess(LiveDetailsBean data, int statusCode) {
                if(data != null){
                    titleView.setText(data.getTitle());
                }
            }
        };
        new LiveApi(callback).getLiveDetails(getToken(),liveId);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_add_coupon;
    }

    /*
    根据优惠券类型决定进入不同的fragment
     */
    final void updateCouponType(){
        // Example: a coupon_type equal to the entry-ticket flag selects EntryTicket and fragment
        // index 0. Anything else, including the default money-off flag, selects index 1.
        if(couponType.equals(CouponTypeEnum.EntryTicket.getFlag())){
            couponTypeEnum = CouponTypeEnum.EntryTicket;
            showFragment(0);
        }else {
            couponTypeEnum = CouponTypeEnum.MoneyOffTicket;
            showFragment(1);
        }
        // The title bar text reflects edit versus add mode and is re-applied on every type switch.
        if(StringUtils2.StringNotNull(couponActivityId)){
            valnoNiaTitle.setTitle(getString(R.string.strEditCoupon));
        }else {
            valnoNiaTitle.setTitle(getString(R.string.strAddCoupon));
        }
        couponTypeView.setText(couponTypeEnum.getText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_coupon_type:

                // Dropdown anchored under the type selector. Its status listener rotates the arrow
                // up when the dropdown opens and down when it closes.
                new XPopup.Builder
                        (this)
                        .atView(couponTypeLayout)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .hasShadowBg(false)
                        .asCustom(new CouponOptionPop(this, new CouponOptionPop.CouponOptionSelectListener() {
                            @Override
                            public void selectItem(int position, String msg) {
                                // Position 0 is the entry ticket and every other position is
                                // money-off. updateCouponType then swaps the visible fragment.
                                if(position == 0){
                                    couponType = CouponTypeEnum.EntryTicket.getFlag();
                                    updateCouponType();
                                }else {
                                    couponType = CouponTypeEnum.MoneyOffTicket.getFlag();
                                    updateCouponType();
                                }

                            }
                        })
                .setStatusListener(new CouponOptionPop.StatusListener() {
                    @Override
                    public void show() {
                        if(arrowUpAnim == null){
                            arrowUpAnim = AnimationUtils.loadAnimation(CouponAddActivity.this, R.anim.icon_up_anim);
                            LinearInterpolator lin = new LinearInterpolator();
                            arrowUpAnim.setInterpolator(lin);
                            arrowUpAnim.setFillAfter(true);
                        }
                        arrowView.startAnimation(arrowUpAnim);
                    }

                    @Override
                    public void hide() {
                        if(arrowDownAnim == null){
                            arrowDownAnim = AnimationUtils.loadAnimation(CouponAddActivity.this, R.anim.icon_down_anim);
                            LinearInterpolator lin = new LinearInterpolator();
                            arrowDownAnim.setInterpolator(lin);
                            arrowDownAnim.setFillAfter(true);
                        }
                        arrowView.startAnimation(arrowDownAnim);
                    }
                })).show();
                break;
            case R.id.tv_save:
                //保存
                HashMap<String,String> param = currentFragment.getParams();
                // A null map from the fragment means no request is sent and the screen stays open.
                if(param != null){
                    ModelCallback callback = new ModelCallback<CommonMode<Object>>(new CommonMode<Object>() , CouponAddActivity.this) {
                        @Override
                        public void onSuccess(CommonMode<Object> data, int statusCode) {
                            // Receivers of AddCouponEvent are notified before the activity
                            // finishes.
                            EventBusUtils.post(new AddCouponEvent());
                            if(StringUtils2.StringNotNull(couponActivityId)){
                                // Result code 10011 is set only when editing. In add mode the
                                // caller gets the default result.
                                setResult(10011);
                            }
                            finish();
                        }
                    };
                    new CouponApi(callback).addCoupon(param);
                }

                break;
        }
    }


    /**
     * Index 0 means the entry-ticket fragment and any other value the money-off fragment. Each
     * fragment is created and added to R.id.content at most once. Later switches only hide and
     * show, so form input in the hidden fragment is kept.
     */
    private void showFragment(int fragment) {
        //当前判断开启哪个fragment
        //管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有fragment
        if (entryFragment != null) {
            // Hiding both existing fragments first leaves only the chosen one visible after the
            // commit.
            transaction.hide(entryFragment);
        }
        if (moneyOffFragment != null) {
            transaction.hide(moneyOffFragment);
        }
        if (fragment == 0) {
            if (entryFragment == null) {
                entryFragment = new EntryTicketCouponFragment();
                Bundle bundle = new Bundle();
                entryFragment.setArguments(bundle);
                currentFragment = entryFragment;
                //将fragment添加到容器中
                transaction.add(R.id.content, entryFragment);
            } else {
                currentFragment = entryFragment;
                //显示之前添加过的fragment
                transaction.show(entryFragment);
            }
        } else {
            if (moneyOffFragment == null) {
                moneyOffFragment = new CouponMoneyOffFragment();
                Bundle bundle = new Bundle();
                moneyOffFragment.setArguments(bundle);
                currentFragment = moneyOffFragment;
                //将fragment添加到容器中
                transaction.add(R.id.content, moneyOffFragment);
            } else {
                currentFragment = moneyOffFragment;
                //显示之前添加过的fragment
                transaction.show(moneyOffFragment);
            }
        }
        // The ids are pushed on every switch so whichever fragment is current knows the live and
        // the activity being edited. Both may be null in add mode.
        currentFragment.setCouponId(couponActivityId);
        currentFragment.setLiveId(liveId);
        //提交事物
        transaction.commit();
    }

}
