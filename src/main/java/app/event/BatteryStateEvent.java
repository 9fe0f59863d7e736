/*
 * Pairs a battery status with a power mode and stamps the pair at construction; the id is the
 * status ordinal and the label joins both ordinals with a semicolon.
 */
package app.event;

import batterystate.BatteryLevelStatus;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import batterystate.PowerMode;

public class BatteryStateEvent implements EQKpiEventInterface {

    private PowerMode batteryPowerMode;
    private BatteryLevelStatus batteryStatus;
    private long timestamp;

    public BatteryStateEvent(BatteryLevelStatus status, PowerMode powerMode) {
        batteryStatus = status;
        batteryPowerMode = powerMode;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        return batteryStatus.ordinal();
    }

    @Override
    public String getEventLabel() {
        // Example: a status with ordinal 2 and a power mode with ordinal 1 give "2;1". The label
        // depends on enum declaration order, and a null status or mode throws
        // NullPointerException.
        return batteryStatus.ordinal() + ";" + batteryPowerMode.ordinal();
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "EQBatteryStateChanged [mBatteryStatus=" + batteryStatus + ", mBatteryPowerMode=" + batteryPowerMode + "]";
    }
}
