package shared;

public class AppStats {

    private Integer mUid;
    private Integer mConnectionType;
    private Long mDownloadBytes;
    private Long mUploadBytes;

    public AppStats() {
    }

    public Integer getUid() {
        return mUid;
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

}
