package app.kpi3;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Info about the network
 *
 */
public class NetworkSnapshot
{

    /**
     * Parsing method used to get the snapshot
     */
    private final int parsingMethod;

    private final String subscriberId;

    private final int subscriptionId;

    /**
     * Beginning in ms
     */
    private final long beginTimestamp;

    /**
     * Ending in ms
     */
    private final long endTimestamp;

    /**
     * Global data stats
     */
    private final HashMap<String, GlobalData> globalStats;

    /**
     * Application data stats
     */
    private final HashMap<String, ApplicationVolume> applicationStats;

    /**
     * Application information
     */
    private final ArrayList<ApplicationInfo> applicationsInfo;

    /**
     * Input entries sharing a key are merged into one, and later list entries count as newer. For
     * example, downloads of 100 and 50 bytes under one key give 150. Three or more duplicates fold
     * one by one into the running total.
     */
    public NetworkSnapshot(int parsingMethod, String subscriberId, int subscriptionId,
            long beginTimestamp, long endTimestamp, ArrayList<GlobalData> statsGlobal,
            ArrayList<ApplicationVolume> statsApplications, ArrayList<ApplicationInfo> applicationsInfo)
    {
        this.parsingMethod = parsingMethod;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;

        // Prepare global stats
        this.globalStats = new HashMap<>();
        for (GlobalData globalData : statsGlobal)
        {
            String key = globalData.getCompositeKey();
            GlobalData currentStats = globalStats.get(key);

            if (currentStats == null)
            {
                globalStats.put(key, globalData);
            }
            else
            {
                // A duplicate was found, we need to merge them
                this.globalStats.put(key, mergeGlobal(globalData, currentStats));
            }
        }

        // Prepare apps stats
        this.applicationStats = new HashMap<>();
        for (ApplicationVolume applicationVolume : statsApplications)
        {
            String key = applicationVolume.getKey();
            ApplicationVolume currentStats = applicationStats.get(key);

            if (currentStats == null)
            {
                applicationStats.put(key, applicationVolume);
            }
            else
            {
                // A duplicate was found, we need to merge them
                this.applicationStats.put(key, mergeApplication(applicationVolume, currentStats));
            }
        }

        // Save app info
        this.applicationsInfo = applicationsInfo;
    }

    /**
     * Merges two entries with the same key. Descriptive information comes from the newer one and the
     * byte counts are summed.
     */
    private GlobalData mergeGlobal(GlobalData newer, GlobalData older)
    {
        // Begin and end times come only from the newer entry; they are not widened to cover both.
        return new GlobalData(newer.getSubscriberId(), newer.getNetworkId(),
                newer.getBeginDataInMillis(), newer.getEndDataInMillis(), newer.getBackgroundMode(),
                newer.getConnectionType(), newer.getRoaming(),
                newer.getDownloadedBytes() + older.getDownloadedBytes(),
                newer.getUploadedBytes() + older.getUploadedBytes());
    }

    /**
     * Merges two application volumes with the same key. Descriptive information comes from the newer one
     * and the byte counts are summed.
     */
    private ApplicationVolume mergeApplication(ApplicationVolume newer, ApplicationVolume older)
    {
        return new ApplicationVolume(newer.getSubscriberId(), newer.getSubscriptionId(),
                newer.getBeginMillis(), newer.getEndMillis(), newer.getUid(),
                newer.getBackgroundMode(), newer.getConnectionType(), newer.getRoaming(),
                newer.getDownloadedBytes() + older.getDownloadedBytes(),
                newer.getUploadedBytes() + older.getUploadedBytes());
    }

    /**
     * Keeps only the last registered entry for each key of the applications info.
     */
    public void dedupeApplicationsInfo()
    {
        // Walks backwards so the last entry for each key wins. For example, [A1, B1, A2] becomes
        // [A2, B1].
        Map<String, ApplicationInfo> unique = new LinkedHashMap<>();
        // Iterates a copy because the original list is cleared before being refilled.
        ArrayList<ApplicationInfo> newList = new ArrayList<>(applicationsInfo);
        for (int i = newList.size() - 1; i >= 0; i--)
        {
            ApplicationInfo applicationInformation = newList.get(i);
            if (!unique.containsKey(applicationInformation.getKey()))
            {
                unique.put(applicationInformation.getKey(), applicationInformation);
            }
        }

        applicationsInfo.clear();
        applicationsInfo.addAll(unique.values());
    }

    /**
     * @return value for {@link #applicationStats}
     */
    public HashMap<String, ApplicationVolume> getApplicationStats()
    {
        return applicationStats;
    }

    /**
     * @return value for {@link #applicationsInfo}
     */
    public ArrayList<ApplicationInfo> getApplicationsInfo()
    {
        return applicationsInfo;
    }

    /**
     * @return value for {@link #beginTimestamp}
     */
    public long getBeginTimestamp()
    {
        return beginTimestamp;
    }

    /**
     * @return value for {@link #endTimestamp}
     */
    public long getEndTimestamp()
    {
        return endTimestamp;
    }

    /**
     * @return value for {@link #globalStats}
     */
    public HashMap<String, GlobalData> getGlobalStats()
    {
        return globalStats;
    }

    /**
     * @return value for {@link #parsingMethod}
     */
    public int getParsingMethod()
    {
        return parsingMethod;
    }

    /**
     * @return value for {@link #subscriberId}
     */
    public String getSubscriberId()
    {
        return subscriberId;
    }

    /**
     * @return value for {@link #subscriptionId}
     */
    public int getSubscriptionId()
    {
        return subscriptionId;
    }

    /**
     * like toString but smaller
     *
     * @return description
     */
    public String describe()
    {
        // Leaves out the stats maps and app info. Unlike toString, it includes the subscription
        // id.
        return "Snapshot{" + "mParsingMethodUsed=" + parsingMethod +
                ", mSubscriptionId='" + subscriptionId + "'" +
                ", mSubscriberId='" + subscriberId + "'" +
                ", mBeginTimestampInMillis=" + beginTimestamp +
                ", mEndTimestampInMillis=" + endTimestamp + "}";
    }

    @Override
    public String toString()
    {
        return "Snapshot{" + "mParsingMethodUsed=" + parsingMethod + ", mSubscriberId='"
                + subscriberId + '\'' + ", mBeginTimestampInMillis=" + beginTimestamp
                + ", mEndTimestampInMillis=" + endTimestamp + ", mGlobal=" + globalStats
                + ", mApplications=" + applicationStats + ", mApplicationsInfo=" + applicationsInfo
                + '}';
    }

    /**
     * Takes the maps as they are, with no merging. Map keys are already unique, so no merge step
     * is needed.
     */
    public NetworkSnapshot(int parsingMethod, String subscriberId, int subscriptionId,
            long beginTimestamp, long endTimestamp, HashMap<String, GlobalData> globalStats,
            HashMap<String, ApplicationVolume> applicationStats, ArrayList<ApplicationInfo> applicationsInfo)
    {
        this.parsingMethod = parsingMethod;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        this.globalStats = globalStats;
        this.applicationStats = applicationStats;
        this.applicationsInfo = applicationsInfo;
    }
}
