package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import connection.ConnectivityState;

/**
 * The timestamp is taken at construction.
 */
public class PayloadEvent implements EQKpiEventInterface {

    private ConnectivityState payload;
    private long timestamp;

    public PayloadEvent(ConnectivityState payload) {
        this.payload = payload;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Id and label throw. Only the payload and the date are readable.
     */
    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public ConnectivityState getPayload() {
        return payload;
    }

    @Override
    public long getDate() {
        return timestamp;
    }
}
