/*
 * Holds one measurement interval: subscriber and subscription ids, begin and end timestamps, a
 * parsing method, and two lookup maps built from raw lists. Global entries are keyed by their
 * composite key and application volumes by their key. A third list of application info is kept as
 * given.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SnapshotDelta
{
  private final String mSubscriberId;
  private final Integer mSubscriptionId;
  private final long mBeginTimestampInMillis;
  private final long mEndTimestampInMillis;
  private final int mParsingMethod;
  private final HashMap<String, GlobalData> mGlobal;
  private final HashMap<String, ApplicationVolume> mApplications;

  /**
   * Returns the internal map itself, so a caller's changes alter this object.
   */
  public HashMap<String, ApplicationVolume> getApplications()
  {
    return mApplications;
  }

  public ArrayList getApplicationsInfo()
  {
    return mApplicationsInfo;
  }

  /**
   * Untyped list kept by reference; changes to the caller's list show through getApplicationsInfo.
   */
  private final ArrayList mApplicationsInfo;



  @Override
  public String toString()
  {
    return "SnapshotDelta{" +
        "mSubscriberId='" + mSubscriberId + '\'' +
        ", mSubscriptionId=" + mSubscriptionId +
        ", mParsingMethod=" + mParsingMethod +
        ", mBeginTimestampInMillis=" + mBeginTimestampInMillis +
        ", mEndTimestampInMillis=" + mEndTimestampInMillis +
        ", mGlobal=" + mGlobal +
        ", mApplications=" + mApplications +
        ", mApplicationsInfo=" + mApplicationsInfo +
        '}';
  }

  public SnapshotDelta(String subscriberId, Integer subscriptionId, long beginTimestampInMillis, long endTimestampInMillis, int parsingMethod, ArrayList global, ArrayList applications, ArrayList applicationsInfo)
  {
    mSubscriberId = subscriberId;
    mSubscriptionId = subscriptionId;
    mBeginTimestampInMillis = beginTimestampInMillis;
    mEndTimestampInMillis = endTimestampInMillis;
    mParsingMethod = parsingMethod;

    // When two entries share a composite key, the later one replaces the earlier.
    mGlobal = new HashMap<>();
    for(Iterator itr = global.iterator(); itr.hasNext();)
    {
      // Every element must be GlobalData; the cast throws on anything else, and a null list throws
      // before the loop starts.
      GlobalData g = (GlobalData)itr.next();
      mGlobal.put(g.getCompositeKey(), g);
    }

    mApplications = new HashMap<>();
    for(Iterator itr = applications.iterator(); itr.hasNext();)
    {
      // Every element must be ApplicationVolume; duplicate keys keep the last entry.
      ApplicationVolume a = (ApplicationVolume)itr.next();
      mApplications.put(a.getKey(), a);
    }
    mApplicationsInfo = applicationsInfo;
  }

  public long getBeginTimestamp() { return mBeginTimestampInMillis; }
  public long getEndTimestamp() { return mEndTimestampInMillis; }
  public HashMap<String, GlobalData> getGlobal() { return mGlobal; }
  public int getParsingMethod() { return mParsingMethod;}
  public String getSubscriberId() { return mSubscriberId; }
  public Integer getSubscriptionId() { return mSubscriptionId; }
}
