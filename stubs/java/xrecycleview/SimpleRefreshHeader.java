// Part of the stand-in for the app-local XRecyclerView fork (not served): the header an
// XRecyclerView uses until setRefreshHeader gives it another one.
package xrecycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text line whose height follows the pull. Pulled past triggerHeight it arms release-to-refresh;
 * while refreshing it stays open at triggerHeight.
 */
class SimpleRefreshHeader extends LinearLayout implements BaseRefreshHeader {
    private static final String[] TEXTS = {"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"};

    private final TextView textView;
    private final int triggerHeight;
    private int state = STATE_NORMAL;

    SimpleRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        textView = new TextView(context);
        textView.setText(TEXTS[STATE_NORMAL]);
        addView(textView);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() > triggerHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean start = false;
        if (getVisibleHeight() > triggerHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            start = true;
        }
        setVisibleHeight(state == STATE_REFRESHING ? triggerHeight : 0);
        return start;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        // "刷新完成" stays up briefly before the header folds away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibleHeight(0);
                setState(STATE_NORMAL);
            }
        }, 300);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        textView.setText(TEXTS[state]);
        if (state == STATE_REFRESHING) {
            setVisibleHeight(triggerHeight);
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public ViewParent getHeadParent() {
        return getParent();
    }

    @Override
    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    @Override
    public View RefreshView() {
        return this;
    }
}
