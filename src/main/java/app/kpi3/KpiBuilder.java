/*
 * Builds an EQApplicationStatisticsKpi from one ApplicationStatistics2 record, plus SIM and
 * battery parts and a campaign id. The record is a single snapshot, so the start and end
 * technology, radio and battery parts all come from the same values. The private helper derives
 * the radio state from the record's roaming value.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;

public class KpiBuilder
{
    /**
     * Roaming value 2 gives ROAMING; every other value, including 0, gives HOME_NETWORK. Each call
     * returns a new part, so start and end radio parts are separate objects.
     */
    private EQRadioKpiPart buildRadioPart(ApplicationStatistics2 statistics2) {
        EQRadioKpiPart radioKpiPart= new EQRadioKpiPart();
        if (statistics2.getRoaming() == 2) {
            radioKpiPart.setNetState(NetworkStatus.ROAMING);
        } else {
            radioKpiPart.setNetState(NetworkStatus.HOME_NETWORK);
        }
        return radioKpiPart;
    }

    public EQApplicationStatisticsKpi buildApplicationKpi( ApplicationStatistics2 stats, EQSimKpiPart sim, EQBatteryKpiPart battery, int campaignId )
    {
        EQApplicationStatisticsKpi k = new EQApplicationStatisticsKpi();
        k.setCampaignId(campaignId);
        k.setSessionId(stats.getDate());
        // Start and end technology parts are two separate objects built from the same generation.
        k.setTechnologyStart(new EQTechnologyKpiPart(stats.getGeneration()));
        k.setTechnologyEnd(new EQTechnologyKpiPart(stats.getGeneration()));
        k.setRadioInfoStart(buildRadioPart(stats));
        k.setRadioInfoEnd(buildRadioPart(stats));
        k.setSimInfos(sim);
        // The same battery instance is used for start and end, so any later change to it shows in
        // both.
        k.setBatteryInfoStart(battery);
        k.setBatteryInfoEnd(battery);
        k.setSimInfos(sim);

        // Fields are written straight onto the part returned by the KPI; no setter puts it back
        // afterwards.
        EQApplicationStatisticsKpiPart part = k.getApplicationStatisticsKpiPart();
        part.setApplicationName(stats.getAppName());
        part.setApplicationVersion(stats.getAppVersion());
        part.setPackageName(stats.getPackageName());
        part.setFreeFieldInfo(stats.getParserMethod());
        part.setDownloadVolume(stats.getTotalBytes());
        part.setUploadVolume(stats.getUploadedBytes());
        part.setDuration(stats.getDuration());
        part.setTotalVolume(stats.getTotalTraffic());
        part.setVolumeDownloadBackground(stats.getDownloadedBackgroundBytes());
        part.setVolumeDownloadForeground(stats.getDownloadedForegroundBytes());
        part.setVolumeUploadBackground(stats.getUploadedBackgroundBytes());
        part.setVolumeUploadForeground(stats.getUploadedForegroundBytes());
        part.setLaunches(stats.getLaunches());
        part.setTotalUseDuration(stats.getUsageDurationValue());
        part.setUsagePercentiles(stats.getUsagePercentiles());
        part.setMaximumThroughputUpload(stats.getMaxUploadThroughput());
        part.setMaximumThroughputDownload(stats.getMaxThroughputDlInKbps());
        part.setThroughputPercentilesDownload(stats.getDownloadPercentiles());
        part.setThroughputPercentilesUpload(stats.getThroughputPercentilesUpload());
        part.setActivityTimeDownload(stats.getActivityTimeDownload());
        part.setActivityTimeUpload(stats.getUploadPercentile());
        part.setAverageThroughputDownload(stats.getDownloadPercentile());
        part.setAverageThroughputUpload(stats.getMaxThroughputUlInKbps());
        part.setVolumeUploadScreenOn(stats.getUsageDuration());
        part.setVolumeDownloadScreenOn(stats.getDownloadedBytes());
        return k;
    }
}
