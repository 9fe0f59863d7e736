package com.v3d.android.library.radio.radio.model;

public enum Generation {
    /**
     * Generation is unknown (default)
     */
    GENERATION_UNKNOWN,
    /**
     * Generation is 2G
     */
    GENERATION_2G,
    /**
     * Generation is 3G
     */
    GENERATION_3G,
    /**
     * Generation is 4G
     */
    GENERATION_4G,
    /**
     * Generation is 5G
     */
    GENERATION_5G;

    /**
     * toString method to get a normal display
     */
    @Override
    public String toString() {
        // Display only: name() still gives GENERATION_4G, and valueOf("4G") throws
        // IllegalArgumentException, so don't parse this output back.
        switch (this) {
            case GENERATION_2G:
                return "2G";
            case GENERATION_3G:
                return "3G";
            case GENERATION_4G:
                return "4G";
            case GENERATION_5G:
                return "5G";
            case GENERATION_UNKNOWN:
            default:
                return "UNKNOWN";
        }
    }
}
