/*
 * Sets up a share sheet anchored to the bottom of the screen at full width and content height,
 * with text entries for several share targets, a poster entry and a cancel entry. The constructor
 * chain fixes the window attributes, then initView installs the layout and finds the views, and
 * the SHARE_MEDIA overload narrows the visible targets to one. Callers attach one click listener
 * through setOnListener and open the sheet with showDialog, which checks the owning activity
 * first.
 */
package com.melnotix.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnotix.base.R;

public final class ShareDialog extends Dialog {
    /**
     * Default theme, shared by every instance made through the one-argument constructor.
     */
    protected static int theme = R.style.BottomDialog;
    private Activity activity;

    public ShareDialog(Activity activity) {
        this(activity, theme);
    }

    public ShareDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;

        Window window = getWindow();
        // Dropping the decor padding lets the full-width sheet reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // Views are looked up only after the window setup above, and the SHARE_MEDIA constructor
        // relies on them already existing.
        initView();
    }

    public ShareDialog(Activity activity, SHARE_MEDIA platid) {
        this(activity);
        showDiffPerformShare(platid);
    }

    /**
     * findViewById gives null for an id the layout lacks, and the visibility setters below check
     * for that.
     */
    public void initView(){
        setContentView(R.layout.custom_share_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        wechatView = (TextView)findViewById(R.id.custom_share_wechat_view);
        friendsView = (TextView)findViewById(R.id.custom_share_friends_view);
        qqView = (TextView)findViewById(R.id.custom_share_qq_view);
        sinaView = (TextView)findViewById(R.id.custom_share_sina_view);
        posterView = (TextView)findViewById(R.id.custom_share_poster_view);
        cancelView = (TextView)findViewById(R.id.tv_cancel);
    }

    /**
     * null shows all four share targets; WEIXIN, QQ, SINA or WEIXIN_CIRCLE shows only its own
     * target, e.g. WEIXIN_CIRCLE leaves just friendsView visible; any other constant changes
     * nothing, and the poster entry is never touched here.
     */
    public void showDiffPerformShare(SHARE_MEDIA platid){
        if(platid == null){
            setWChatVisible(View.VISIBLE);
            setQQVisible(View.VISIBLE);
            setSinaVisible(View.VISIBLE);
            setFriendVisible(View.VISIBLE);
            return;
        }
        if(platid == SHARE_MEDIA.WEIXIN){
            setWChatVisible(View.VISIBLE);
            setQQVisible(View.GONE);
            setSinaVisible(View.GONE);
            setFriendVisible(View.GONE);
        }else if(platid == SHARE_MEDIA.QQ){
            setWChatVisible(View.GONE);
            setQQVisible(View.VISIBLE);
            setSinaVisible(View.GONE);
            setFriendVisible(View.GONE);
        }else if(platid == SHARE_MEDIA.SINA){
            setWChatVisible(View.GONE);
            setQQVisible(View.GONE);
            setSinaVisible(View.VISIBLE);
            setFriendVisible(View.GONE);
        }else if(platid == SHARE_MEDIA.WEIXIN_CIRCLE){
            setWChatVisible(View.GONE);
            setQQVisible(View.GONE);
            setSinaVisible(View.GONE);
            setFriendVisible(View.VISIBLE);
        }
    }

    /**
     * Registers the same listener on all six views, cancel included, so the listener must tell
     * them apart by view; nothing here dismisses the dialog.
     */
    public void setOnListener(View.OnClickListener listener){
        wechatView.setOnClickListener(listener);
        friendsView.setOnClickListener(listener);
        qqView.setOnClickListener(listener);
        sinaView.setOnClickListener(listener);
        posterView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
    }

    /**
     * 微信visibility
     * @param visibility
     */
    public void setWChatVisible(int visibility){
        if(wechatView != null){
            wechatView.setVisibility(visibility);
        }
    }

    /**
     * qq visibility
     * @param visibility
     */
    public void setQQVisible(int visibility){
        if(qqView != null){
            qqView.setVisibility(visibility);
        }
    }

    /**
     * sina visibility
     * @param visibility
     */
    public void setSinaVisible(int visibility){
        if(sinaView != null){
            sinaView.setVisibility(visibility);
        }
    }

    /**
     * 朋友圈visibility
     * @param visibility
     */
    public void setFriendVisible(int visibility){
        if(friendsView != null){
            friendsView.setVisibility(visibility);
        }
    }

    /**
     * 海报visibility
     * @param visibility
     */
    public void setPosterVisible(int visibility){
        if(posterView != null){
            posterView.setVisibility(visibility);
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog(){
        // Showing a dialog on a finishing Activity can fail with a window token error, so nothing
        // is shown then or when there is no activity.
        if(activity != null && !activity.isFinishing()){
            super.show();
        }
    }

    private TextView wechatView;
    private TextView friendsView;
    private TextView qqView;
    private TextView sinaView;
    private TextView posterView;
    private TextView cancelView;

}
