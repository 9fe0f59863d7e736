// Stand-in for the companion SDK's event bus, which no registry serves (README, Stand-ins).
package com.zalbetia.mobile.sdk.internal.eventbus.events;

import com.zalbetia.mobile.sdk.internal.eventbus.Event;

/** Stand-in of the companion SDK's event bus: the interaction SDK's tid changed to {@link #getPayload()}. */
public final class MXOTidUpdated implements Event {
    private final String payload;

    public MXOTidUpdated(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "MXOTidUpdated(" + payload + ")";
    }
}
