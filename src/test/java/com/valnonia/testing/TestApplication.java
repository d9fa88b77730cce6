/*
 * Before the app's own onCreate runs, Glide's static ViewTarget flag isTagUsedAtLeastOnce is reset
 * to false by reflection, so every Robolectric test in the process may set Glide's view tag again.
 */
package com.valnonia.testing;

import com.bumptech.glide.request.target.ViewTarget;
import com.valnonia.home.ValnoniaApplication;

import java.lang.reflect.Field;

/**
 * The app's Application for tests. Robolectric creates it for every test in one process, while
 * Glide lets its view tag be set only before the first image request of the process: that mark is
 * cleared first, so each test starts the app as a fresh process would.
 */
public class TestApplication extends ValnoniaApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the application's creation with an exception
            // instead of leaving the flag set.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
