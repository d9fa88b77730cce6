// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (XPopup is not served by Maven).
package com.lxj.xpopup.enums;

/**
 * How a popup's content enters. Only the kind the app asks for is here.
 */
public enum PopupAnimation {
    /** Fades in while unrolling downwards from its top edge. */
    ScrollAlphaFromTop
}
