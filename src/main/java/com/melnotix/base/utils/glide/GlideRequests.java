/*
 * Narrows the return types of Glide's RequestManager so the builders it hands out are typed as
 * AppRequestBuilder and the options it stores are AppRequestOptions. Most typed entry points call
 * the base method and cast the result. The casts rely on the base methods building their builders
 * through as(), which is overridden here to construct AppRequestBuilder. setRequestOptions wraps
 * plain options so the stored options always have the app subtype.
 */
package com.melnotix.base.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class GlideRequests extends RequestManager {

    /**
     * Passes everything to RequestManager, which uses the lifecycle to pause and resume this
     * manager's requests.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Merges the given options into the current defaults rather than replacing them, and returns
     * this manager typed as GlideRequests for chaining.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            RequestOptions options) {
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    /**
     * Replaces the current defaults outright, unlike applyDefaultRequestOptions, which merges into
     * them.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }


    /**
     * Registers a listener on every request this manager starts, and returns this manager for
     * chaining.
     */
    @Override
    public GlideRequests addDefaultRequestListener(
            RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> load(File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Kept only to override the deprecated base overload with the narrowed return type.
     */
    @Override
    @Deprecated
    public AppRequestBuilder<Drawable> load(URL url) {
        return (AppRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public AppRequestBuilder<Drawable> load(byte[] model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * The download variants produce File builders, so the result is the cached file rather than a
     * decoded image.
     */
    @Override
    public AppRequestBuilder<File> downloadOnly() {
        return (AppRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public AppRequestBuilder<File> download(Object model) {
        return (AppRequestBuilder<File>) super.download(model);
    }

    @Override
    public AppRequestBuilder<File> asFile() {
        return (AppRequestBuilder<File>) super.asFile();
    }

    /**
     * The only place a builder is constructed, and every typed builder above depends on it, so a
     * change here must still return an AppRequestBuilder or those casts fail at runtime.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Options that already have the app subtype are stored as they are. Any other options are
     * copied onto a fresh AppRequestOptions through apply. For example, a plain RequestOptions
     * carrying centerCrop is stored as an AppRequestOptions carrying centerCrop.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setRequestOptions(
            RequestOptions toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }


}
