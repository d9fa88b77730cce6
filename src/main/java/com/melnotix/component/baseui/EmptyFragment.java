/*
 * Shows a fixed empty-state layout with one icon and one message. The values come from the
 * arguments on first creation, or from the saved bundle after recreation. loadExtraBundle fills
 * the two fields and afterViews pushes them into the views, so loading has to run before
 * afterViews.
 */
package com.melnotix.component.baseui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.component.R;

public final class EmptyFragment extends BaseFragment {

    private @DrawableRes int emptyIcon;
    private String emptyText;

    /**
     * 加载空白参数，参数获取
     * @param savedInstanceState
     */
    @Override
    protected final void loadExtraBundle(Bundle savedInstanceState) {

        Bundle b = null;

        // A null saved state means first creation, so the fragment arguments are read; otherwise
        // the nested bundle stored under the BUNDLE key is used.
        if (savedInstanceState == null) {
            b = getArguments();
        } else {
            b = savedInstanceState.getBundle(ActivityExtraKey.BUNDLE.toString());
        }
        // The default icon depends on the path: a bundle that lacks the icon key yields
        // no_network, while no bundle at all yields live_empty. Both paths use the same fallback
        // text.
        if (b != null) {
            emptyIcon = b.getInt(ActivityExtraKey.EMPTY_ICON.toString(), R.drawable.no_network);
            emptyText = b.getString(ActivityExtraKey.EMPTY_TEXT.toString(), "出错了");
        } else {
            emptyIcon = R.drawable.live_empty;
            emptyText = "出错了";
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Icon and text are written into the inherited bundle field, not into outState, before the
        // call is passed on to the superclass.
        bundle.putInt(ActivityExtraKey.EMPTY_ICON.toString(), emptyIcon);
        bundle.putString(ActivityExtraKey.EMPTY_TEXT.toString(), emptyText);
        super.onSaveInstanceState(outState);
    }

    /**
     * 注册布局控件
     * @return
     */
    @Override
    public final int getViewId() {
        return R.layout.fragment_common_empty_list;
    }


    /**
     * 获取控件 icon text
     */
    @Override
    protected final void afterViews() {
        ((ImageView)findViewById(R.id.empty_icon)).setImageResource(emptyIcon);
        ((TextView)findViewById(R.id.empty_text)).setText(emptyText);
    }


}
