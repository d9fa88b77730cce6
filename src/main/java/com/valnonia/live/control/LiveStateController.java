/*
 * Moves a live broadcast between pushing, paused and ended, both on the device and on the server.
 * pauseLive and resumeLive change only local state: the LiveRoom pusher, preview and music, the
 * pause overlay views, and whether the title bar's right-hand buttons respond. The Notify variants
 * run that local change first, then report status 3 (pause) or 2 (resume) through LiveApi, and
 * stopLive reports status 4 without touching the device. Also shows a timed banner and a welcome
 * pop-up anchored to a view.
 */
package com.valnonia.live.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SettingsPreferences;
import com.melnotix.component.widget.title.ValnoNiaTitle;
import com.valnonia.home.launcher.ViewAnimations;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.widget.WelcomePopWindow;
import com.valnonia.livestream.LiveRoom;
import com.valnonia.livestream.util.LiveDimens;

import org.android.agoo.common.CallBack;

/**
 * 统一管理直播状态的变化
 */
public final class LiveStateController
{
    private DialogView page;

    public LiveStateController(DialogView page)
    {
        this.page = page;
    }

    /**
     * The local pause runs before the request and is not undone if the server call fails; callBack
     * must be non-null because both outcomes are passed to it.
     */
    public final void pauseLiveNotify(final LiveRoom liveRoom, final View pausePanel, final View logoView, final ImageView pauseIv,
                                      final LiveDetailsBean liveBean, String pauseReason, final ValnoNiaTitle valnoniaTitle, final CallBack callBack)
    {
        pauseLive(liveRoom, pausePanel, logoView, pauseIv, liveBean, valnoniaTitle);
        // Runs after pauseLive, so it replaces the INVISIBLE that pauseLive sets when logoView is
        // non-null and leaves the panel visible.
        pausePanel.setVisibility(View.VISIBLE);
        //通知服务器
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page)
        {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code)
            {
                callBack.onSuccess();
            }

            @Override
            public void onError(String s, String code)
            {
                callBack.onFailure(s, code);
            }
        };
        new LiveApi(modelCallback).notifyLiveState("3", liveBean.getLiveId(), SettingsPreferences.getToken(page.getContext()), pauseReason);
    }

    /**
     * valnoniaTitle must be non-null and its right view must be a ViewGroup. pausePanel and pauseIv
     * are used only when logoView is non-null.
     */
    public final void pauseLive(final LiveRoom liveRoom, final View pausePanel, final View logoView, final ImageView pauseIv,
                                final LiveDetailsBean liveBean, final ValnoNiaTitle valnoniaTitle)
    {
        // A null room skips only the device calls; the buttons, overlay and status below still
        // change.
        if (liveRoom != null)
        {
            liveRoom.stopLocalPreview();
            liveRoom.pausePusher();
            liveRoom.pauseBGM();
        }
        //禁用所有按钮
        setChildrenEnabled((ViewGroup) valnoniaTitle.getRightView(), false);
        if (logoView != null)
        {
            pausePanel.setVisibility(View.INVISIBLE);
            logoView.setVisibility(View.VISIBLE);
            pauseIv.setVisibility(View.VISIBLE);
        }
        //将本地状态改为暂停状态
        liveBean.setLiveStatus(3);
        // The background image is loaded into pauseIv whether or not logoView is present, so
        // pauseIv is needed in both cases.
        GlideImageUtils.displayImage(liveBean.getBackgroundImg(), pauseIv);
    }

    /**
     * 设置所有子布局的可用状态
     */
    private static void setChildrenEnabled(ViewGroup parent, boolean enable)
    {
        // Only direct children change; views nested deeper inside the right view keep their
        // enabled state.
        final int childCount = parent.getChildCount();
        if (childCount == 0)
        {
            return;
        }
        for (int i = 0; i < childCount; i++)
        {
            parent.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 直播恢复
     */
    public final void resumeLive(final LiveRoom liveRoom, final View pausePanel, final ImageView pauseIv,
                                 final View logoView, final TXCloudVideoView videoView, final ValnoNiaTitle valnoniaTitle)
    {
        // Device and overlay changes need both room and panel; pauseIv is then hidden without a
        // null check, so it must be non-null in that case.
        if (liveRoom != null && pausePanel != null)
        {
            liveRoom.resumePusher();
            // pauseLive stopped the preview, so it restarts here with the room's current camera
            // facing, drawn into videoView.
            liveRoom.startLocalPreview(liveRoom.isFrontCamera(), videoView);
            pausePanel.setVisibility(View.GONE);  //界面UI
            pauseIv.setVisibility(View.GONE);
            if (logoView != null)
            {
                logoView.setVisibility(View.GONE);
            }
        }
        // The buttons are enabled again even when room or panel was null and nothing else changed.
        setChildrenEnabled((ViewGroup) valnoniaTitle.getRightView(), true);
    }

    /**
     * Local resume first, then status 2 reported with pauseReason; the bean's liveStatus is not
     * changed here, unlike in pauseLive.
     */
    public final void resumeLiveNotify(final LiveRoom liveRoom, final View pausePanel, final ImageView pauseIv, final View logoView,
                                       final String pauseReason, final TXCloudVideoView videoView, final LiveDetailsBean liveBean,
                                       final ValnoNiaTitle valnoniaTitle, final CallBack callBack)
    {
        resumeLive(liveRoom, pausePanel, pauseIv, logoView, videoView, valnoniaTitle);
        //通知服务器
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page)
        {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code)
            {
                callBack.onSuccess();
            }

            @Override
            public void onError(String s, String code)
            {
                callBack.onFailure(s, code);
            }
        };
        new LiveApi(modelCallback).notifyLiveState("2", liveBean.getLiveId(), SettingsPreferences.getToken(page.getContext()), pauseReason);
    }

    /**
     * 通知服务器结束直播
     */
    public final void stopLive(LiveRoom liveRoom, LiveDetailsBean liveBean, String reason, final CallBack callBack)
    {
        ModelCallback<IApiNetMode> modelCallback = new ModelCallback<IApiNetMode>(null, page)
        {
            @Override
            public void onSuccess(IApiNetMode iApiNetMode, int code)
            {
                callBack.onSuccess();
            }

            @Override
            public void onError(String s, String code)
            {
                callBack.onFailure(s, code);
            }
        };
        new LiveApi(modelCallback).notifyLiveState("4", liveBean.getLiveId(), SettingsPreferences.getToken(page.getContext()), reason);
    }

    /**
     * Created when the class is first initialized and bound to that thread's Looper, which is
     * where the delayed hide runs.
     */
    private static Handler handler = new Handler();

    /**
     * Makes the layout visible, runs a 500 show animation, and when it ends waits 5000 ms before a
     * 500 hide animation.
     */
    public final void showTransition(final LinearLayout llayout, TextView textView, String message)
    {
        textView.setText(message);
        llayout.setVisibility(View.VISIBLE);
        ViewAnimations.setShowAnimator(llayout, 500, new AnimatorListenerAdapter()
        {
            private void hideTransition(LinearLayout layout)
            {
                ViewAnimations.setHideAnimator(layout, 500);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Each call posts its own hide and none is removed, so two calls within five
                // seconds each schedule one.
                handler.postDelayed(() -> hideTransition(llayout), 5000);//5秒后自动隐藏
            }
        });
    }

    //<editor-fold desc="显示欢迎">

    private WelcomePopWindow welcomePopWindow;

    /**
     * 显示欢迎
     */
    public final void showWelcome(View topView, Point offset, String welcomeTxt)
    {
        final Context context = page.getContext();
        final View popView = LayoutInflater.from(page.getContext()).inflate(R.layout.pop_window, null);
        TextView content = popView.findViewById(R.id.tv_welcome);
        content.setText(welcomeTxt);
        content.setBackgroundResource(R.drawable.shape_orange);
        // Caps the bubble at two thirds of the screen width, for example 720 px on a 1080 px wide
        // display.
        content.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
        // A new window replaces the field on each call, so hideWelcome dismisses only the latest
        // one.
        welcomePopWindow = new WelcomePopWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!welcomePopWindow.isShowing())
        {
            int measuredHeight = topView.getMeasuredHeight();
            int x = offset.x;
            // showAsDropDown places the window below the anchor, so subtracting the measured
            // height lifts it to the anchor's top, then the converted offset.y moves it down; with
            // height 120 and a converted offset of 30, y is -90. offset.x is used unconverted.
            int y = -measuredHeight + LiveDimens.dp2pxConvertInt(context, offset.y);
            welcomePopWindow.showAsDropDown(topView, x, y, Gravity.TOP | Gravity.START);
        }
    }

    /**
     * 隐藏欢迎
     */
    public final void hideWelcome()
    {
        // Clearing the field makes a second call do nothing.
        if (welcomePopWindow != null)
        {
            welcomePopWindow.dismiss();
            welcomePopWindow = null;
        }
    }

    //</editor-fold>
}
