package com.melnotix.base.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide option tools
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * These shared instances are created on first use and then returned on every later call.
     */
    private static AppRequestOptions fitCenterOptions;

    private static AppRequestOptions centerInsideOptions;

    private static AppRequestOptions centerCropOptions;

    private static AppRequestOptions circleCropOptions;

    private static AppRequestOptions noTransformationOptions;

    private static AppRequestOptions noAnimationOptions;

    /**
     * Applies a multiplier to the {@link Target}'s size before the load starts.
     *
     * @param sizeMultiplier A size multiplier between 0 and 1 (inclusive).
     * @see RequestOptions#sizeMultiplier(float)
     */
    public static AppRequestOptions sizeMultiplierOf(float sizeMultiplier) {
        // Each xxxOf factory returns a fresh instance, so the caller may keep changing it without
        // touching any other request. Glide expects a multiplier from 0 to 1.
        return new AppRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * Sets the {@link DiskCacheStrategy} to use for this load.
     *
     * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    public static AppRequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        // The strategy decides whether source data, transformed results, both or neither are
        // written to the disk cache.
        return new AppRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Sets the priority of the request in Glide's priority queue.
     *
     * @see RequestOptions#priority(Priority)
     */
    public static AppRequestOptions priorityOf(Priority priority) {
        return new AppRequestOptions().priority(priority);
    }

    /**
     * Sets the a placeholder {@link android.graphics.drawable.Drawable} to show while the resource
     * is loading.
     *
     * @param drawable The placeholder {@link Drawable}.
     * @see #placeholder(Drawable)
     */
    public static AppRequestOptions placeholderOf(Drawable drawable) {
        // The placeholder shows while loading. With no error or fallback set, it also stays on
        // failure or on a null model.
        return new AppRequestOptions().placeholder(drawable);
    }

    /**
     * Sets the placeholder drawable to display while the resource is loading by resource id.
     *
     * @param resourceId The resource id of the {@link Drawable} to use as a placeholder.
     * @see #placeholder(int)
     */
    public static AppRequestOptions placeholderOf(int resourceId) {
        // The value must be a drawable resource id. It is resolved when the request runs, not
        // here.
        return new AppRequestOptions().placeholder(resourceId);
    }

    /**
     * Sets a {@link Drawable} to display if the load fails.
     *
     * @param drawable The {@link android.graphics.drawable.Drawable} to display on error.
     * @see #error(Drawable)
     */
    public static AppRequestOptions errorOf(Drawable drawable) {
        return new AppRequestOptions().error(drawable);
    }

    /**
     * Sets a resource to display if the load fails by resource id.
     *
     * @param resourceId The resource id of the {@link Drawable} to display on error.
     * @see #error(int)
     */
    public static AppRequestOptions errorOf(int resourceId) {
        return new AppRequestOptions().error(resourceId);
    }

    /**
     * Sets whether this {@link RequestOptions} skips the in memory cache.
     *
     * @see RequestOptions#skipMemoryCache(boolean)
     */
    public static AppRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new AppRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * Sets the {@link Target}'s override width and height.
     *
     * @param width  The width to use.
     * @param height The height to use.
     * @see RequestOptions#override(int, int)
     */
    public static AppRequestOptions overrideOf(int width, int height) {
        // The explicit size replaces the size Glide would measure from the target view.
        return new AppRequestOptions().override(width, height);
    }

    /**
     * Sets the {@link Target}'s override width and height to the given size.
     *
     * @param size The size to use for both the width and the height in px.
     * @see RequestOptions#override(int)
     */
    public static AppRequestOptions overrideOf(int size) {
        return new AppRequestOptions().override(size);
    }

    /**
     * A signature mixed into the key used for caching that ensures that multiple loads of the same model
     * with the same width, height, view, etc can be differentiated in the case where we want to ignore
     * any cached entries.
     *
     * @param signature Non-null data that uniquely identifies an item that may or may not have been updated.
     * @see RequestOptions#signature(Key)
     */
    public static AppRequestOptions signatureOf(Key signature) {
        // The signature joins the cache key, so changing it makes earlier cached entries miss for
        // this model.
        return new AppRequestOptions().signature(signature);
    }

    /**
     * Returns a shared instance that applies fitCenter.
     *
     * @see #fitCenter()
     */
    public static AppRequestOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            // autoClone makes any later modifying call on this shared instance work on a copy.
            // Callers can chain onto it without changing what every other caller receives.
            fitCenterOptions = new AppRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    /**
     * Returns a shared instance that applies centerInside.
     *
     * @see #centerInside()
     */
    public static AppRequestOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new AppRequestOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    public static AppRequestOptions centerCropTransform() {
        if (centerCropOptions == null) {
            centerCropOptions = new AppRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Scale the image so that the smaller of width and height of the image matches the given
     * dimension, the larger dimension is cropped out and the cropped square is transformed to a
     * circle that can fill an {@link ImageView} that is presumed to have equal width and height,
     * and then draw that circular image into a recycled bitmap with a transparent background.
     *
     * @see {@link #circleCrop()}
     */
    public static AppRequestOptions circleCropTransform() {
        if (circleCropOptions == null) {
            // This is the library circle crop with no border. CircleBorderTransform is the
            // bordered version.
            circleCropOptions = new AppRequestOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    /**
     * Applies the given {@link Transformation} to this {@link RequestOptions}.
     *
     * @see RequestOptions#transform(Transformation)
     */
    public static AppRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        // The transformation replaces the default transformation chosen from the view's scale
        // type.
        return new AppRequestOptions().transform(transformation);
    }

    /**
     * Returns a shared instance that applies no transformation.
     *
     * @see RequestOptions#dontTransform()
     */
    public static AppRequestOptions noTransformation() {
        if (noTransformationOptions == null) {
            // dontTransform also removes transformations that would otherwise be applied.
            noTransformationOptions = new AppRequestOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * Applies the given {@link Option} to this {@link RequestOptions}.
     *
     * @see RequestOptions#set(Option, Object)
     */
    public static <T> AppRequestOptions option(
            Option<T> option,
            T value) {
        // The value type is tied to the option through T, so a mismatched pair does not compile.
        return new AppRequestOptions().set(option, value);
    }

    /**
     * Applies the given class to this {@link RequestOptions}.
     *
     * @see RequestOptions#decode(Class)
     */
    public static AppRequestOptions decodeTypeOf(Class<?> resourceType) {
        // This narrows decoding to resources of the given class.
        return new AppRequestOptions().decode(resourceType);
    }

    /**
     * Applies the given {@link com.bumptech.glide.load.DecodeFormat} to this {@link RequestOptions}.
     *
     * @see RequestOptions#format(com.bumptech.glide.load.DecodeFormat)
     */
    public static AppRequestOptions formatOf(com.bumptech.glide.load.DecodeFormat format) {
        return new AppRequestOptions().format(format);
    }

    /**
     * Sets the frame time used by {@link com.bumptech.glide.load.resource.bitmap.VideoDecoder}.
     *
     * @see RequestOptions#frame(long)
     */
    public static AppRequestOptions frameOf(long frameTimeMicros) {
        // The frame time is in microseconds, not milliseconds.
        return new AppRequestOptions().frame(frameTimeMicros);
    }

    /**
     * Applies the given {@link com.bumptech.glide.load.resource.bitmap.DownsampleStrategy} to this {@link RequestOptions}.
     *
     * @see RequestOptions#downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy)
     */
    public static AppRequestOptions downsampleOf(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return new AppRequestOptions().downsample(strategy);
    }

    /**
     * Applies the given timeout to this {@link RequestOptions}.
     *
     * @see RequestOptions#timeout(int)
     */
    public static AppRequestOptions timeoutOf(int timeout) {
        // The timeout is in milliseconds and applies to loaders that honour it, such as the
        // network fetch.
        return new AppRequestOptions().timeout(timeout);
    }

    /**
     * Applies the quality setting for
     * {@link com.bumptech.glide.load.resource.bitmap.BitmapEncoder}.
     *
     * @param quality Either a value between 0-100 or -1 to use the default value.
     * @see RequestOptions#encodeQuality(int)
     */
    public static AppRequestOptions encodeQualityOf(int quality) {
        // The quality is 0 to 100, or -1 for the encoder default. It only matters when a Bitmap is
        // written to the disk cache.
        return new AppRequestOptions().encodeQuality(quality);
    }

    /**
     * Applies the compression format setting for
     * {@link com.bumptech.glide.load.resource.bitmap.BitmapEncoder}
     *
     * @param compressFormat The {@link android.graphics.Bitmap.CompressFormat} to use, or null to use the default.
     * @see RequestOptions#encodeFormat(android.graphics.Bitmap.CompressFormat)
     */
    public static AppRequestOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
        // A null format lets the encoder choose based on whether the bitmap has alpha.
        return new AppRequestOptions().encodeFormat(compressFormat);
    }

    /**
     * @see RequestOptions#dontAnimate()
     */
    public static AppRequestOptions noAnimation() {
        if (noAnimationOptions == null) {
            // dontAnimate turns off the cross-fade and other transitions, and also stops animated
            // images from playing.
            noAnimationOptions = new AppRequestOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @Override
    public final AppRequestOptions sizeMultiplier(
            float sizeMultiplier) {
        // Every override below only narrows the return type so chained calls stay typed as
        // AppRequestOptions. The cast holds because the superclass returns either this or a clone
        // of this same runtime class.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public final AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final AppRequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final AppRequestOptions placeholder(int id) {
        return (AppRequestOptions) super.placeholder(id);
    }

    @Override
    public final AppRequestOptions fallback(Drawable drawable) {
        return (AppRequestOptions) super.fallback(drawable);
    }

    @Override
    public final AppRequestOptions fallback(int id) {
        return (AppRequestOptions) super.fallback(id);
    }

    @Override
    public final AppRequestOptions error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public final AppRequestOptions error(int id) {
        return (AppRequestOptions) super.error(id);
    }

    @Override
    public final AppRequestOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean skip) {
        // With skip set, the result is neither read from nor written to the memory cache. The disk
        // cache is unaffected.
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestOptions override(int width, int height) {
        // Both values must be positive or Target.SIZE_ORIGINAL.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions override(int size) {
        return (AppRequestOptions) super.override(size);
    }

    @Override
    public final AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public final AppRequestOptions clone() {
        // The copy is mutable and unlocked even when this instance is locked, which is how the
        // autoClone instances are modified.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (AppRequestOptions) super.encodeFormat(format);
    }

    @Override
    public final AppRequestOptions encodeQuality(int quality) {
        return (AppRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public final AppRequestOptions frame(long frameTimeMicros) {
        return (AppRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    public final AppRequestOptions format(DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    @Override
    public final AppRequestOptions disallowHardwareConfig() {
        // Hardware bitmaps cannot be read on the CPU, so this is needed before pixel access or
        // software canvas drawing.
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final AppRequestOptions downsample(
            com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final AppRequestOptions timeout(int timeout) {
        return (AppRequestOptions) super.timeout(timeout);
    }

    @Override
    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestOptions centerCrop() {
        // centerCrop and the other non-optional transforms fail when the resource type has no
        // matching transformation. The optional variants skip such types silently.
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public final AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    public final AppRequestOptions transform(Transformation<Bitmap>... transformations) {
        // The transformations run in the order given, each one on the previous output.
        return (AppRequestOptions) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final AppRequestOptions transforms(Transformation<Bitmap>... transformations) {
        // This is kept only for older call sites. It behaves the same as transform with the same
        // arguments.
        return (AppRequestOptions) super.transforms(transformations);
    }

    @Override
    public final AppRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public final <Y> AppRequestOptions optionalTransform(Class<Y> resourceClass,
                                                      Transformation<Y> transformation) {
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public final <Y> AppRequestOptions transform(Class<Y> resourceClass,
                                              Transformation<Y> transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @Override
    public final AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Values set in the given options override the ones already set here. Unset values leave
        // this instance as it is.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public final AppRequestOptions lock() {
        // After lock, any modifying call throws unless autoClone is also set.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public final AppRequestOptions autoClone() {
        // autoClone also locks the instance. Later modifications return new copies, and this
        // object stays unchanged.
        return (AppRequestOptions) super.autoClone();
    }
}
