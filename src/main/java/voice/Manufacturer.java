package voice;

/**
 * How a manufacturer's call end code is read: a normal end, an error, or unknown.
 */
public enum Manufacturer {
    CODE_UNKNOWN,
    CODE_NORMAL,
    CODE_ERROR
}
