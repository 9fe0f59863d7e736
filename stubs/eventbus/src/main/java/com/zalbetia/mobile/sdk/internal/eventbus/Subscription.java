package com.zalbetia.mobile.sdk.internal.eventbus;

/** Stand-in of the companion SDK's event bus: a subscriber's registration. */
public interface Subscription {
    void unsubscribe();
}
