/*
 * Sets up Glide once per process, before any component loads images.
 */
package com.valnonia.home;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.melnotix.base.utils.glide.ZallGlideModule;

/**
 * 应用：进程启动时按 ZallGlideModule 的配置初始化 Glide
 */
public class ValnoniaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlideBuilder builder = new GlideBuilder();
        // applyOptions must fill the builder before Glide.init, or those options would not be
        // used.
        new ZallGlideModule().applyOptions(this, builder);
        Glide.init(this, builder);
    }
}
