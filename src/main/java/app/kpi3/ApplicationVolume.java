/*
 * Immutable record of the bytes downloaded and uploaded by one uid between a begin and an end
 * time, tagged with subscriber, subscription, background mode, connection type and roaming values.
 * Every field is set once by the constructor and only read afterwards, and getKey groups volumes
 * by uid and the three state values.
 */
package app.kpi3;

public class ApplicationVolume
{
  private final long mBeginDataInMillis;
  private final int mBackgroundMode;
  private final int mConnectionType;
  private final long mDownloadedBytes;
  private final long mEndDataInMillis;
  private final int mRoaming;
  private final String mSubscriberId;
  private final Integer mSubscriptionId;
  private final int mUid;
  private final long mUploadedBytes;
  
  /**
   * Argument order differs from field order: connectionType comes seventh, before roaming and the
   * two byte counts, so swapping these int arguments still compiles.
   */
  public ApplicationVolume(String subscriberId, Integer subscriptionId, long beginDataInMillis, long endDataInMillis, int uid, int backgroundMode, int connectionType, int roaming, long downloadedBytes, long uploadedBytes)
  {
    this.mSubscriberId = subscriberId;
    this.mSubscriptionId = subscriptionId;
    this.mBeginDataInMillis = beginDataInMillis;
    this.mEndDataInMillis = endDataInMillis;
    this.mUid = uid;
    this.mBackgroundMode = backgroundMode;
    this.mRoaming = roaming;
    this.mDownloadedBytes = downloadedBytes;
    this.mUploadedBytes = uploadedBytes;
    this.mConnectionType = connectionType;
  }
  
  public int getBackgroundMode()
  {
    return this.mBackgroundMode;
  }
  
  public long getBeginMillis()
  {
    return this.mBeginDataInMillis;
  }
  
  public int getConnectionType()
  {
    return this.mConnectionType;
  }
  
  public long getDownloadedBytes()
  {
    return this.mDownloadedBytes;
  }
  
  public long getEndMillis()
  {
    return this.mEndDataInMillis;
  }
  
  public String getKey()
  {
    // Joins uid, background mode, connection type and roaming with dashes, e.g. 10123, 0, 1, 0
    // gives "10123-0-1-0". Subscriber, subscription and the time window are not part of the key,
    // so records that differ only in those share it.
    return getUid() + "-" + getBackgroundMode() + "-" + getConnectionType() + "-" + getRoaming();
  }
  
  public int getRoaming()
  {
    return this.mRoaming;
  }
  
  public String getSubscriberId()
  {
    return this.mSubscriberId;
  }
  
  public Integer getSubscriptionId()
  {
    return this.mSubscriptionId;
  }
  
  public int getUid()
  {
    return this.mUid;
  }
  
  public long getUploadedBytes()
  {
    return this.mUploadedBytes;
  }
  
  @Override
  public String toString()
  {
    return "ApplicationVolume{mSubscriberId='" + this.mSubscriberId + '\'' + ", mBeginDataInMillis=" + this.mBeginDataInMillis + ", mEndDataInMillis=" + this.mEndDataInMillis + ", mUid=" + this.mUid + ", mBackgroundMode=" + this.mBackgroundMode + ", mConnectionType=" + this.mConnectionType + ", mRoaming=" + this.mRoaming + ", mDownloadedBytes=" + this.mDownloadedBytes + ", mUploadedBytes=" + this.mUploadedBytes + '}';
  }
}
