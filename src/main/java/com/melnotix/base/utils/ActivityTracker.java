/*
 * Keeps the class name of the most recently resumed activity in a static field shared by the whole
 * process. The first onActivityStart call records its activity and registers application-wide
 * lifecycle callbacks. After that, every resume overwrites the name, and getCurrent reads it.
 * Until some activity calls onActivityStart, the name is null.
 */
package com.melnotix.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前在前台的页面：第一次调用时注册生命周期回调，此后每个页面 resume 时成为当前页面。
 */
public final class ActivityTracker {

    /**
     * Prevents registering the callbacks more than once; it is set inside the synchronized method.
     */
    private static boolean registered;
    private static String current;

    public static synchronized void onActivityStart(Activity activity) {
        current = activity.getClass().getName();
        if (registered) {
            return;
        }
        registered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Locks on the class so this write pairs with the synchronized static methods that
                // read and set current.
                synchronized (ActivityTracker.class) {
                    current = a.getClass().getName();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    static synchronized String getCurrent() {
        return current;
    }
}
