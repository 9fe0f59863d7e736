package app.kpi3;

public class BootManager {

    private Unk__BootManager__RetryCount mRetryCount;
    private Unk__BootManager__Port mPort;

    public BootManager() {
    }

    public Unk__BootManager__RetryCount getRetryCount() {
        return mRetryCount;
    }

    public Unk__BootManager__Port getPort() {
        return mPort;
    }

    public static class Unk__BootManager__RetryCount implements java.io.Serializable {
    }

    public static class Unk__BootManager__Port implements java.io.Serializable {
    }

}
