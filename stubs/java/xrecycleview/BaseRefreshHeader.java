// Stand-in for xrecycleview.BaseRefreshHeader from the app-local XRecyclerView fork (not served).
package xrecycleview;

import android.view.View;
import android.view.ViewParent;

/**
 * The pull-to-refresh header XRecyclerView shows at position 0. The states are ordered, so
 * "state < STATE_REFRESHING" means the header is not refreshing yet.
 */
public interface BaseRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** The finger moved by delta pixels (already divided by the drag rate). */
    void onMove(float delta);

    /** The finger was lifted; returns true when this starts a refresh. */
    boolean releaseAction();

    void refreshComplete();

    void setState(int state);

    int getState();

    /** Parent of the header view; null while the header is not laid out (list not at the top). */
    ViewParent getHeadParent();

    int getVisibleHeight();

    /** The view placed in the list. */
    View RefreshView();
}
