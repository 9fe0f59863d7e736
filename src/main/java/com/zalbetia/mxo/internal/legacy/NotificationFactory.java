/*
 * Maps a kind string to a new loader: either mini notification kind yields a
 * MiniNotificationHandler, FULL yields a FullNotification, and anything else, including null,
 * yields null.
 */
package com.zalbetia.mxo.internal.legacy;

abstract class NotificationFactory {

    static BaseStreamLoader create(String kind) {
        if (BaseStreamLoader.Kind.MINI_NOTIFICATION_BOTTOM.toString().equals(kind) || BaseStreamLoader.Kind.MINI_NOTIFICATION_TOP.toString().equals(kind)) {
            return new MiniNotificationHandler();
        }
        if (BaseStreamLoader.Kind.FULL.toString().equals(kind)) {
            return new FullNotification();
        }
        return null;
    }

}
