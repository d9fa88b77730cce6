/*
 * Shows the OBS server address and stream key for a live and leads into the OBS living screen.
 * afterViews reads the live details and push params from the fragment arguments, offsets the title
 * by the status bar height, and writes the address and key into one text view. onClick copies that
 * text or opens a tutorial page in the web view. After a confirmation it can also log into the
 * stream manager, start OBSLivingActivity with the same two beans, and finish the host activity.
 */
package com.valnonia.live.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseFragment;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.live.R;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.livestream.ResultCallback;
import com.valnonia.livestream.bean.LiveParamsBean;
import com.valnonia.livestream.manager.LiveStreamManager;

import java.util.HashMap;

/**
 * Description ：使用OBS串流的时候，显示串流地址和串流秘钥
 */
public final class ObsInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both come from the arguments under the keys the camera wait screen also uses; they stay null
     * without arguments, leaving the info text empty and making start do nothing after confirming.
     */
    LiveDetailsBean liveDetails;
    LiveParamsBean liveParams;

    @Override
    public int getViewId() {
        return R.layout.fragment_obs_info;
    }

    private TextView obsParamsText;

    @Override
    public void afterViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveDetails = bundle.getParcelable("liveDetails");
            liveParams = bundle.getParcelable("live_room_params");
        }

        ValnoNiaTitle valnoNiaTitle = (ValnoNiaTitle) findViewById(R.id.valnonia_title);
        valnoNiaTitle.init("OBS推流", true);
        int statusHeight = ColorUtils.getStatusBarHeight(this.getContext());
        // This cast requires the title's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valnoNiaTitle.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        valnoNiaTitle.setLayoutParams(layoutParams);

        obsParamsText = (TextView) findViewById(R.id.tv_obs_params);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.tv_course).setOnClickListener(this);
        findViewById(R.id.btn_start_live).setOnClickListener(this);

        // The text reads "服务器：", the push url, a blank line, "串流密钥：", then the push key; it stays
        // empty when params are missing.
        String info = "";
        if (liveParams != null) {
            info += "服务器：\n";
            info += liveParams.getPushUrl();
            info += "\n\n串流密钥：\n";
            info += liveParams.getPushKey();
        }

        obsParamsText.setText(info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_copy) {
            // Copies the whole visible text, labels included, and toasts whether the copy worked.
            if (StringUtils2.copyClip(getContext(), obsParamsText.getText().toString())) {
                toastSuccess(getString(R.string.copy_success));
            } else {
                toastError(getString(R.string.copy_fail));
            }
        } else if (id == R.id.tv_course) {
            // The web view gets the page under "url" and CAN_SHARE set to "0".
            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("url", "https://app.mall.example//statics/zbprotocal/operateVideo.html");
            params.put(ActivityExtraKey.CAN_SHARE.toString(), "0");
            startClass(getString(R.string.WebViewActivity), params);
        } else if (id == R.id.btn_start_live) {
            if (startDialog == null) {
                startDialog = new CommonDialog(this);
            }
            // The user must have started pushing in OBS before confirming.
            startDialog.show(null, "请确认OBS已开始推流，确保观众可以正常观看。", "取消", "确定", null, v1 -> {
                startDialog.dismiss();
                if (liveParams != null && liveDetails != null) {
                    // Logs in with "1", the same value OBSLivingActivity passes in its own login.
                    LiveStreamManager.getInstance().loginInternal(liveParams.getUserSig(), liveParams.getUserId(), "1", new ResultCallback<Void>() {
                        @Override
                        public void success(Void result) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("live_room_params", liveParams);
                            bundle.putParcelable("liveDetails", liveDetails);
                            startClass(R.string.OBSLivingActivity, null, bundle);

                            // The host activity is finished so back does not return to this info
                            // page.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Created on first use of the start button and reused afterwards.
     */
    CommonDialog startDialog;

}
