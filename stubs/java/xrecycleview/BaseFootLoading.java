// Stand-in for xrecycleview.BaseFootLoading from the app-local XRecyclerView fork (not served).
package xrecycleview;

import android.view.View;

/**
 * The footer XRecyclerView shows after the last item. XRecyclerView drives it through setState:
 * STATE_LOADING while onLoadMore runs, then STATE_COMPLETE, or STATE_NOMORE once setNoMore(true).
 */
public interface BaseFootLoading {
    int STATE_LOADING = 0;
    int STATE_COMPLETE = 1;
    int STATE_NOMORE = 2;

    void setState(int state);

    void moMoreLoading(String msg);

    void shown();

    void hide();

    void loadingHit(String msg);

    void loadingFinish(String msg);

    /** The view placed in the list. */
    View getFootView();
}
