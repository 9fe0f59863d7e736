package connection;

/**
 * Wi-Fi frequency band.
 */
public enum WifiBand {
    UNKNOWN,
    BAND_24GHZ,
    BAND_5GHZ,
    BAND_6GHZ
}
