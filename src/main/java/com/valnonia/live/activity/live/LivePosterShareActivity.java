/*
 * Shows a shareable poster for a live session. Two image URLs are requested from LiveApi: type 1
 * is the poster picture and type 2 is the mini-program code. Each URL is loaded as a bitmap
 * through Glide. The poster views are filled, and the loading dialog closed, only once both
 * bitmaps have arrived. Save and share hand the whole poster layout view to base-class methods,
 * cancel and close finish the screen, and share resources are released on destroy.
 */
package com.valnonia.live.activity.live;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareAPI;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.TimeUtils;
import com.valnonia.live.R;
import com.valnonia.live.activity.BasePosterActivity;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.PictureBean;

public class LivePosterShareActivity extends BasePosterActivity implements View.OnClickListener {


    /**
     * Both bitmaps start null and are set by their own load; both being non-null is the only
     * condition for filling the poster.
     */
    Bitmap posterBitmap, miniProgramBitmap;
    private View posterLayout;
    ImageView posterView;
    ImageView miniProgramView;
    TextView startTimeView;
    TextView liveTitleView;
    TextView shopNameView;
    /**
     * Read from the launch bundle in afterViews. It supplies the live id for every request and the
     * texts shown on the poster.
     */
    LiveDetailsBean liveDetails;

    @Override
    public void initStatusBarColor() {

    }

    @Override
    public int getViewId() {
        return R.layout.dialog_poster;
    }

    @Override
    public void afterViews() {
        // Must be read before loadPosterImage runs, because each request uses its live id.
        liveDetails = getBundleParams().getParcelable("liveDetails");
        posterView = (ImageView) findViewById(R.id.iv_poster);
        miniProgramView = (ImageView) findViewById(R.id.iv_mini_program);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        findViewById(R.id.rl_cancel).setOnClickListener(this);
        posterLayout = findViewById(R.id.ll_poster);
        posterLayout.setOnClickListener(this);
        liveTitleView = (TextView) findViewById(R.id.tv_live_title);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.tv_share_wx).setOnClickListener(this);

        // Both requests start before the dialog is shown. The dialog is closed only in the image
        // callback that finds both bitmaps set.
        loadPosterImage(1);
        loadPosterImage(2);
        showDialog("加载中");
    }

    // type 1 为海报图，2 为小程序码；两张都加载完成后才填充海报
    private void loadPosterImage(final int type) {
        ModelCallback<PictureBean> posterCallback = new ModelCallback<PictureBean>(new PictureBean(), this) {
            @Override
            public final void onSuccess(PictureBean result, int id) {
                // Skips the image load once the activity is finishing, so no views are touched
                // after the screen is going away.
                if (!LivePosterShareActivity.this.isFinishing()){
                    GlideImageUtils.displayWithListener(result.getImgUrl(), posterView, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The type captured from the enclosing call decides which field this
                            // bitmap fills.
                            if (type == 1) {
                                posterBitmap = resource;
                            } else if (type == 2) {
                                miniProgramBitmap = resource;
                            }
                            // Arrival order does not matter: whichever image finishes second sees
                            // both fields set and fills the views.
                            if (posterBitmap != null && miniProgramBitmap != null) {
                                posterView.setImageBitmap(posterBitmap);
                                miniProgramView.setImageBitmap(miniProgramBitmap);
                                liveTitleView.setText(liveDetails.getTitle());
                                shopNameView.setText(liveDetails.getShopName());
                                // The start time uses the pattern "MM月dd日 HH:mm" followed by the
                                // suffix "开播".
                                startTimeView.setText(TimeUtils.covertDateToString(liveDetails.getPrepareStartTime(), "MM月dd日 HH:mm") + "开播");
                                closeDialog();
                            }
                        }
                    }, null);
                }
            }

            @Override
            public final void onAfter(int id) {

            }
        };
        // The type is sent as the string "1" or "2", together with the live id and the user token.
        new LiveApi(posterCallback).getImageUrl(liveDetails.getLiveId(), String.valueOf(type), getToken());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cancel) {
            finish();
        } else if (id == R.id.tv_close) {
            finish();
        } else if (id == R.id.btn_save) {
            // Passes the whole poster layout, including the title, shop and time texts, not just
            // one bitmap.
            requestSavePoster(liveDetails.getLiveId(), posterLayout);
        } else if (id == R.id.tv_share_wx) {
            shareToWeixin(posterLayout);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
