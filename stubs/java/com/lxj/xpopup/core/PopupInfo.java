// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served by Maven).
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * The options XPopup.Builder collects for one popup.
 */
public class PopupInfo {
    /** Dims the window behind the popup. */
    public boolean hasShadowBg = true;
    /** The view an AttachPopupView is placed against. */
    public View atView;
    /** null: the popup type's own entrance. */
    public PopupAnimation popupAnimation;
    /**
     * Whether a bottom popup may be dragged down to close. The app always turns it off, and this
     * stand-in has no dragging.
     */
    public boolean enableDrag = true;

    public View getAtView() {
        return atView;
    }
}
