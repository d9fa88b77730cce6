/*
 * Wraps the Umeng social SDK to share text, images, web pages, music and video, and to start
 * WeChat login. Each share method builds a media object, hands it to a new ShareAction for one
 * platform with a listener, and calls share(). The doCustomShare and doCustomCMSShare variants
 * show a ShareDialog, map the clicked view id to WeChat friend, WeChat moments, QQ or Sina, and
 * pass the chosen platform to the static shareUMWeb overload that takes a UMImage.
 * ShareResultListener is the default callback: it shows a loading dialog and toasts the outcome.
 * The class keeps no fields, so its singleton holds no state between calls.
 */
package com.melnotix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.SocializeUtils;
import com.melnotix.base.R;
import com.melnotix.base.bean.ShareParams;
import com.melnotix.base.dialog.LoadingDialog;
import com.melnotix.base.dialog.ShareDialog;
import com.melnotix.base.ui.PosterShareView;

import java.io.File;

/**
 * 友盟分享工具类
 */
public final class ShareUtils {

    /**
     * The holder class is initialized only on first access, and JVM class initialization
     * guarantees it creates exactly one instance, even across threads.
     */
    public static ShareUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 单例模式
     */
    private static final class SingletonHolder {
        private static ShareUtils instance = new ShareUtils();
    }

    /**
     * A private constructor makes getInstance the only way to obtain an instance.
     */
    private ShareUtils() {
    }

    /**
     * 分享文本
     *
     * @param activity
     * @param text
     * @param share_media
     * @param umShareListener
     */
    public final void shareText(Activity activity, String text, SHARE_MEDIA share_media, UMShareListener umShareListener) {
        // The outcome is reported only through umShareListener's callbacks; nothing is returned.
        new ShareAction(activity).withText(text).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param umImage
     * @param share_media
     * @param umShareListener
     */
    public final void shareImage(Activity activity, UMImage umImage, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        new ShareAction(activity).withMedia(umImage).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * 分享网页类型
     *
     * @param activity
     * @param shareParams
     * @param share_media
     */
    public final void shareUMWeb(Activity activity, ShareParams shareParams, SHARE_MEDIA share_media) {
        // Every field, including the callback, comes from shareParams, so a null shareParams
        // throws before anything is shared.
        UMWeb web = new UMWeb(shareParams.getUrl());
        web.setTitle(shareParams.getTitle());
        web.setThumb(shareParams.getUmImage());
        web.setDescription(shareParams.getContent());
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareParams.getListener()).share();
    }

    /**
     * 分享网页(UMImage)
     *
     * @param activity
     * @param url
     * @param title
     * @param description
     * @param umImage
     * @param share_media
     * @param umShareListener
     */
    public static void shareUMWeb(Activity activity, String url, String title, String description, UMImage umImage, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        // Every dialog-driven share in this class ends in this static overload.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * 分享系列
     *
     * @param activity
     * @param url
     * @param title
     * @param description
     * @param icon
     * @param share_media
     * @param umShareListener
     */
    public static void shareUMWeb(Activity activity, String url, String title, String description, String icon, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // Here the thumbnail goes through getImageIcon, so a null or empty icon string falls back
        // to the default logo drawable instead of failing.
        web.setThumb(getImageIcon(activity, icon));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * The thumbnail is a drawable resource id, and any id of 0 or below falls back to the default
     * logo.
     */
    public static void shareUMWeb(Activity activity, String url, String title, String description, int icon, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(getImageIcon(activity, icon));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    public static void shareUMWeb(Activity activity, String url, String title, String description, Bitmap icon, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(getImageIcon(activity, icon));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    public static void shareUMWeb(Activity activity, String url, String title, String description, File icon, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(getImageIcon(activity, icon));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * Builds a thumbnail from the string. A null or empty string, or an exception from the UMImage
     * constructor, yields the zhuoegoulogo drawable instead, so callers always receive a non-null
     * image.
     */
    public static UMImage getImageIcon(Activity activity, String icon) {
        if (!TextUtils.isEmpty(icon)) {
            try {
                return new UMImage(activity, icon);
            } catch (Exception e) {
                e.printStackTrace();
                return new UMImage(activity, R.drawable.zhuoegoulogo);
            }
        }
        return new UMImage(activity, R.drawable.zhuoegoulogo);
    }

    /**
     * Valid resource ids are positive, so 0 or a negative value is treated as no icon and the
     * default logo is used.
     */
    public static UMImage getImageIcon(Activity activity, int icon) {
        if (icon > 0) {
            try {
                return new UMImage(activity, icon);
            } catch (Exception e) {
                e.printStackTrace();
                return new UMImage(activity, R.drawable.zhuoegoulogo);
            }
        }
        return new UMImage(activity, R.drawable.zhuoegoulogo);
    }

    /**
     * A null bitmap, or a constructor exception, falls back to the default logo.
     */
    public static UMImage getImageIcon(Activity activity, Bitmap icon) {
        if (icon != null) {
            try {
                return new UMImage(activity, icon);
            } catch (Exception e) {
                e.printStackTrace();
                return new UMImage(activity, R.drawable.zhuoegoulogo);
            }
        }
        return new UMImage(activity, R.drawable.zhuoegoulogo);
    }

    /**
     * A null file, or a constructor exception, falls back to the default logo.
     */
    public static UMImage getImageIcon(Activity activity, File icon) {
        if (icon != null) {
            try {
                return new UMImage(activity, icon);
            } catch (Exception e) {
                e.printStackTrace();
                return new UMImage(activity, R.drawable.zhuoegoulogo);
            }
        }
        return new UMImage(activity, R.drawable.zhuoegoulogo);
    }


    /**
     * 分享web网页类型
     *
     * @param activity
     * @param url         网页路径
     * @param title
     * @param description
     * @param umImage     图标
     * @param share_media
     */
    public final void shareUMWeb(Activity activity, String url, String title, String description, UMImage umImage, SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(description);//描述
        // The anonymous subclass only calls through to super, so it behaves exactly like a plain
        // ShareResultListener: loading dialog plus toast.
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(new ShareResultListener(activity) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }
        }).share();
    }

    /**
     * @param activity
     * @param musicUrl
     * @param shareUrl
     * @param title
     * @param description
     * @param umImage
     * @param share_media
     * @param umShareListener
     */
    public final void shareMusic(Activity activity, String musicUrl, String shareUrl, String title, String description, UMImage umImage, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        // musicUrl is the audio itself, while shareUrl is attached as the target link through
        // setmTargetUrl.
        UMusic music = new UMusic(musicUrl);
        music.setTitle(title);
        music.setThumb(umImage);
        music.setDescription(description);
        music.setmTargetUrl(shareUrl);
        new ShareAction(activity).withMedia(music).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * @param activity
     * @param videoUrl
     * @param title
     * @param description
     * @param umImage
     * @param share_media
     * @param umShareListener
     */
    public final void shareVideo(Activity activity, String videoUrl, String title, String description, UMImage umImage, SHARE_MEDIA share_media
            , UMShareListener umShareListener) {
        UMVideo video = new UMVideo(videoUrl);
        video.setThumb(umImage);
        video.setTitle(title);
        video.setDescription(description);
        new ShareAction(activity).withMedia(video).setPlatform(share_media).setCallback(umShareListener).share();
    }


    /**
     * Maps a platform to a short tag. Null gives an empty string; WEIXIN gives "hy", WEIXIN_CIRCLE
     * "pyq", SINA "sina" and QQ "qq". Any other platform falls through to the enum's string form,
     * so adding a new short tag means adding a branch here.
     */
    public static String getShareTag(SHARE_MEDIA share_media) {
        if (share_media == null) {
            return "";
        }
        if (share_media.equals(SHARE_MEDIA.WEIXIN)) {//增加分享类型
            return "hy";
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            return "pyq";
        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            return "sina";
        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
            return "qq";
        } else {
            // Concatenating with "" turns the enum into its toString() value.
            return share_media + "";
        }
    }

    /**
     * 自定义网页类型分享(包含微信好友和微信朋友圈)
     *
     * @param activity
     * @param shareParams
     */
    public final void doCustomShare(Activity activity, ShareParams shareParams) {
        // The ShareDialog gets a null platform here, and a fresh default ShareResultListener is
        // used rather than shareParams.getListener().
        doCustomShare(activity, shareParams.getUrl(), shareParams.getTitle(), shareParams.getContent(), shareParams.getUmImage()
                , new ShareResultListener(activity), null);
    }

    /**
     * Convenience overload: default listener, no platform passed to the dialog.
     */
    public final void doCustomShare(Activity activity, String url, String title, String description, UMImage umImage) {
        doCustomShare(activity, url, title, description, umImage, new ShareResultListener(activity) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }
        }, null);
    }

    /**
     * Caller-supplied listener, with a null platform passed to the dialog.
     */
    public final void doCustomShare(Activity activity, String url, String title, String description, UMImage umImage, ShareResultListener umShareListener) {
        doCustomShare(activity, url, title, description, umImage, umShareListener, null);
    }

    /**
     * Default listener, with share_media forwarded to the ShareDialog constructor.
     */
    public final void doCustomShare(Activity activity, String url, String title, String description, UMImage umImage, SHARE_MEDIA share_media) {
        doCustomShare(activity, url, title, description, umImage, new ShareResultListener(activity) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }
        }, share_media);
    }

    /**
     * 自定义网页类型分享(包含微信好友和微信朋友圈)
     *
     * @param activity
     * @param title
     * @param description
     * @param umImage     图标
     * @param share_media
     */
    public final void doCustomShare(Activity activity, String url, String title, String description, UMImage umImage, ShareResultListener shareResultListener, SHARE_MEDIA share_media) {
        // A new dialog is created for each call, and the click handler below captures it. So every
        // dialog instance has its own handler and the dialogs never interfere with one another.
        final ShareDialog shareDialog = new ShareDialog(activity, share_media);
        shareDialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = v.getId();
                // An unmatched id starts no share, but it still reaches the dismiss step below, so
                // any click the dialog reports closes it.
                if (clickId == R.id.custom_share_wechat_view) {//微信好友
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN, shareResultListener);
                } else if (clickId == R.id.custom_share_friends_view) {//微信朋友圈
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN_CIRCLE, shareResultListener);
                } else if (clickId == R.id.custom_share_qq_view) {//qq
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.QQ, shareResultListener);
                } else if (clickId == R.id.custom_share_sina_view) {//新浪
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.SINA, shareResultListener);
                }
                // The dialog is dismissed right after the share request is issued, whatever the
                // result; success or failure is reported only through shareResultListener.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * 自定义网页类型分享(增加点击按钮回调处理,包含微信好友和微信朋友圈)
     *
     * @param activity
     * @param title
     * @param description
     * @param umImage            图标
     * @param share_media
     * @param shareClickListener 当没有实现这个接口的时候,仍然是默认的项目中的处理
     */
    public final void doCustomShare(Activity activity, String url, String title, String description, UMImage umImage, ShareResultListener shareResultListener, SHARE_MEDIA share_media, ShareClickListener shareClickListener) {
        // Same flow as the overload above, but shareClickListener, when not null, is told the
        // chosen platform before the share starts. A click on tv_cancel calls cancelOnclick
        // instead, and every click still closes the dialog.
        final ShareDialog shareDialog = new ShareDialog(activity, share_media);
        shareDialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = v.getId();
                if (clickId == R.id.custom_share_wechat_view) {//微信好友
                    if (shareClickListener != null) {
                        shareClickListener.shareOnclick(SHARE_MEDIA.WEIXIN);
                    }
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN, shareResultListener);
                } else if (clickId == R.id.custom_share_friends_view) {//微信朋友圈
                    if (shareClickListener != null) {
                        shareClickListener.shareOnclick(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN_CIRCLE, shareResultListener);
                } else if (clickId == R.id.custom_share_qq_view) {//qq
                    if (shareClickListener != null) {
                        shareClickListener.shareOnclick(SHARE_MEDIA.QQ);
                    }
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.QQ, shareResultListener);
                } else if (clickId == R.id.custom_share_sina_view) {//新浪
                    if (shareClickListener != null) {
                        shareClickListener.shareOnclick(SHARE_MEDIA.SINA);
                    }
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.SINA, shareResultListener);
                } else if (clickId == R.id.tv_cancel) {//取消
                    if (shareClickListener != null) {
                        shareClickListener.cancelOnclick();
                    }
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * 自定义CMS分享(可显示海报分享)
     *
     * @param isShowPosterShow   是否显示CMS海报(true显示海报，false不显示海报)
     * @param cancelVisible      未使用
     * @param shareDialog        分享对话框
     * @param shareClickListener
     */
    public final void doCustomCMSShare(Activity activity, String url, String title, String description, UMImage umImage, ShareResultListener shareResultListener, boolean isShowPosterShow, int cancelVisible, final ShareDialog shareDialog, final View.OnClickListener shareClickListener) {
        // The dialog comes from the caller and is shown by this method. Turning off back-key and
        // outside-touch cancel means only the clicks handled below can close it.
        shareDialog.setCancelable(false);//可以设置点击返回键和点击其他区域不能取消，只能取消按钮和分享完成后才能消失
        shareDialog.setCanceledOnTouchOutside(false);
        // Hides or shows the poster entry according to isShowPosterShow.
        shareDialog.setPosterVisible((isShowPosterShow ? View.VISIBLE : View.GONE));
        shareDialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = v.getId();
                // Only the poster and cancel ids dismiss the dialog here; a platform click leaves
                // it open while the share runs.
                if (clickId == R.id.custom_share_poster_view) {//海报分享
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                } else if (clickId == R.id.tv_cancel) {//取消
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
                // The caller's listener receives every click. For poster and cancel it runs after
                // the dialog closes, and for platforms it runs before the share request. It must
                // not be null, because it is called without a check.
                shareClickListener.onClick(v);
                // The platform shares run after the caller has seen the click, using the caller's
                // shareResultListener.
                if (clickId == R.id.custom_share_wechat_view) {//微信好友
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN, shareResultListener);
                } else if (clickId == R.id.custom_share_friends_view) {//微信朋友圈
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN_CIRCLE, shareResultListener);
                } else if (clickId == R.id.custom_share_qq_view) {//qq
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.QQ, shareResultListener);
                } else if (clickId == R.id.custom_share_sina_view) {//新浪
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.SINA, shareResultListener);
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * 自定义网页类型分享(包含海报分享)
     *
     * @param activity
     * @param url
     * @param title
     * @param description
     * @param umImage
     * @param utp
     * @param posterShareView
     */
    public final void doCustomShare(Activity activity, final String url, final String title, final String description, final UMImage umImage, String utp, PosterShareView posterShareView) {
        // This dialog is created with a null platform, cannot be cancelled by back or outside
        // touch, and always shows the poster entry. Platform shares use getMySuccessShareListener,
        // so the dialog closes only when a share succeeds; an error or cancel leaves it open for
        // another try.
        final ShareDialog shareDialog = new ShareDialog(activity, null);
        shareDialog.setCancelable(false);//可以设置点击返回键和点击其他区域不能取消，只能取消按钮和分享完成后才能消失
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setPosterVisible(View.VISIBLE);
        shareDialog.setOnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.custom_share_wechat_view) {//微信好友
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN, getMySuccessShareListener(activity, shareDialog));
                } else if (id == R.id.custom_share_friends_view) {//微信朋友圈
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.WEIXIN_CIRCLE, getMySuccessShareListener(activity, shareDialog));
                } else if (id == R.id.custom_share_qq_view) {//qq
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.QQ, getMySuccessShareListener(activity, shareDialog));
                } else if (id == R.id.custom_share_sina_view) {//新浪
                    shareUMWeb(activity, url, title, description, umImage, SHARE_MEDIA.SINA, getMySuccessShareListener(activity, shareDialog));
                } else if (id == R.id.custom_share_poster_view) {//海报分享
                    // With a null posterShareView, the poster click does nothing and the dialog
                    // stays open.
                    if (posterShareView != null) {//对象不为空时才进行海报分享
                        posterShareView.posterShare();
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                } else if (id == R.id.tv_cancel) {//取消
                    // Cancel is the only other way to close this dialog besides a successful
                    // share.
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Extends the default listener so that a successful result also closes the given dialog, after
     * the loading dialog is closed and the success toast is shown. The null and isShowing checks
     * let it run safely after the dialog is already gone.
     */
    public final ShareResultListener getMySuccessShareListener(Activity activity, final ShareDialog shareDialog) {
        return new ShareResultListener(activity) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        };
    }

    /**
     * 释放
     *
     * @param context
     */
    public final void release(Context context) {
        // Calls release on the Umeng share API for the given context.
        UMShareAPI.get(context).release();
    }

    /**
     * Default share callback. Each instance creates its own LoadingDialog in its constructor,
     * shows it in onStart, and closes it in onResult, onError and onCancel before or alongside a
     * toast.
     */
    public static class ShareResultListener implements UMShareListener {
        private Context context;
        private LoadingDialog loadingDialog;

        public ShareResultListener(Context context) {
            this.context = context;
            loadingDialog = new LoadingDialog(context);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Only WEIXIN skips the loading dialog; WEIXIN_CIRCLE and every other platform show
            // it.
            if (SHARE_MEDIA.WEIXIN.equals(share_media)) {//微信好友不显示加载中界面

            } else {
                SocializeUtils.safeShowDialog(loadingDialog);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The loading dialog is closed before the toast, so the toast is not shown behind it.
            SocializeUtils.safeCloseDialog(loadingDialog);
            ToastUtils.toastShow(context, "分享成功", R.drawable.tip_success_xhdip);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(loadingDialog);
            // Appending "" logs the text "null" when the throwable has no message, instead of
            // passing null to the logger.
            LogUtils.d(throwable.getMessage() + "");
            ToastUtils.toastShow(context, "分享失败", R.drawable.tip_fail_xhdip);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancel shows the toast first and then closes the loading dialog; the order has no
            // effect on the result.
            ToastUtils.toastShow(context, "分享取消", R.drawable.tip_info_xhdip);
            SocializeUtils.safeCloseDialog(loadingDialog);
        }
    }

    /******************************************微信登录********************************************/
    public static void weixinLogin(Activity activity, UMAuthListener umAuthListener) {
        // Requests the WeChat user's profile through getPlatformInfo; the result and any failure
        // arrive only via umAuthListener.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }


    /**
     * @描述 控制型按钮的回调
     */
    public interface ShareClickListener {
        /**
         * @param share_media 分享进入到第三方的时候回调
         */
        void shareOnclick(SHARE_MEDIA share_media);

        /**
         * 点击取消按钮的回调
         */
        void cancelOnclick();
    }
}
