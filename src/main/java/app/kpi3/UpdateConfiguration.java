package app.kpi3;

public class UpdateConfiguration {

    private Unk__UpdateConfiguration__Host mHost;
    private Unk__UpdateConfiguration__TimeoutMillis mTimeoutMillis;
    private Unk__UpdateConfiguration__RoamingMode mRoamingMode;
    private Unk__UpdateConfiguration__Policy mPolicy;
    private Boolean mFlagThree;
    private Boolean mFlagTwo;
    private Boolean mFlagOne;
    private Unk__UpdateConfiguration__MaxSize mMaxSize;
    private Unk__UpdateConfiguration__RetryCount mRetryCount;
    private Unk__UpdateConfiguration__Count mCount;
    private Unk__UpdateConfiguration__Limit mLimit;
    private Unk__UpdateConfiguration__Url mUrl;
    private Unk__UpdateConfiguration__Hosts mHosts;

    public UpdateConfiguration() {
    }

    public Unk__UpdateConfiguration__Host getHost() {
        return mHost;
    }

    public Unk__UpdateConfiguration__TimeoutMillis getTimeoutMillis() {
        return mTimeoutMillis;
    }

    public Unk__UpdateConfiguration__RoamingMode getRoamingMode() {
        return mRoamingMode;
    }

    public Unk__UpdateConfiguration__Policy getPolicy() {
        return mPolicy;
    }

    public Boolean isFlagThree() {
        return mFlagThree;
    }

    public Boolean isFlagTwo() {
        return mFlagTwo;
    }

    public Boolean isFlagOne() {
        return mFlagOne;
    }

    public Unk__UpdateConfiguration__MaxSize getMaxSize() {
        return mMaxSize;
    }

    public Unk__UpdateConfiguration__RetryCount getRetryCount() {
        return mRetryCount;
    }

    public Unk__UpdateConfiguration__Count getCount() {
        return mCount;
    }

    public Unk__UpdateConfiguration__Limit getLimit() {
        return mLimit;
    }

    public Unk__UpdateConfiguration__Url getUrl() {
        return mUrl;
    }

    public Unk__UpdateConfiguration__Hosts getHosts() {
        return mHosts;
    }

    public static class Unk__UpdateConfiguration__Host implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__TimeoutMillis implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__RoamingMode implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__Policy implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__MaxSize implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__RetryCount implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__Count implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__Limit implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__Url implements java.io.Serializable {
    }

    public static class Unk__UpdateConfiguration__Hosts implements java.io.Serializable {
    }

}
