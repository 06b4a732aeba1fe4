package com.cylerix.lame.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts to and registers on the default EventBus. Registering twice, or unregistering an object
 * that is not registered, is a no-op.
 */
public class EventBusUtil {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
