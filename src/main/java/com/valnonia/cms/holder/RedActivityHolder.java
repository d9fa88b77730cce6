/*
 * Renders an activity card in a CMS list, showing either a share panel or a receive panel
 * depending on the bean's type. refreshUi takes the CmsRedActvityBean from a CmsRedActvityData and
 * sets the card colour. It then fills one panel and hides the other, and loads the background
 * image with a radius chosen by panel. After that it reports the bind to the CMS view through
 * doSomething with code 0. A claim tap reports code 1. Share taps go through setPerformShare,
 * which reports code 2 when the share finishes, is cancelled or fails. loadBackgroundImage reuses
 * a scaled bitmap from a local cache keyed by URL and radius, and fetches and scales through Glide
 * only on a cache miss.
 */
package com.valnonia.cms.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnotix.base.utils.BitmapUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.ImageUrlUtils;
import com.melnotix.base.utils.ShareUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.ToastUtils;
import com.melnotix.component.widget.MyImageView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsRedActvityBean;
import com.valnonia.cms.bean.CmsRedActvityData;

public class RedActivityHolder extends CMSBaseViewHolder {

    /**
     * Bean of the last bind with data; the claim listener and share callbacks read this field when
     * they fire, so they report the bean bound at that moment.
     */
    CmsRedActvityBean activityBean;
    private View shareView;
    private View receiveView;
    private MyImageView backgroundImage;
    //分享
    private static int TYPE_SHARE = 1;
    //点击领取
    static int TYPE_CLICK_GET = 2;
    //文本内容，无按钮
    private static int TYPE_TEXT_ONLY = 3;
    //空白页
    private static int TYPE_EMPTY = 4;
    /**
     * TYPE_IMAGE and TYPE_PLAIN get the same views: no button, content text shown, content frame
     * hidden.
     */
    private static int TYPE_IMAGE = 5;
    //隐藏
    private static int TYPE_HIDDEN = 6;
    private static int TYPE_PLAIN = 7;
    /**
     * Handled exactly like TYPE_TEXT_ONLY; likewise TYPE_EMPTY and TYPE_HIDDEN are handled alike.
     * Any type other than TYPE_SHARE shows the receive panel.
     */
    private static int TYPE_TEXT_AND_IMAGE = 8;

    public RedActivityHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_red_activity);
    }

    @Override
    public void afterView(View view) {
        // Looked up through the holder's itemView field, not the view argument.
        backgroundImage = (MyImageView) itemView.findViewById(R2.id.iv_bg);
        shareView = itemView.findViewById(R2.id.view_share);
        receiveView = itemView.findViewById(R2.id.view_get);
    }

    /**
     * Gives the inner bean only for a CmsRedActvityData; any other mode, null included, gives
     * null, and refreshUi then returns without touching the views.
     */
    public CmsRedActvityBean getCmsRedActvityBean(CMSBaseMode mMode) {
        if (mMode instanceof CmsRedActvityData) {
            CmsRedActvityData redActivityData = (CmsRedActvityData) mMode;
            if (redActivityData != null) {
                CmsRedActvityBean data = redActivityData.getData();
                return data;

            }
        }
        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode mMode, final int position) {
        activityBean = getCmsRedActvityBean(mMode);
        if (activityBean == null) return;
        try {
            // A null or unparsable colour string makes parseColor throw, and the card falls back
            // to the transparent colour resource.
            itemView.setBackgroundColor(Color.parseColor(activityBean.getBgColor()));
        } catch (Exception e) {
            itemView.setBackgroundColor(icmsView.getContext().getResources().getColor(R2.color.transparent));
            e.printStackTrace();
        }

        // Panels are updated on every bind, so a reused view never keeps the state of the
        // previous item.
        {
            if (activityBean.getType() == TYPE_SHARE) {//分享有礼
                shareView.setVisibility(View.VISIBLE);
                receiveView.setVisibility(View.GONE);
                // Final copy so the three share listeners capture this bind's bean.
                final CmsRedActvityBean bean = activityBean;
                TextView shareTv = (TextView) shareView.findViewById(R2.id.tv_share_title);
                TextView shareContentTv = (TextView) shareView.findViewById(R2.id.tv_share_content);
                TextView shareWechatIv = (TextView) shareView.findViewById(R2.id.tv_share_wechat);
                TextView shareFriendsIv = (TextView) shareView.findViewById(R2.id.tv_share_friends);
                TextView shareQqIv = (TextView) shareView.findViewById(R2.id.tv_share_qq);
                shareTv.setText(bean.getResultTitle());
                shareContentTv.setText(bean.getResultDesc());

                // Each share button checks the share URL at tap time and shows a toast when it is
                // empty; the three buttons differ only in the share target.
                shareWechatIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(bean.getShareUrl())) {
                            ToastUtils.toastShow(icmsView.getContext(), "您没有分享红包了", R2.drawable.tip_info_xhdip);
                        } else {
                            setPerformShare(SHARE_MEDIA.WEIXIN, bean, position);
                        }
                    }
                });
                shareFriendsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(bean.getShareUrl())) {
                            ToastUtils.toastShow(icmsView.getContext(), "您没有分享红包了", R2.drawable.tip_info_xhdip);
                        } else {
                            setPerformShare(SHARE_MEDIA.WEIXIN_CIRCLE, bean, position);
                        }
                    }
                });
                shareQqIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(bean.getShareUrl())) {
                            ToastUtils.toastShow(icmsView.getContext(), "您没有分享红包了", R2.drawable.tip_info_xhdip);
                        } else {
                            setPerformShare(SHARE_MEDIA.QQ, bean, position);
                        }
                    }
                });

                // The share panel scales its background with radius 178 and the receive panel with
                // 125, and the radius is part of the cache key.
                loadBackgroundImage(this.activityBean.getBgImage(), backgroundImage, 178);
            } else {//领取有礼
                shareView.setVisibility(View.GONE);
                receiveView.setVisibility(View.VISIBLE);
                final CmsRedActvityBean bean = activityBean;
                TextView getTitleTv = (TextView) receiveView.findViewById(R2.id.tv_get_title);
                FrameLayout contentLayout = receiveView.findViewById(R2.id.fl_content);
                TextView getContentTv = (TextView) receiveView.findViewById(R2.id.tv_get_content);
                TextView getSureTv = (TextView) receiveView.findViewById(R2.id.tv_get_sure);

                // Type sets the button, content text and content frame; a type matching none of
                // these codes changes none of the three views.
                if (bean.getType() == TYPE_CLICK_GET) {
                    getSureTv.setText("点击领取");
                    getContentTv.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // The claim button shows only while getNum() is above zero.
                    if (bean.getNum() > 0) {
                    getSureTv.setVisibility(View.VISIBLE);
                    } else {
                        getSureTv.setVisibility(View.GONE);
                    }
                } else if (bean.getType() == TYPE_TEXT_ONLY) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else if (bean.getType() == TYPE_TEXT_AND_IMAGE) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else if (bean.getType() == TYPE_EMPTY) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                } else if (bean.getType() == TYPE_HIDDEN) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                } else if (bean.getType() == TYPE_IMAGE) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else if (bean.getType() == TYPE_PLAIN) {
                    getSureTv.setText("");
                    getSureTv.setVisibility(View.GONE);
                    getContentTv.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.getResultTitle())) {
                    getTitleTv.setText(bean.getResultTitle());
                    getTitleTv.setVisibility(View.VISIBLE);
                } else {
                    getTitleTv.setVisibility(View.GONE);
                }
                // Runs after the type branch and overrides it: a non-empty description shows the
                // content text even for TYPE_EMPTY or TYPE_HIDDEN, and an empty one hides it for
                // every type.
                if (!TextUtils.isEmpty(bean.getResultDesc())) {
                    getContentTv.setText(bean.getResultDesc());
                    getContentTv.setVisibility(View.VISIBLE);
                } else {
                    getContentTv.setVisibility(View.GONE);
                }
                // Set for every type, but only TYPE_CLICK_GET reports a claim, with code 1 and
                // this bind's position.
                getSureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getType() == TYPE_CLICK_GET) {
                            getIcmsView().doSomething("ServiceMAActivity", position, activityBean, 1);
                        }
                    }
                });
                loadBackgroundImage(this.activityBean.getBgImage(), backgroundImage, 125);
            }
        }
        // Sent on every bind with a non-null bean.
        getIcmsView().doSomething("ServiceMAActivity", position, this.activityBean, 0);
    }

    /**
     * A blank URL loads nothing and leaves the view's current image. On a cache hit the stored
     * bitmap is shown at once; on a miss Glide loads the raw image, which is shown, then scaled
     * with the radius, shown again and saved for the next bind.
     */
    private void loadBackgroundImage(final String imageRulr, final MyImageView imageView, final int radius) {
        if (StringUtils2.StringNotNull(imageRulr)) {
            String file = getString(R2.string.valnoniaImageCache);
            String keyUrl = ImageUrlUtils.addImageSuffix(imageRulr, radius);
            // The cache folder name comes from the valnoniaImageCache string and the key carries
            // the radius suffix.
            Bitmap bitmap = BitmapUtils.getBitmap(icmsView.getContext(), file, keyUrl);
            if (bitmap == null) {
                GlideImageUtils.displayWithListener(imageRulr, imageView, new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // super shows the unscaled image first; the scaled one then replaces it.
                        super.setResource(resource);
                        if (resource != null) {
                            //处理图片
                            Bitmap bitmap = BitmapUtils.scaleBitmap(icmsView.getContext(), resource, radius);
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                // Saved under the same folder and key as the lookup above, so the
                                // next bind with this URL and radius hits the cache.
                                BitmapUtils.saveBitmap(icmsView.getContext(), bitmap, getString(R2.string.valnoniaImageCache), ImageUrlUtils.addImageSuffix(imageRulr, radius));
                            }
                        }
                    }
                }, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Both callbacks return false so Glide still updates the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }, R2.drawable.toumingtu_head);

            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Shares only when the CMS view is an Activity and the bean has a share icon, and otherwise
     * returns silently. Success, cancel and error all report code 2 with the tapped position, so
     * the CMS view hears of every outcome.
     */
    public void setPerformShare(final SHARE_MEDIA share_media, final CmsRedActvityBean bean, final int position) {
        if (icmsView instanceof Activity) {
            if (TextUtils.isEmpty(bean.getShareIcon())) {
                return;
            }
            ShareUtils.getInstance().shareUMWeb((Activity) icmsView, bean.getShareUrl(), bean.getShareTitle(), bean.getShareDesc(), bean.getShareIcon(), share_media, new ShareUtils.ShareResultListener(icmsView.getContext()) {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    super.onResult(share_media);
                    getIcmsView().doSomething("ServiceMAActivity", position, activityBean, 2);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    super.onCancel(share_media);
                    getIcmsView().doSomething("ServiceMAActivity", position, activityBean, 2);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    super.onError(share_media, throwable);
                    getIcmsView().doSomething("ServiceMAActivity", position, activityBean, 2);
                }
            });
        }
    }
}
