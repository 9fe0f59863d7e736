package batterystate;

/**
 * Charging state of the battery.
 */
public enum BatteryLevelStatus {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    FULL
}
