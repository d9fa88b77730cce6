// Stand-in for xrecycleview.XRecycleUtils from the app-local XRecyclerView fork (not served).
package xrecycleview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class XRecycleUtils {

    /**
     * How far a vertical list has scrolled, in pixels, taking every row above the first visible
     * one as tall as that row.
     */
    public static int getScrollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(position);
        if (firstView == null) {
            return 0;
        }
        return position * firstView.getHeight() - firstView.getTop();
    }
}
