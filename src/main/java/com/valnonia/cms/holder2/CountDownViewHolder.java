/*
 * Shows a countdown for a promotion module. It takes the first merchant entry of a HappyPmInfo and
 * picks one of two countdown widgets and a caption from that entry's end flag. refreshUi lays the
 * views out on each bind. onTimeChange, reached through ITimerCMSViewHolder, only pushes the new
 * remaining time into the live countdown widget. Both go through getHappyPmMerchantInfo, so a
 * model of another type, or one with an empty list, leaves the views untouched.
 */
package com.valnonia.cms.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.base.ITimerCMSViewHolder;
import com.valnonia.cms.bean.happy.HappyPmInfo;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.cms.CountDownView;
import com.melnotix.base.utils.StringUtils2;

public class CountDownViewHolder extends CMSBaseViewHolder implements ITimerCMSViewHolder {
    /**
     * countDownView shows a running remaining time, and countDownZeroView is shown in its place
     * once the activity has ended.
     */
    private CountDownView countDownView, countDownZeroView;
    private TextView endTimeView;

    public CountDownViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_count_down);
    }

    @Override
    public void afterView(View view) {
        countDownView = (CountDownView) view.findViewById(R2.id.countdownview);
        countDownZeroView = (CountDownView) view.findViewById(R2.id.countdownview_zero);
        endTimeView = (TextView) view.findViewById(R2.id.tv_end_time);
    }

    /**
     * Returns the first entry of the promotion list, or null when the model is not a HappyPmInfo
     * or ListNotNull rejects its list.
     */
    public HappyPmMerchantInfo getHappyPmMerchantInfo(CMSBaseMode cmsBaseMode) {
        if (cmsBaseMode instanceof HappyPmInfo) {
            HappyPmInfo happyPmInfo = (HappyPmInfo) cmsBaseMode;
            if (StringUtils2.ListNotNull(happyPmInfo.getPmList()))
                return happyPmInfo.getPmList().get(0);
        }
        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int position) {
        HappyPmMerchantInfo happyPmMerchantInfo = getHappyPmMerchantInfo(cmsBaseMode);
        if (happyPmMerchantInfo != null) {
            long time = happyPmMerchantInfo.getLeftTime();
            if (countDownView != null) {
                // Both widgets are hidden first, so at most one is visible after the flag check
                // below. An isEnd value other than 0, 1 or 2 leaves both hidden with the caption
                // unchanged.
                countDownView.setVisibility(View.GONE);
            }
            countDownZeroView.setVisibility(View.GONE);
            if (happyPmMerchantInfo.getIsEnd() == 1) {  //活动结束
                endTimeView.setText("活动已结束");
                countDownZeroView.setVisibility(View.VISIBLE);
            } else if (happyPmMerchantInfo.getIsEnd() == 0) {
                endTimeView.setText("距离活动结束还剩");
                countDownView.setVisibility(View.VISIBLE);
            } else if (happyPmMerchantInfo.getIsEnd() == 2) {
                endTimeView.setText("距离活动开始还剩");
                countDownView.setVisibility(View.VISIBLE);
            }
            // The time goes into countDownView even when that widget is hidden, so its value is
            // current if a later bind shows it.
            countDownView.showTime(time);
        }
    }

    @Override
    public void onTimeChange(CMSBaseMode cmsBaseMode) {
        HappyPmMerchantInfo happyPmMerchantInfo = getHappyPmMerchantInfo(cmsBaseMode);
        if (happyPmMerchantInfo != null) {
            // Only the time changes here; visibility and caption stay as the last refreshUi left
            // them.
            countDownView.showTime(happyPmMerchantInfo.getLeftTime());
        }
    }


}
