/*
 * Holds a count stamped with its construction time; only getDate is usable through the interface,
 * because the id and label accessors throw UnsupportedOperationException.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class CountEvent implements EQKpiEventInterface {

    private int count;
    private long timestamp;

    public CountEvent(int count) {
        this.count = count;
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
