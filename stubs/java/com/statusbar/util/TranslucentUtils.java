// Stand-in for com.statusbar.util.TranslucentUtils (a status bar helper library not served by the
// registry).
package com.statusbar.util;

import android.app.Activity;

public class TranslucentUtils {

    /** Same as Bar: content under a status bar tinted black at the given alpha. */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        Bar.setTranslucentForCoordinatorLayout(activity, statusBarAlpha);
    }
}
