/*
 * Static wrappers over the default EventBus instance, so every caller registers, unregisters and
 * posts on one shared bus.
 */
package com.melnotix.base.utils;

import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {

    public static void register(Object obj) {
        // Checking first avoids the exception EventBus throws when one subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(obj))
            EventBus.getDefault().register(obj);
    }

    public static void unregister(final Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public static void post(final Object object) {
        EventBus.getDefault().post(object);
    }

    public static void postSticky(final Object object) {
        EventBus.getDefault().postSticky(object);
    }
}
