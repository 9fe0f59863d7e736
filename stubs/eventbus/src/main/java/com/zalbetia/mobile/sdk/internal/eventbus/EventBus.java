// Stand-in for the companion SDK's event bus, which no registry serves (README, Stand-ins).
package com.zalbetia.mobile.sdk.internal.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in of the companion SDK's event bus: hands each emitted event to the subscribers of this process. */
public final class EventBus {
    private static final List<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static Subscription subscribe(Subscriber subscriber) {
        SUBSCRIBERS.add(subscriber);
        return () -> SUBSCRIBERS.remove(subscriber);
    }

    public static void emit(Event event) {
        for (Subscriber subscriber : SUBSCRIBERS) {
            subscriber.onEvent(event);
        }
    }
}
