package com.zalbetia.mobile.sdk.internal.eventbus;

/** Stand-in of the companion SDK's event bus: what travels on the bus. */
public interface Event {
}
