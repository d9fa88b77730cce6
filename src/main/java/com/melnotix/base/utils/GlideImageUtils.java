/*
 * Builds Glide image requests from a URL, file, resource or other model and loads them into an
 * ImageView or a caller-supplied target. Every entry point first checks getContextNotNull, then
 * starts from one of three builders (Drawable, Bitmap, GIF). Each builder sends https strings
 * through routed, caches source data on disk, and substitutes loading_picture when no positive
 * placeholder is given. Callers then add circle or rounded transforms, an ARGB_8888 format,
 * listeners, or a time-based signature that bypasses both caches. initImageLoader should run once
 * before the first request so Glide keeps its request under the app's own view tag id.
 */
package com.melnotix.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.melnotix.base.R;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.glide.CircleBorderTransform;
import com.melnotix.base.utils.glide.RoundedCornersTransformation;

public final class GlideImageUtils {
    /**
     * Fallback drawable that resolvePlaceholder substitutes whenever a caller passes a default
     * resource that is zero or negative.
     */
    private static final int placeholderRes = R.drawable.loading_picture;

    /**
     * Tells Glide to store its request under R.id.tag_glide rather than the view's plain tag.
     * Glide only accepts this before its first request is made, so it belongs in application
     * start-up.
     */
    public static void initImageLoader() {
        ViewTarget.setTagId(R.id.tag_glide);
    }

    // ================================加载drawable请求=========================================================

    /**
     * 不指定默认图时使用 loading_picture 作为占位图
     *
     * @param imageUrl  Url
     * @param imageView 需要加载图片的view
     */
    public static <T> void displayImage(T imageUrl, ImageView imageView) {
        // -1 marks "no default image"; resolvePlaceholder later turns it into loading_picture.
        displayImage(imageUrl, imageView, -1);
    }


    public static <T> void displayImage(T imageUrl, ImageView imageView, int defRes) {
        displayImage(imageUrl, imageView, defRes, true);
    }

    public static <T> void displayImage(T imageUrl, ImageView imageView, boolean isCache) {
        displayImage(imageUrl, imageView, -1, isCache);
    }

    /**
     * Picks a cached or uncached request, then a Bitmap or Drawable pipeline depending on
     * lowQuality. A URL whose size suffix gives a height under 350 is decoded as an ARGB_8888
     * bitmap; any other model loads as a Drawable.
     */
    public static <T> void displayImage(T imageUrl, ImageView imageView, int defRes, boolean isCache) {
        if (getContextNotNull(imageView)) {
            // Cached path: the small-image case delegates to displayBigPhoto, which applies the
            // same bitmap format as the uncached branch.
            if (isCache) {
                if (lowQuality(imageUrl)) {
                    displayBigPhoto(imageUrl, imageView, resolvePlaceholder(defRes));
                } else {
                    getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes)).into(imageView);
                }
            } else {
                if (lowQuality(imageUrl)) {
                    // A signature built from the current time gives this request a cache key no
                    // earlier load used. Together with skipMemoryCache and DiskCacheStrategy.NONE,
                    // the image is fetched again and is not stored for later.
                    RequestOptions options = new RequestOptions();
                    options.signature(new ObjectKey(System.currentTimeMillis()));
                    RequestBuilder<Bitmap> builder = getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes));
                    builder.format(DecodeFormat.PREFER_ARGB_8888).apply(options).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else {
                    RequestOptions options = new RequestOptions();
                    options.signature(new ObjectKey(System.currentTimeMillis()));
                    RequestBuilder<Drawable> builder = getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes));
                    builder.apply(options).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE) .into(imageView);
                }
            }
        }
    }

    /**
     * 图片地址中的高度为数字且小于 350 时返回 true，其他情况返回 false
     */
    public static <T> boolean lowQuality(T imageUrl) {
        // Only String models can be judged. Empty strings, URLs without a readable height, and any
        // other model type all give false.
        if (imageUrl instanceof String) {
            String url = (String) imageUrl;
            if (TextUtils.isEmpty(url))
                return false;
            String height = ImageUrlUtils.getUrlHeight(url);
            if (TextUtils.isEmpty(height))
                return false;
            if (NumberUtils.isNumeric(height)) {
                // Example: "photo_200x300.jpg" gives height "300" from getUrlHeight; 300 < 350, so
                // the result is true. "photo_800x600.jpg" gives 600 and false.
                return NumberUtils.stringToInt(height) < 350 ? true : false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static <T> void displayWithListener(final T imageUrl, final RequestListener<Drawable> listener, final Context context) {
        displayWithListener(imageUrl, listener, -1, context);
    }

    /**
     * Loads with no view at all; the result reaches the caller only through listener.
     */
    public static <T> void displayWithListener(final T imageUrl, final RequestListener<Drawable> listener, int defRes, final Context context) {
        // Skips the load when there is no context or when it is an Activity that is already
        // finishing.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            // Unlike the ImageView paths, defRes is not passed through resolvePlaceholder here, so
            // the -1 from the short overload stays as is.
            RequestBuilder<Drawable>
                    builder =
                    Glide.with(context)
                            .load(routed(imageUrl))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(defRes)
                            .error(defRes)
                            .fallback(defRes);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its full
            // source size. submit starts the load in the background.
            builder.listener(listener).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    public static <T> void displayWithListener(T imageUrl, ImageView imageView, BaseTarget<Bitmap> bitmapImageViewTarget, RequestListener<Bitmap> listener) {
        displayWithListener(imageUrl, imageView, bitmapImageViewTarget, listener, -1);
    }

    public static <T> void displayWithListener(T imageUrl, ImageView imageView, BaseTarget<Bitmap> viewTarget, RequestListener<Bitmap> listener, boolean isCache) {
        displayWithListener(imageUrl, imageView, viewTarget, listener, -1, isCache);
    }

    public static <T> void displayWithListener(T imageUrl, ImageView imageView, BaseTarget<Bitmap> viewTarget, RequestListener<Bitmap> listener, int defRes) {
        displayWithListener(imageUrl, imageView, viewTarget, listener, defRes, true);
    }

    /**
     * With isCache true, the bitmap is delivered to viewTarget. Otherwise the same time-signature,
     * no-cache setup as displayImage is used, and the bitmap is loaded into imageView.
     */
    public static <T> void displayWithListener(T imageUrl, ImageView imageView, BaseTarget<Bitmap> viewTarget, RequestListener<Bitmap> listener, int defRes, boolean isCache) {
        if (getContextNotNull(imageView)) {
            if (isCache) {
                getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                        .listener(listener)
                        .into(viewTarget);
            } else {
                RequestOptions options = new RequestOptions();
                options.signature(new ObjectKey(System.currentTimeMillis()));
                RequestBuilder<Bitmap> builder = getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes));
                builder.apply(options).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).listener(listener).into(imageView);
            }
        }
    }


    public static <T> void displayGifImage(T imageUrl, ImageView imageView) {
        displayGifImage(imageUrl, imageView, -1);
    }

    /**
     * Uses the asGif builder, so the model must decode as an animated GIF.
     */
    public static <T> void displayGifImage(T imageUrl, ImageView imageView, int defRes) {
        if (getContextNotNull(imageView)) {
            getGifRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes)).into(imageView);
        }
    }

    public static <T> void displayCicleImage(T imageUrl, ImageView imageView) {
        displayCicleImage(imageUrl, imageView, -1);
    }

    /**
     * Crops to a circle with CircleBorderTransform, created from the view's context. The transform
     * is applied on top of the Drawable builder's placeholder and caching.
     */
    public static <T> void displayCicleImage(T imageUrl, ImageView imageView, int defRes) {
        if (getContextNotNull(imageView)) {
            getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new CircleBorderTransform(imageView.getContext()))
                    .into(imageView);
        }
    }

    /**
     * Same as the overload above, but the caller supplies the circle transform, for example to
     * reuse one instance.
     */
    public static <T> void displayCicleImage(T imageUrl, ImageView imageView, int defRes, CircleBorderTransform circleBorderTransform) {
        if (getContextNotNull(imageView)) {
            getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(circleBorderTransform)
                    .into(imageView);
        }
    }

    /**
     * Circle variant of the uncached load: a time-based signature, no memory cache and no disk
     * cache, so every call fetches again.
     */
    public static <T> void displayCicleImageNoCache(T imageUrl, ImageView imageView, int defRes) {
        if (getContextNotNull(imageView)) {
            RequestOptions options = new RequestOptions();
            options.signature(new ObjectKey(System.currentTimeMillis()));
            RequestBuilder<Drawable> builder = getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes));
            builder.apply(options).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new CircleBorderTransform(imageView.getContext()))
                    .into(imageView);
        }
    }

    /**
     * Circle-cropped bitmap delivered to viewTarget rather than straight into the view. Listener
     * callbacks fire before the target receives the result.
     */
    public static <T> void displayCicleWithListener(T imageUrl, ImageView imageView, BaseTarget<Bitmap> viewTarget, RequestListener<Bitmap> listener, int defRes) {
        if (getContextNotNull(imageView)) {
            getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new CircleBorderTransform(imageView.getContext()))
                    .listener(listener)
                    .into(viewTarget);
        }
    }

    public static <T> void displayRound(T imageUrl, ImageView imageView, int cornerRadius) {
        displayRound(imageUrl, imageView, cornerRadius, -1);
    }

    /**
     * Rounds all corners to cornerRadius through RoundedCornersTransformation. The other
     * constructors below are used for bordered or per-corner variants.
     */
    public static <T> void displayRound(T imageUrl, ImageView imageView, int cornerRadius, int defRes) {
        if (getContextNotNull(imageView)) {
            getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new RoundedCornersTransformation(imageView.getContext(), cornerRadius))
                    .into(imageView);
        }

    }

    /**
     * The width and true arguments go to RoundedCornersTransformation's border constructor.
     */
    public static <T> void displayRoundWithBorder(T imageUrl, ImageView imageView, int cornerRadius, int width, int defRes) {
        if (getContextNotNull(imageView)) {
            getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new RoundedCornersTransformation(imageView.getContext(), cornerRadius, width, true))
                    .into(imageView);
        }
    }

    public static <T> void displayRoundType(T imageUrl, ImageView imageView, int cornerRadius, int corners) {
        displayRoundType(imageUrl, imageView, cornerRadius, corners, -1);
    }

    /**
     * corners is passed through to RoundedCornersTransformation, which decides which corners are
     * rounded.
     */
    public static <T> void displayRoundType(T imageUrl, ImageView imageView, int cornerRadius, int corners, int defRes) {
        if (getContextNotNull(imageView)) {
            getDrawableRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new RoundedCornersTransformation(imageView.getContext(), cornerRadius, corners))
                    .into(imageView);
        }
    }

    /**
     * Bitmap version of displayRound for callers that need a custom target. imageView only
     * provides the context here.
     */
    public static <T> void displayRound(T imageUrl, ImageView imageView, int cornerRadius, int defRes, BaseTarget<Bitmap> imageViewTarget) {
        if (getContextNotNull(imageView)) {
            getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .transform(new RoundedCornersTransformation(imageView.getContext(), cornerRadius))
                    .into(imageViewTarget);
        }
    }


    /**
     * ========================================各种类型的请求构造器====================================================
     */
    public static <T> RequestBuilder<GifDrawable> getGifRequestBuilder(T imageUrl, ImageView imageView, int defRes) {
        // GIF builder has no fallback drawable, unlike the other two builders, so a null model
        // uses the error image.
        RequestBuilder<GifDrawable> builder;
        builder = Glide.with(imageView.getContext())
                .asGif().load(routed(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(defRes)
                .error(defRes);
        return builder;

    }


    /**
     * Base for every Bitmap load. DATA caches only the fetched source bytes on disk, so each
     * transform or size is decoded again from that copy.
     */
    public static <T> RequestBuilder<Bitmap> getBitmapNoRequestBuilder(T imageUrl, ImageView imageView, int defRes) {
        RequestBuilder<Bitmap> builder = Glide.with(imageView.getContext()).asBitmap()
                .load(routed(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(defRes)
                .error(defRes)
                .fallback(defRes);
        return builder;
    }

    /**
     * 核心方法，其他方法基本都是依赖这个方法
     *
     * @param imageUrl  图片url
     * @param <T>       图片url的类型
     * @param defRes    defaultImageId 默认图id
     */
    public static <T> RequestBuilder<Drawable> getDrawableRequestBuilder(T imageUrl, ImageView imageView, int defRes) {
        // Base for every Drawable load. The factory built here is not attached to the request, so
        // no cross-fade transition is set.
        RequestBuilder<Drawable> builder;
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        builder = Glide.with(imageView.getContext())
                .load(routed(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(resolvePlaceholder(defRes))
                .error(resolvePlaceholder(defRes))
                .fallback(resolvePlaceholder(defRes));
        return builder;
    }


    /**
     * A picture on the app's hosts (https, as the picture code the account screens build) loads
     * from where the backend setting points them, as requests do (JsonParser.route). The stand-in's
     * own addresses, files and resources load as they are.
     */
    private static <T> Object routed(T imageUrl) {
        return imageUrl instanceof String && ((String) imageUrl).startsWith("https://") ? JsonParser.route((String) imageUrl) : imageUrl;
    }

    /**
     * 按字符串地址直接把图片加载到 imageView 中
     */
    public static void getDrawableRequestBuilder(String imageUrl, ImageView imageView) {
        // Overload with no placeholder or error image. DiskCacheStrategy.ALL keeps both the source
        // data and the decoded, resized result on disk.
        if (getContextNotNull(imageView)) {
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(imageView.getContext())
                    .load(routed(imageUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Circle-cropped form of the overload above, with the same ALL disk caching and no
     * placeholder.
     */
    public static void getCircleDrawableRequestBuilder(String imageUrl, ImageView imageView) {
        if (getContextNotNull(imageView)) {
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(imageView.getContext())
                    .load(routed(imageUrl))
                    .transform(new CircleBorderTransform(imageView.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }


    /**
     * 以 ARGB_8888 格式加载 Bitmap 显示大图
     */
    public static <T> void displayBigPhoto(T imageUrl, ImageView imageView) {
        displayBigPhoto(imageUrl, imageView, -1);
    }

    /**
     * Bitmap load requesting ARGB_8888, which keeps full colour and alpha instead of a reduced
     * format. displayImage uses it for cached small images.
     */
    public static <T> void displayBigPhoto(T imageUrl, ImageView imageView, int defRes) {
        if (getContextNotNull(imageView)) {
            getBitmapNoRequestBuilder(imageUrl, imageView, resolvePlaceholder(defRes))
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(imageView);
        }
    }


    @SuppressLint("ResourceType")
    private static int resolvePlaceholder(int defRes) {
        // Any value that is zero or negative maps to loading_picture. Example: -1 gives
        // R.drawable.loading_picture, while 0x7f080001 stays as is.
        return defRes > 0 ? defRes : placeholderRes;
    }

    public static boolean getContextNotNull(ImageView imageView) {
        // Returns false only when the view or its context is null, and every other case returns
        // true. A non-finishing Activity context is logged first. Callers rely on it to avoid
        // imageView.getContext() on a null view.
        if (imageView == null || imageView.getContext() == null)
            return false;
        else {
            Context context = imageView.getContext();
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                LogUtils.d("imageView.getContext()", imageView.getContext().toString());
                return true;
            } else {
                return true;
            }
        }
    }

}
