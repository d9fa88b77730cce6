/*
 * Shows a live session's statistics: title, background, room number, a status label, duration, and
 * counts of viewers, likes and forms. afterViews reads the details from the arguments, fills the
 * header and requests the statistics from LiveApi; the response sets the labels and is kept so a
 * tap on the form link can check the form count first. The form URL is fetched once, cached in
 * formUrl and opened in a browser through openUrl, which on MIUI may first ask the user to open
 * the permission editor. Pressing back posts a StopLiveTypeEvent.
 */
package com.valnonia.live.countdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.NumberAnimTextView;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.FormUrl;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.StatisticsBean;
import com.valnonia.live.bean.event.StopLiveTypeEvent;

import java.util.HashMap;

public class LiveStatisticsFragment extends BaseFragment implements View.OnClickListener {

    TextView stateText;
    TextView causeText;
    LinearLayout causeLayout;
    TextView durationText;
    View lookFormView;
    private LinearLayout formLayout;
    /**
     * Filled by the first successful getFormUrl response; later taps open it without another
     * request.
     */
    String formUrl;
    NumberAnimTextView watchNumText;
    NumberAnimTextView starNumText;
    NumberAnimTextView formNumText;
    private ImageView bgImage;
    private LiveDetailsBean liveDetails;

    private ValnoNiaTitle titleBar;

    @Override
    public void afterViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveDetails = bundle.getParcelable("liveDetails");
        }
        titleBar = findViewById(R.id.valnonia_title);
        titleBar.init(liveDetails.getTitle(), true);
        titleBar.hidLine(true);
        titleBar.setBackImg(R.mipmap.live_room_back);
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.setTitelColor(ContextCompat.getColor(getContext(), R.color.white));
        int statusBarHeight = ColorUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleBar.setLayoutParams(layoutParams);
        TextView titleText = titleBar.getTitleText();
        // Marquee scrolling runs only while the view is selected and focusable, which the next
        // calls set; a repeat limit of -1 keeps it scrolling indefinitely.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setMarqueeRepeatLimit(-1);
        titleText.setFocusableInTouchMode(true);
        titleText.setFocusable(true);
        titleText.setSelected(true);

        titleBar.setTitelColor(ContextCompat.getColor(getContext(), R.color.white));
        bgImage = findViewById(R.id.iv_bg);
        GlideImageUtils.displayImage(liveDetails.getBackgroundImg(), bgImage, R.drawable.loading_picture);
        stateText = findViewById(R.id.tv_state);
        causeText = findViewById(R.id.tv_cause);
        causeLayout = findViewById(R.id.ll_cause);
        durationText = findViewById(R.id.tv_live_duration);
        watchNumText = findViewById(R.id.tv_watch);
        starNumText = findViewById(R.id.tv_star);
        formNumText = findViewById(R.id.tv_form_num);
        lookFormView = findViewById(R.id.tv_look_form);
        lookFormView.setOnClickListener(this);
        formLayout = findViewById(R.id.ll_form);
        roomIdText = findViewById(R.id.tv_room_id);
        divider = findViewById(R.id.line);
        findViewById(R.id.tv_live_data_statistics).setOnClickListener(this);
        ModelCallback<StatisticsBean> modelCallback = new ModelCallback<StatisticsBean>(new StatisticsBean(), this) {
            @Override
            public void onSuccess(StatisticsBean statisticsBean, int statusCode) {
                if (statisticsBean == null) {
                    return;
                }
                statistics = statisticsBean;
                // Status codes 1 to 5 map to labels; any other value leaves the state text as laid
                // out. Only 5, no live, shows the cause row and hides the form link.
                switch (statisticsBean.getLiveStatus()) {
                    case 1:
                        stateText.setText(R.string.state_not_Start);
                        break;
                    case 2:
                        stateText.setText(R.string.state_living);
                        break;
                    case 3:
                        stateText.setText(R.string.state_pause);
                        break;
                    case 4:
                        stateText.setText(R.string.state_end);
                        break;
                    case 5:
                        stateText.setText(R.string.state_no_live);
                        causeText.setText(statisticsBean.getNoLiveCauseBy());
                        causeLayout.setVisibility(View.VISIBLE);
                        // This hides the form link even when the form name check below made it
                        // visible.
                        lookFormView.setVisibility(View.GONE);
                        break;
                }
                // The duration value is filled into the live_duration format string.
                durationText.setText(String.format(getString(R.string.live_duration), statisticsBean.getDurationme()));
                // Counts are passed as strings to the animated number views.
                watchNumText.setNumberString(String.valueOf(statisticsBean.getViewingNum()));
                starNumText.setNumberString(String.valueOf(statisticsBean.getLikeNum()));
                formNumText.setNumberString(String.valueOf(statisticsBean.getFormNum()));
            }
        };
        new LiveApi(modelCallback).getLiveDataCount(liveDetails.getLiveId(), getToken());

        // The form section shows only when the details carry a form name; an empty or null name
        // hides the divider, the form row and the link.
        if (TextUtils.isEmpty(liveDetails.getFormName())) {
            divider.setVisibility(View.GONE);
            formLayout.setVisibility(View.GONE);
            lookFormView.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.VISIBLE);
            lookFormView.setVisibility(View.VISIBLE);
        }
        roomIdText.setText("房间号:" + liveDetails.getRoomNum());
    }

    /**
     * Kept from the last statistics response; null until it arrives, and onClick treats null like
     * zero forms.
     */
    StatisticsBean statistics;

    private View divider;

    private TextView roomIdText;

    private void openUrl(String url) {
        final Context context = getContext();
        // With no context, as when the fragment is not attached, nothing happens.
        if (context != null) {
            // When isMIUI() is true and isAllowed returns false, a dialog asks to allow background
            // pop-ups; confirming opens MIUI's permission editor for this package, and the URL is
            // not opened on that tap.
            if (StringUtils2.isMIUI() && !StringUtils2.isAllowed(context)) {
                final CommonDialog dialog = new CommonDialog(this);
                dialog.show("", "请打开后台弹出界面", "取消", "确定", null, view -> {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName());
                    startActivity(intent);
                    dialog.dismiss();
                });
            } else {
                StringUtils2.goBrowser(this, url);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_live_data_statistics) {
            HashMap<String, String> map = new HashMap<>();
            map.put("liveId", liveDetails.getLiveId());
            startClass(R.string.LiveDataActivity, map);
        } else if (id == R.id.tv_look_form) {
            // Example: statistics still null or a form count of 0 both show "暂无表单" and stop here,
            // before any URL request.
            if (statistics == null || statistics.getFormNum() <= 0) {
                toastInfo("暂无表单");
                return;
            }
            if (StringUtils2.StringNotNull(formUrl)) {
                openUrl(formUrl);
            } else {
                // Without a cached URL, the first tap fetches it, stores it in formUrl and opens
                // it in the same callback.
                ModelCallback<FormUrl> modelCallback = new ModelCallback<FormUrl>(new FormUrl(), this) {
                    @Override
                    public void onSuccess(FormUrl url, int statusCode) {
                        formUrl = url.getFileUrl();
                        openUrl(formUrl);
                    }
                };
                new LiveApi(modelCallback).getFormUrl(liveDetails.getLiveId(), getToken());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The stop event is posted before the default back handling, whose result is returned
        // unchanged.
        EventBusUtils.post(new StopLiveTypeEvent());
        return super.onBackPressed();
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_statistics;
    }
}
