// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served by Maven).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup drawn over the whole activity: show() adds it to the activity's decor view, dismiss()
 * removes it. A tap outside the content or the back key dismisses it.
 *
 * On the first show the hooks run in this order: init() (the content layout is inflated into the
 * container by this class's init, so overrides find their views after super.init()),
 * initPopupContent() (placing and sizing), onCreate().
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = Color.argb(0x7f, 0, 0, 0);

    public PopupInfo popupInfo = new PopupInfo();
    private boolean isCreated;
    private boolean isShow;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The layout shown inside the popup.
     */
    protected abstract int getImplLayoutId();

    /**
     * The parent the content layout goes into; its clicks are kept from reaching the background.
     */
    protected abstract ViewGroup getPopupContentContainer();

    protected void init() {
        ViewGroup container = getPopupContentContainer();
        container.setClickable(true);
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    /**
     * Starts the content's entrance; the content is already laid out in the popup's place.
     */
    protected void doShowAnimation() {
    }

    /**
     * No height limit when 0 or less.
     */
    protected int getMaxHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (isShow) {
            return this;
        }
        ViewGroup decorView = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        // The shadow appears at once here, where XPopup fades it in.
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        decorView.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!isCreated) {
            init();
            initPopupContent();
            isCreated = true;
            onCreate();
        }
        isShow = true;
        requestFocus();
        doShowAnimation();
        return this;
    }

    /**
     * The popup is taken down at once, with no exit animation and no dismiss hook, where XPopup
     * first animates the content out.
     */
    public void dismiss() {
        if (!isShow) {
            return;
        }
        isShow = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
