/*
 * Shows a CMS hot-spot image whose tappable areas are rectangles given in the image's own pixel
 * coordinates. refreshUi takes the first advert from a HotAdvertBean or a CmsHotAdvertData and
 * loads its image. It then resizes the ImageView to viewWidth with the aspect of the first hot map
 * entry and keeps the scale in ratio. The touch listener maps a tap back through ratio, finds the
 * rectangle that was hit and opens its link, falling back to the advert's own link. imageLoaded,
 * isTouch, ratio, hotMapList, linkUrl and fieldId are shared between binding and touch handling.
 */
package com.valnonia.cms.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.modulebean.cms.common.CmsHotMap;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.CmsHotAdvertData;
import com.valnonia.cms.bean.HotAdvertBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;

public class HotPointViewHolder extends CMSBaseViewHolder {

    public HotPointViewHolder(ViewGroup itemView) {
        super(itemView, R2.layout.hot_pints_recycler_view);
        // viewWidth is the parent's measured width at construction time and is not updated
        // afterwards. It sets both the resized view width and ratio.
        viewWidth = itemView.getMeasuredWidth();
    }

    private ImageView hotImage;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * ImageView和原始图片的宽度比
     */
    private float ratio;
    /**
     * 图片加载成功后才响应触摸
     */
    private boolean imageLoaded = false;
    /**
     * 解决点击与滑动的冲突
     */
    private boolean isTouch = true;
    private float scaleFactor;

    @Override
    public void afterView(View view) {
        hotImage = (ImageView) view.findViewById(R2.id.iv_hot);
        hotImage.setFocusable(true);
        screenWidth = ScreenUtils.getScreenWidth();
        // scaleFactor scales a 30-pixel swipe threshold from a 1080-pixel-wide reference. On a
        // 720-pixel-wide screen it is about 0.667, so a drag of 20 px cancels the tap.
        scaleFactor = screenWidth / 1080f;
    }

    /**
     * Returns null for other data types, and for CmsHotAdvertData whose getData() is null.
     */
    public ArrayList<CmsAdvert> getCmsAdvertList(CMSBaseMode data) {
        if (data instanceof HotAdvertBean) {
            HotAdvertBean advertBean = (HotAdvertBean) data;
            return advertBean.getHotAdvert();
        } else if (data instanceof CmsHotAdvertData) {
            CmsHotAdvertData hotAdvertData = (CmsHotAdvertData) data;
            if (hotAdvertData != null && hotAdvertData.getData() != null) {
                return hotAdvertData.getData().getAdvertList();
            }
        }
        return null;
    }

    private String fieldId = "";
    private String linkUrl;
    private ArrayList<CmsAdvert> advertList;
    private ArrayList<CmsHotMap> hotMapList;//可点击进行跳转的热点图
    private int viewWidth;

    public void refreshUi(CMSBaseMode data, int position) {
        if (null == data) {
            return;
        }
        advertList = getCmsAdvertList(data);
        CmsAdvert advert = null;
        // fieldId is set before the list checks, so it updates even when there are no adverts. It
        // is used as the analytics label suffix on taps.
        fieldId = data.getFieldId();
        if (advertList != null && advertList.size() > 0) {
            try {
                advert = advertList.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (advert != null) {
                // hotMapList, linkUrl and the layout are only replaced when the first advert has
                // hot map entries. Otherwise the previous bind's values stay in effect.
                hotMapList = advert.getHotMap();
                if (null != hotMapList && hotMapList.size() > 0) {
                    String imageUrl = advert.getImageUrl();
                    linkUrl = advert.getLinkUrl();
                    CmsHotMap cmsHotMap = null;
                    try {
                        cmsHotMap = hotMapList.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cmsHotMap != null) {
                        // Only the first hot map entry's width and height are taken as the
                        // original image size used for scaling.
                        int width = cmsHotMap.getWidth();
                        int height = cmsHotMap.getHeight();
                        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                            // The target sets imageLoaded to true once Glide delivers the bitmap,
                            // and the listener sets it to false on failure. The touch listener
                            // ignores events until imageLoaded is true.
                            GlideImageUtils.displayWithListener(imageUrl, hotImage, new BitmapImageViewTarget(hotImage) {
                                @Override
                                public void setResource(Bitmap resource) {
                                    super.setResource(resource);
                                    imageLoaded = true;
                                }
                            }, new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    imageLoaded = false;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide go on to hand the bitmap to the
                                    // target, whose setResource is what sets imageLoaded.
                                    return false;
                                }
                            });
                        }

                        hotImage.setOnTouchListener(touchListener);
                        if (width != 0) {
                            // Example: viewWidth 1080 and a hot map of 540 by 300 give ratio 2.0
                            // and a view height of 600. A width of 0 skips resizing and keeps
                            // ratio from the previous bind.
                            ratio = viewWidth * 1.0f / width * 1.0f;
                            float imgNewHeight = height * 1.0f * ratio;
                            ViewGroup.LayoutParams newLayoutParams = hotImage.getLayoutParams();
                            newLayoutParams.width = viewWidth;
                            newLayoutParams.height = (int) imgNewHeight;
                            hotImage.setLayoutParams(newLayoutParams);
                        }
                    }
                }
            }
        }

    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private int downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false consumes nothing, so touches before the image has loaded reach other
            // handlers.
            if (!imageLoaded) {
                return false;
            }
            // DOWN records x and arms the tap, MOVE can disarm it, and UP resolves it. Returning
            // true from DOWN keeps the rest of the gesture coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    isTouch = true;
                    break;
                case MotionEvent.ACTION_UP: {
                    if (isTouch) {
                        int upX = (int) event.getX();
                        int upY = (int) event.getY();
                        // Dividing by ratio turns view coordinates back into image pixels. With
                        // ratio 2.0, a tap at (400, 300) becomes (200, 150).
                        float scaledX = upX / ratio;
                        float scaledY = upY / ratio;
                        if (hotMapList != null && hotMapList.size() > 0) {
                            // Entries are scanned from last to first, so where rectangles overlap
                            // the later entry wins.
                            for (int i = hotMapList.size() - 1; i >= 0; i--) {
                                CmsHotMap map = null;
                                try {
                                    map = hotMapList.get(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (map != null) {
                                    int left = map.getLeftX();
                                    int top = map.getLeftY();
                                    int right = map.getRightX();
                                    int bottom = map.getRightY();
                                    String url = map.getHrefUrl();
                                    // Bounds are inclusive on every side. getLeftX and getLeftY
                                    // give the top-left corner; getRightX and getRightY give the
                                    // bottom-right.
                                    if (scaledX >= left && scaledX <= right && scaledY >= top && scaledY <= bottom) {
                                        // A hit with a null url does not break, so the scan goes
                                        // on to earlier entries and can still reach the fallback.
                                        if (url != null) {
                                            ClickTracker.trackClickByUrl(url, url);
                                            AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(), "hotpoints" + fieldId, "hp_" + url);
                                            icmsView.startClass(url, null);
                                            break;
                                        }
                                    } else if (i <= 0) {
                                        if (linkUrl != null) {
                                            ClickTracker.trackClickByUrl(linkUrl, linkUrl);
                                            AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(), "hotpoints" + fieldId, "hp_" + linkUrl);
                                            icmsView.startClass(linkUrl, null);
                                        }
                                        break;
                                    }
                                }

                            }
                        }

                    }
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getX();
                    // distanceX is signed. Only a rightward drag of at least 30 * scaleFactor
                    // clears isTouch; a leftward drag keeps it true.
                    int distanceX = moveX - downX;
                    // scaleFactor is 0 only for a zero screen width. In that case isTouch keeps
                    // the value set on DOWN.
                    if (scaleFactor != 0) {
                        isTouch = distanceX < 30 * scaleFactor;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

}
