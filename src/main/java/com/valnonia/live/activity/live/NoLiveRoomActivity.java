/*
 * Fallback screen for a missing live room: a "404" title and an empty-state view reading "直播间不存在".
 */
package com.valnonia.live.activity.live;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.widget.EmptyView;
import com.valnonia.live.R;

public class NoLiveRoomActivity extends ValnoNiaActivity {

    private EmptyView emptyView;

    @Override
    public int getViewId() {
        return R.layout.activity_no_liveroom;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.setTitle("404");
        emptyView= (EmptyView) findViewById(R.id.emptyView);
        emptyView.setEmptyText("直播间不存在");
    }
}
