package com.valnonia.home;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.melnotix.base.utils.glide.ZallGlideModule;

/**
 * 应用：进程启动时按 ZallGlideModule 的配置初始化 Glide
 * Glide and the tag id its module gives ViewTarget belong to the process (ViewTarget refuses a
 * second tag id once a request used it), so only the process's first Application sets them up.
 */
public class ValnoniaApplication extends Application {

    private static boolean glideReady;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!glideReady) {
            GlideBuilder builder = new GlideBuilder();
            new ZallGlideModule().applyOptions(this, builder);
            Glide.init(this, builder);
            glideReady = true;
        }
    }
}
