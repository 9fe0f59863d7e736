package metadata;

public class Metadata {

    private Boolean mMobilityEnabled;
    private Unk__Metadata__Timeout mTimeout;
    private Unk__Metadata__GpsDuration mGpsDuration;
    private Boolean mGpsEnabled;
    private Boolean mUseActivity;
    private Boolean mUseAccuracy;
    private Unk__Metadata__IntervalSeconds mIntervalSeconds;
    private Unk__Metadata__Accuracy mAccuracy;
    private Boolean mEnabled;
    private Unk__Metadata__Mode mMode;
    private Boolean mEnabledState;
    private Unk__Metadata__GpsMode mGpsMode;

    public Metadata() {
    }

    public Boolean isMobilityEnabled() {
        return mMobilityEnabled;
    }

    public Unk__Metadata__Timeout getTimeout() {
        return mTimeout;
    }

    public Unk__Metadata__GpsDuration getGpsDuration() {
        return mGpsDuration;
    }

    public Boolean isGpsEnabled() {
        return mGpsEnabled;
    }

    public Boolean isUseActivity() {
        return mUseActivity;
    }

    public Boolean isUseAccuracy() {
        return mUseAccuracy;
    }

    public Unk__Metadata__IntervalSeconds getIntervalSeconds() {
        return mIntervalSeconds;
    }

    public Unk__Metadata__Accuracy getAccuracy() {
        return mAccuracy;
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Unk__Metadata__Mode getMode() {
        return mMode;
    }

    public Boolean isEnabledState() {
        return mEnabledState;
    }

    public Unk__Metadata__GpsMode getGpsMode() {
        return mGpsMode;
    }

    public static class Unk__Metadata__Timeout implements java.io.Serializable {
    }

    public static class Unk__Metadata__GpsDuration implements java.io.Serializable {
    }

    public static class Unk__Metadata__IntervalSeconds implements java.io.Serializable {
    }

    public static class Unk__Metadata__Accuracy implements java.io.Serializable {
    }

    public static class Unk__Metadata__Mode implements java.io.Serializable {
    }

    public static class Unk__Metadata__GpsMode implements java.io.Serializable {
    }

}
