/*
 * Wraps a key and an optional payload into one event object and posts it on the default EventBus,
 * so subscribers of this type can filter events by key.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import org.greenrobot.eventbus.EventBus;

public class BboxEventData<T> {
    private T object;
    private Keys key;

    public BboxEventData(Keys key, T object) {
        this.object = object;
        this.key = key;
    }

    public Keys getKey() {
        return key;
    }

    public T getObject() {
        return object;
    }

    /**
     * Key-only constructor; getObject then returns null, so subscribers must not expect a payload
     * for these events.
     */
    public BboxEventData(Keys key) {
        this.key = key;
    }

    public enum Keys {
        AUTHENTICATION_EVENT,
        DEVICE_TOKEN_OK,
        AUTHENTICATION_ERROR,
        DETECTION_EVENT,
        DETECTION_OK,
        DETECTION_ERROR,
        RESET_PASSWORD_ERROR,
        RESET_PASSWORD_OK
    }

    public static <T> void post(Keys key, T object) {
        EventBus.getDefault().post(new BboxEventData<>(key, object));
    }

    public static <T> void post(Keys key) {
        EventBus.getDefault().post(new BboxEventData<>(key));
    }
}
