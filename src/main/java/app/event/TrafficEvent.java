/*
 * Captures a byte count, interface name and direction, stamped at construction; the id is fixed at
 * 0, the label at null, and getDate is the only accessor.
 */
package app.event;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class TrafficEvent implements EQKpiEventInterface {

    private final long byteCount;
    private final String interfaceName;
    private final EQDirection direction;
    private final long timestamp;

    public TrafficEvent(long byteCount, String interfaceName, EQDirection direction) {
        this.byteCount = byteCount;
        this.interfaceName = interfaceName;
        this.direction = direction;
        // The time is when the object was created, not the span the bytes were counted over.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        return 0;
    }

    @Override
    public String getEventLabel() {
        return null;
    }

    @Override
    public long getDate() {
        return timestamp;
    }
}
