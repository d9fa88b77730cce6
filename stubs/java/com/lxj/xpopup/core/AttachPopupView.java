// Stand-in for XPopup's com.lxj.xpopup.core.AttachPopupView (XPopup is not served by Maven).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup placed against popupInfo.atView: left-aligned with it, below it, or above it when
 * isShowUpToTarget() says so.
 */
public abstract class AttachPopupView extends BasePopupView {
    protected final FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ViewGroup getPopupContentContainer() {
        return attachPopupContainer;
    }

    /**
     * Places the container at the anchor's position in the window (the decor view the popup is
     * added to starts at the window's origin).
     */
    @Override
    protected void initPopupContent() {
        View atView = popupInfo.getAtView();
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) attachPopupContainer.getLayoutParams();
        params.leftMargin = location[0];
        if (isShowUpToTarget()) {
            attachPopupContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            params.topMargin = location[1] - attachPopupContainer.getMeasuredHeight();
        } else {
            params.topMargin = location[1] + atView.getMeasuredHeight();
        }
        attachPopupContainer.setLayoutParams(params);
    }

    /**
     * Whether the popup goes above the anchor instead of below it.
     */
    protected boolean isShowUpToTarget() {
        // Here the popup goes below the anchor unless a subclass overrides this. The library's
        // version also puts it above when there is too little room below or when popupInfo asks
        // for the top.
        return false;
    }

    @Override
    protected void doShowAnimation() {
        // Any other animation shows the popup with no animation at all, while the library plays
        // each PopupAnimation kind.
        if (popupInfo.popupAnimation == PopupAnimation.ScrollAlphaFromTop || popupInfo.popupAnimation == null) {
            attachPopupContainer.setPivotY(0);
            attachPopupContainer.setAlpha(0f);
            attachPopupContainer.setScaleY(0f);
            attachPopupContainer.animate().alpha(1f).scaleY(1f).setDuration(250).start();
        }
    }
}
