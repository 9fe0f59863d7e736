/*
 * Immutable record of one traffic sample: subscriber and network identifiers, a begin and end
 * time, background, connection and roaming codes, and downloaded and uploaded byte counts, all set
 * once in the constructor and read through getters.
 */
package app.kpi3;

public class GlobalData {

    private final int mBackgroundMode;
    private final long mBeginDataInMillis;
    private final int mConnectionType;
    private final long mDownloadedBytes;
    private final long mEndDataInMillis;
    private final Integer mNetworkId;
    private final int mRoaming;
    private final String mSubscriberId;
    private final long mUploadedBytes;

    /**
     * Argument order differs from field order: after the two times come backgroundMode,
     * connectionType, roaming, then downloaded and uploaded bytes; swapping two int or two long
     * arguments still compiles.
     */
    public GlobalData(String subscriberId, Integer networkId, long beginDataInMillis, long endDataInMillis, int backgroundMode, int connectionType, int roaming, long downloadedBytes, long uploadedBytes) {
        this.mSubscriberId = subscriberId;
        this.mNetworkId = networkId;
        this.mBeginDataInMillis = beginDataInMillis;
        this.mEndDataInMillis = endDataInMillis;
        this.mBackgroundMode = backgroundMode;
        this.mRoaming = roaming;
        this.mDownloadedBytes = downloadedBytes;
        this.mUploadedBytes = uploadedBytes;
        this.mConnectionType = connectionType;
    }

    public int getBackgroundMode() {
        return this.mBackgroundMode;
    }

    public long getBeginDataInMillis() {
        return this.mBeginDataInMillis;
    }

    public int getConnectionType() {
        return this.mConnectionType;
    }

    public long getDownloadedBytes() {
        return this.mDownloadedBytes;
    }

    public long getEndDataInMillis() {
        return this.mEndDataInMillis;
    }

    public String getCompositeKey() {
        // Joins begin time, background mode, connection type and roaming with dashes, e.g. 1000,
        // 1, 2, 0 gives "1000-1-2-0"; subscriber, network, end time and byte counts take no part,
        // so samples differing only there share a key.
        return this.mBeginDataInMillis + "-" + this.mBackgroundMode + "-" + this.mConnectionType + "-" + this.mRoaming;
    }

    public int getRoaming() {
        return this.mRoaming;
    }

    public String getSubscriberId() {
        return this.mSubscriberId;
    }

    public Integer getNetworkId() {
        return this.mNetworkId;
    }

    public long getUploadedBytes() {
        return this.mUploadedBytes;
    }

    @Override
    public String toString() {
        // Debug text; mNetworkId is not included.
        return "GlobalData{mSubscriberId='" + this.mSubscriberId + '\'' + ", mBeginDataInMillis=" + this.mBeginDataInMillis + ", mEndDataInMillis=" + this.mEndDataInMillis + ", mBackgroundMode=" + this.mBackgroundMode + ", mConnectionType=" + this.mConnectionType + ", mRoaming=" + this.mRoaming + ", mDownloadedBytes=" + this.mDownloadedBytes + ", mUploadedBytes=" + this.mUploadedBytes + '}';
    }
}
