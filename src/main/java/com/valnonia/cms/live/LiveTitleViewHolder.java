/*
 * Binds a section heading in the live list: afterView finds the title TextView, and refreshUi
 * copies the LivePlanTitle model's title into it.
 */
package com.valnonia.cms.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.live.LivePlanTitle;

public class LiveTitleViewHolder extends CMSBaseViewHolder {
    TextView titleView;

    public LiveTitleViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_live_title);
    }

    @Override
    public void afterView(View itemView) {
        titleView = (TextView)itemView.findViewById(R2.id.live_title);
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int realPosition) {
        if(cmsBaseMode == null){
            return;
        }
        // A non-null model of any other type throws ClassCastException here.
        LivePlanTitle title = (LivePlanTitle) cmsBaseMode;
        titleView.setText(title.getTitle());
    }
}
