package com.zalbetia.mobile.sdk.internal.eventbus;

/** Stand-in of the companion SDK's event bus: is told of each event emitted after it subscribed. */
public interface Subscriber {
    default void onEvent(Event event) {
    }
}
