/*
 * Renders the placeholder row of a live list: afterView finds the EmptyView, and refreshUi puts a
 * fixed live_empty image and the bound model's text into it.
 */
package com.valnonia.cms.live;

import android.view.View;
import android.view.ViewGroup;

import com.melnotix.component.widget.EmptyView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.live.LiveEmpty;

public class LiveEmptyViewHolder extends CMSBaseViewHolder {
    EmptyView emptyView;
    public LiveEmptyViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_live_empty);
    }

    @Override
    public void afterView(View itemView) {
        emptyView = (EmptyView)itemView.findViewById(R2.id.empty);
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int realPosition) {
        if(cmsBaseMode == null){
            return;
        }
        // The adapter must bind only LiveEmpty models here; any other non-null type throws
        // ClassCastException.
        LiveEmpty plan = (LiveEmpty) cmsBaseMode;
        emptyView.setEmptyImageSource(R2.mipmap.live_empty);
        emptyView.setEmptyText(plan.getText());
    }
}
