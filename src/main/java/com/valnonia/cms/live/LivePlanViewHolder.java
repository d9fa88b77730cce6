/*
 * Binds one live broadcast entry to a list row, showing its status, title, anchor name and cover
 * image. afterView caches the row's child views once, and refreshUi fills them for each bound
 * LiveItems model. Tapping the row layout opens the live details screen for that entry's liveId.
 */
package com.valnonia.cms.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.TimeUtils;
import com.melnotix.base.utils.UrlUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.live.LiveItems;

public class LivePlanViewHolder extends CMSBaseViewHolder {
    TextView statusView;
    TextView titleView;
    TextView userView;
    ImageView imageView;
    View layoutView;

    public LivePlanViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_live_plan);
    }

    @Override
    public void afterView(View itemView) {
        statusView = (TextView)itemView.findViewById(R2.id.plan_status);
        titleView = (TextView)itemView.findViewById(R2.id.plan_title);
        userView = (TextView)itemView.findViewById(R2.id.plan_user);
        imageView = (ImageView)itemView.findViewById(R2.id.plan_img);
        layoutView = itemView.findViewById(R2.id.plan_layout);
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int realPosition) {
        if(cmsBaseMode == null){
            return;
        }
        // A null model is skipped above; any non-null model that is not LiveItems throws
        // ClassCastException here.
        LiveItems plan = (LiveItems) cmsBaseMode;
        int liveStatus = plan.getLiveStatus();
        // Statuses 1 and 2 share one text color and start icon, 3 and 4 share another color and
        // the close icon; a status outside 1 to 4 sets nothing, so a recycled row keeps the
        // previous entry's status text and icons.
        if(liveStatus == 1){
            statusView.setTextColor(0xFF252A34);
            // Status 1 appends the scheduled time, formatted with TimeUtils.TIME_FORMAT, after a
            // fixed label and one space.
            StringBuffer buffer = new StringBuffer("未开始").append(" ").append(TimeUtils.covertDateToString(plan.getTime(), TimeUtils.TIME_FORMAT));
            statusView.setText(buffer.toString());
            statusView.setCompoundDrawablesWithIntrinsicBounds(R2.mipmap.live_status_start, 0, 0, 0);
        }else if(liveStatus == 2){
            statusView.setTextColor(0xFF252A34);
            statusView.setText("直播中");
            // Status 2 is the only case that also puts an icon on the right side of the text.
            statusView.setCompoundDrawablesWithIntrinsicBounds(R2.mipmap.live_status_start, 0, R2.mipmap.cms_plan_title, 0);
        }else if(liveStatus == 3){
            statusView.setTextColor(0xFF86889C);
            statusView.setText("已暂停");
            statusView.setCompoundDrawablesWithIntrinsicBounds(R2.mipmap.live_status_close, 0, 0, 0);
        }else if(liveStatus == 4){
            statusView.setTextColor(0xFF86889C);
            statusView.setText("已结束");
            statusView.setCompoundDrawablesWithIntrinsicBounds(R2.mipmap.live_status_close, 0, 0, 0);
        }
        titleView.setText(plan.getTitle());
        // Captured as a final local so the click listener below holds this binding's id; each
        // rebind installs a new listener, replacing the old one.
        final String liveId = plan.getLiveId();
        userView.setText(plan.getAnchorName());
        // loading_picture is shown while the cover loads.
        GlideImageUtils.displayImage(plan.getImgUrl(), imageView, R2.drawable.loading_picture);
        layoutView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The target screen's class name comes from a string resource, and the id travels
                // in a map under the key liveId.
                getIcmsView().startClass(getString(R2.string.LiveDetailsActivity),
                        UrlUtils.getHashObj(new String[]{"liveId",liveId}));
            }
        });
    }
}
