package batterystate;

/**
 * Power source of the device.
 */
public enum PowerMode {
    UNKNOWN,
    AC,
    USB
}
