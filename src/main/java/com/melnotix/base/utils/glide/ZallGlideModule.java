/*
 * Configures Glide for the app through an AppGlideModule: it sets the view tag id and turns off
 * manifest module lookup.
 */
package com.melnotix.base.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.melnotix.base.R;

/**
 * glide config
 */
public class ZallGlideModule extends AppGlideModule {

    /**
     * Glide keeps its request on R.id.tag_glide, so the view's plain tag stays free. This must
     * happen before any ViewTarget is used.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 指定 ViewTarget 使用的 tag id
        ViewTarget.setTagId(R.id.tag_glide);
    }

    /**
     * Glide then skips scanning the manifest for modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
