/*
 * Builds a shareable coupon poster for a live stream. It reads couponActivityId and liveId from
 * the URL parameters and asks CouponApi for the share data. It then loads two images, the cover
 * and the mini-program code, and fills the poster only once both bitmaps have arrived. A loading
 * dialog is shown before the request and closed either when the poster is filled or when an image
 * load fails. The buttons close the screen, save posterLayout as an image, or share it to WeChat
 * through methods inherited from the base poster activity.
 */
package com.valnonia.live.activity.coupon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.valnonia.live.R;
import com.valnonia.live.activity.BasePosterActivity;
import com.valnonia.live.api.CouponApi;
import com.valnonia.live.bean.PictureBean;
import com.valnonia.live.bean.PosterBean;

import java.util.HashMap;

public class CouponPosterActivity extends BasePosterActivity implements View.OnClickListener {

    /**
     * Both ids come from the URL parameters and must be non-empty for the share request to be
     * sent; otherwise they stay null.
     */
    private String couponActivityId;
    private String liveId;
    private LinearLayout posterLayout;
    TextView couponTypeText;
    TextView amountText;
    TextView couponHintText;
    TextView liveTitleText;
    TextView shopNameText;
    ImageView surfaceImage;
    TextView declareInfoText;
    TextView startTimeText;
    ImageView miniProgramImage;
    View headerView;
    View footView;
    /**
     * Holds the cover image, which is load index 0; posterBitmap holds the mini-program code,
     * which is load index 1. The poster is filled only when both are non-null.
     */
    Bitmap faceBitmap;
    Bitmap posterBitmap;

    @Override
    public int getViewId() {
        return R.layout.activity_coupon_poster;
    }

    @Override
    public void initStatusBarColor() {

    }

    @Override
    public void afterViews() {
        HashMap<String, String> hashMap = getUrlParam();
        // When there are no URL parameters, both ids keep their null defaults.
        if (StringUtils2.MapNotNull(hashMap)) {
            couponActivityId = hashMap.get("couponActivityId");
            liveId = hashMap.get("liveId");
        }
        posterLayout = findViewById(R.id.ll_poster);
        posterLayout.setOnClickListener(this);
        couponTypeText = findViewById(R.id.tv_coupon_type);
        amountText = findViewById(R.id.tv_amount);
        couponHintText = findViewById(R.id.tv_coupon_hint);
        liveTitleText = findViewById(R.id.tv_live_title);
        shopNameText = findViewById(R.id.tv_shop_name);
        surfaceImage = findViewById(R.id.iv_surface);
        declareInfoText = findViewById(R.id.tv_declare_info);
        startTimeText = findViewById(R.id.tv_start_time);
        miniProgramImage = findViewById(R.id.iv_mini_program);
        headerView = findViewById(R.id.ll_header);
        // The header and footer stay hidden until both bitmaps are ready or a load fails. They are made visible in
        // the same step that fills the poster.
        headerView.setVisibility(View.INVISIBLE);
        footView = findViewById(R.id.ll_foot);
        footView.setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_share_wx).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.rl_cancel).setOnClickListener(this);
        // This dialog is closed inside the image callback, after both bitmaps are set or a load fails.
        showDialog("加载中");
        if (StringUtils2.StringNotNull(liveId, couponActivityId)) {
            // The two image loads are started inside onSuccess, so they begin only after the share
            // data has arrived.
            ModelCallback<PictureBean> modelCallback = new ModelCallback<PictureBean>(new PictureBean(), this) {
                @Override
                public void onSuccess(final PictureBean bean, int resultCode) {
                    if (bean != null) {
                        // 0: 封面图, 1: 小程序码; 两张都加载完成后再填充海报
                        for (int i = 0; i < 2; i++) {
                            // The loop variable is copied into a final local so the anonymous
                            // target can tell which of the two loads it is serving.
                            final int index = i;
                            // Pass 0 loads the poster's faceImg, or null when the bean has no
                            // poster; pass 1 loads imgUrl. surfaceImage is passed here, but both
                            // bitmaps are placed by hand once both have arrived.
                            GlideImageUtils.displayWithListener(i == 0 ? (bean.getPoster() != null ? bean.getPoster().getFaceImg() : null) :
                                            bean.getImgUrl(),
                                    surfaceImage,
                                    new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap arg0, Transition<? super Bitmap> arg1) {
                                            // The two loads can finish in either order. Whichever
                                            // bitmap arrives second passes the check below and
                                            // fills the poster.
                                            if (index == 0) {
                                                faceBitmap = arg0;
                                            } else if (index == 1) {
                                                posterBitmap = arg0;
                                            }
                                            if (faceBitmap != null && posterBitmap != null) {
                                                PosterBean poster = bean.getPoster();
                                                // With a null poster, the dialog is still closed,
                                                // but the texts stay empty and the header and footer
                                                // stay invisible.
                                                if (poster != null) {
                                                    footView.setVisibility(View.VISIBLE);
                                                    headerView.setVisibility(View.VISIBLE);
                                                    // Type 1 shows the entrance-ticket string. Type 2
                                                    // builds a threshold text from meetValue and
                                                    // parValue, each passed through removeZero. Any
                                                    // other type leaves the coupon type text empty.
                                                    int couponType = poster.getType();
                                                    String type = "";
                                                    if (couponType == 1) {
                                                        type =  getString(R.string.entranceTicket);
                                                    } else if (couponType == 2) {
                                                        type = "满" + DecimalFormatUtils.removeZero(poster.getMeetValue())
                                                                + "减" + DecimalFormatUtils.removeZero(poster.getParValue());
                                                    }
                                                    couponTypeText.setText(type);
                                                    shopNameText.setText(poster.getStoreName());
                                                    String amount = poster.getAmount();
                                                    // A zero amount shows a free-to-claim label; any
                                                    // other amount is inserted into the total_money
                                                    // format string.
                                                    if (DecimalFormatUtils.isZero(amount)) {
                                                        amountText.setText("免费领取");
                                                    } else {
                                                        amountText.setText(String.format(getString(R.string.total_money), amount));
                                                    }
                                                    // The store name is used twice: once as plain text
                                                    // and once inside the coupon_hint format string.
                                                    String hint = String.format(getString(R.string.coupon_hint), poster.getStoreName());
                                                    couponHintText.setText(hint);
                                                    liveTitleText.setText(poster.getLiveTitle());
                                                    declareInfoText.setText(poster.getDescription());
                                                    // The prepare start time is shown as month, day,
                                                    // hour and minute, with no year.
                                                    startTimeText.setText(TimeUtils.covertDateToString(poster.getPrepareStartTime(), "MM月dd HH:mm"));
                                                    surfaceImage.setImageBitmap(faceBitmap);
                                                    miniProgramImage.setImageBitmap(posterBitmap);
                                                }
                                                // Reached only when both bitmaps are set, whether or
                                                // not a poster was present.
                                                closeDialog();
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // A failure on either load shows the header and footer
                                            // with whatever has been filled so far and closes the
                                            // dialog, without waiting for the other load.
                                            footView.setVisibility(View.VISIBLE);
                                            headerView.setVisibility(View.VISIBLE);
                                            closeDialog();
                                        }

                                    }, null);
                        }
                    }
                }
            };
            // The request's own dialog is turned off because the activity already showed its
            // loading dialog.
            modelCallback.setNeedDialog(false);
            new CouponApi(modelCallback).getCouponShareUrl(liveId, couponActivityId,
                    "1", getToken());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close text and the cancel area both just finish the activity.
        if (id == R.id.tv_close || id == R.id.rl_cancel) {
            finish();
        } else if (id == R.id.btn_save) {
            // Saving and sharing both render posterLayout, so everything the poster should contain
            // must sit inside that layout.
            requestSavePoster(liveId, posterLayout);
        } else if (id == R.id.tv_share_wx) {
            shareToWeixin(posterLayout);
        }
    }

}
