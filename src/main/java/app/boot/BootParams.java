package app.boot;

public class BootParams {

    private Boolean mTracingEnabled;
    private Unk__BootParams__RequestConfig mRequestConfig;
    private Boolean mSpoolerEnabled;
    private Boolean mGpsEnabled;
    private Boolean mWifiOnly;
    private Boolean mMobilityEnabled;

    public BootParams() {
    }

    public Boolean isTracingEnabled() {
        return mTracingEnabled;
    }

    public Unk__BootParams__RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    public Boolean isSpoolerEnabled() {
        return mSpoolerEnabled;
    }

    public Boolean isGpsEnabled() {
        return mGpsEnabled;
    }

    public Boolean isWifiOnly() {
        return mWifiOnly;
    }

    public Boolean isMobilityEnabled() {
        return mMobilityEnabled;
    }

    public static class Unk__BootParams__RequestConfig implements java.io.Serializable {
    }

}
