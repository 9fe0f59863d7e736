package shared;

public class DeviceStats {

    private Integer mConnectionType;
    private Long mDownloadBytes;
    private Long mUploadBytes;
    private Unk__DeviceStats__Roaming mRoaming;
    private Unk__DeviceStats__State mState;

    public DeviceStats() {
    }

    public Integer getConnectionType() {
        return mConnectionType;
    }

    public Long getDownloadBytes() {
        return mDownloadBytes;
    }

    public Long getUploadBytes() {
        return mUploadBytes;
    }

    public Unk__DeviceStats__Roaming getRoaming() {
        return mRoaming;
    }

    public Unk__DeviceStats__State getState() {
        return mState;
    }

    public static class Unk__DeviceStats__Roaming implements java.io.Serializable {
    }

    public static class Unk__DeviceStats__State implements java.io.Serializable {
    }

}
