/*
 * Records a battery level with the wall-clock time at construction; the level itself is returned
 * as the event id, while the label accessor throws.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.battery.BatteryLevelInterface;

public class BatteryLevelEvent implements BatteryLevelInterface, EQKpiEventInterface {

    private int batteryLevel;
    private long timestamp;

    public BatteryLevelEvent(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        // The timestamp is taken here, so getDate reports when this object was built, not when the
        // level was read.
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        return batteryLevel;
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "EQBatteryLevelChanged{" +
                "mBatteryLevel=" + batteryLevel +
                ", mTimeStamp=" + timestamp +
                "}";
    }
}
