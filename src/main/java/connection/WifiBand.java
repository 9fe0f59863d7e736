package connection;

public enum WifiBand {
    UNKNOWN,
    BAND_24GHZ,
    BAND_5GHZ,
    BAND_6GHZ;

    /**
     * The band of an index that ordinal() gave; any other index is UNKNOWN.
     */
    public static WifiBand fromIndex(int index) {
        WifiBand[] bands = values();
        return index >= 0 && index < bands.length ? bands[index] : UNKNOWN;
    }
}
