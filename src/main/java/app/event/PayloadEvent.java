/*
 * Wraps a Wi-Fi status value with its construction time; callers read it through getPayload and
 * getDate, since the id and label accessors throw UnsupportedOperationException.
 */
package app.event;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;


public class PayloadEvent implements EQKpiEventInterface {

    /**
     * The constructor does no null check, so getPayload returns null if null was passed in.
     */
    private EQWiFiStatus payload;
    private long timestamp;

    public PayloadEvent(EQWiFiStatus payload) {
        this.payload = payload;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public EQWiFiStatus getPayload() {
        return payload;
    }

    @Override
    public long getDate() {
        return timestamp;
    }
}
