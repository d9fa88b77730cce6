/*
 * Keeps a stream screen in line with a live broadcast: pause and play show or hide a cover image
 * and its container, and onStreamChangeEvent fetches live details and routes the status to a
 * StreamChangeListener. The count methods report watches and likes to the server with no dialog or
 * toast, passing any returned LiveCountBean to an optional CountCallback.
 */
package com.valnonia.live.control;

import android.view.View;
import android.widget.ImageView;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.LogUtils;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LiveCountBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.livestream.util.CountCallback;

public final class LiveStreamHelper
{
    private DialogView page;

    public LiveStreamHelper(DialogView page)
    {
        this.page = page;
    }

    /**
     * 暂停
     */
    public final void pause(ImageView pauseIv, View parent, String url)
    {
        pauseIv.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        GlideImageUtils.displayImage(url, pauseIv);
    }

    /**
     * 播放
     */
    public final void play(ImageView pauseIv, View parent)
    {
        pauseIv.setVisibility(View.GONE);
        parent.setVisibility(View.GONE);
    }

    /**
     * 回调向外界提供直播状态的变化
     */
    public interface StreamChangeListener
    {
        void onLiving(LiveDetailsBean bean);

        void onPause(LiveDetailsBean bean);

        void onStop(LiveDetailsBean bean);
    }

    public final void onStreamChangeEvent(String liveId, String token, final StreamChangeListener listener)
    {
        // A fresh LiveDetailsBean is passed as the model to fill; dialog and toast are off and
        // errors are ignored, so a failed check changes nothing on screen.
        final ModelCallback<LiveDetailsBean> callback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(), page)
        {
            @Override
            public void onSuccess(LiveDetailsBean liveDetailsBean, int code)
            {
                if (liveDetailsBean != null)
                {
                    final int liveStatus = liveDetailsBean.getLiveStatus();
                    LogUtils.i("liveStatus=" + liveStatus);
                    // Statuses 4, 5 and 6 all count as ended, 3 as paused and 2 as live; any other
                    // status, or a null bean, calls no listener method.
                    if (liveStatus == 4 || liveStatus == 5 || liveStatus == 6)
                    {
                        listener.onStop(liveDetailsBean);
                    }
                    else if (liveStatus == 3)
                    {
                        listener.onPause(liveDetailsBean);
                    }
                    else if (liveStatus == 2)
                    {
                        listener.onLiving(liveDetailsBean);
                    }
                }
            }

            @Override
            public void onError(String s, String s1)
            {
                //do nothing
            }
        };
        callback.setNeedDialog(false);
        callback.setNeedToast(false);
        new LiveApi(callback).getLiveDetails(liveId, token);
    }

    //<editor-fold desc="观众数和点赞数">

    public final void notifyWatchCount(LiveDetailsBean live, String userId)
    {
        if (live == null)
        {
            return;
        }
        // A watch is reported as type 4 with a count of 1 and no callback.
        notifyLikeCount(4, live.getLiveId(), 1, live.getRoomId(), userId, null);
    }

    public final void notifyLikeCount(LiveDetailsBean live, int num, String userId, CountCallback<LiveCountBean> countCallback)
    {
        if (live == null)
        {
            return;
        }
        // Likes use type 1 with num as given, so several likes can go in one request.
        notifyLikeCount(1, live.getLiveId(), num, live.getRoomId(), userId, countCallback);
    }

    /**
     * 更新观看和数量
     */
    private void notifyLikeCount(int type, String liveId, int num, String roomId, String userId, final CountCallback<LiveCountBean> countCallback)
    {
        // Type and num are sent as strings, so type 1 with num 3 sends "1" and "3".
        ModelCallback<LiveCountBean> modelCallback = new ModelCallback<LiveCountBean>(new LiveCountBean(), page)
        {
            @Override
            public void onSuccess(LiveCountBean liveCount, int code)
            {
                if (countCallback != null)
                {
                    countCallback.success(liveCount);
                }
            }

            @Override
            public void onAfter(int code)
            {
                // Forwarded after the base handling and apart from onSuccess, so a caller's
                // onAfter runs even when no success arrives.
                super.onAfter(code);
                if (countCallback != null)
                {
                    countCallback.onAfter();
                }
            }

            // Errors are dropped: the count callback gets no success call.
            @Override
            public void onError(String s, String code)
            {
            }
        };
        modelCallback.setNeedDialog(false);
        modelCallback.setNeedToast(false);
        new LiveApi(modelCallback).notifyLiveDataCount(String.valueOf(type), liveId, String.valueOf(num), roomId, userId);
    }

    //</editor-fold>
}
