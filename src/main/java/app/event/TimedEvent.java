/*
 * Stores a string value with its construction time; only getDate is usable here, because the id
 * and label throw and this class has no accessor for the value.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class TimedEvent implements EQKpiEventInterface {

    private String value;
    private long timestamp;

    public TimedEvent(String value) {
        this.value = value;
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

    @Override
    public long getDate() {
        return timestamp;
    }
}
