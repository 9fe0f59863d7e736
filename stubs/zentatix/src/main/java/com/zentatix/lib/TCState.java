package com.zentatix.lib;

/** Stand-in (stubs/zentatix): the device's last known place, carried by the next hits. */
public class TCState {
    private static final TCState INSTANCE = new TCState();

    public static TCState getInstance() {
        return INSTANCE;
    }

    public void setLongitudeLatitude(double longitude, double latitude) {
        TCPredefinedVariables.getInstance().addData("#TC_LONGITUDE#", String.valueOf(longitude));
        TCPredefinedVariables.getInstance().addData("#TC_LATITUDE#", String.valueOf(latitude));
    }

    public void locationUnavailable() {
        TCPredefinedVariables.getInstance().addData("#TC_LONGITUDE#", "");
        TCPredefinedVariables.getInstance().addData("#TC_LATITUDE#", "");
    }
}
