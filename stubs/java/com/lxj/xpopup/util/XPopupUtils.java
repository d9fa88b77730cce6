// Stand-in for XPopup's com.lxj.xpopup.util.XPopupUtils (XPopup is not served by Maven).
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    /**
     * The window height in pixels, from the display metrics of the context's resources.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
