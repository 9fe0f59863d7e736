package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsServices {

    @Expose
    @SerializedName("applicationstatisticsvolume")
    private ApplicationStatisticsVolume applicationstatisticsvolume;
    @Expose
    @SerializedName("applicationstatisticsusage")
    private ApplicationStatisticsUsage applicationstatisticsusage;
    @Expose
    @SerializedName("applicationstatisticsthroughput")
    private ApplicationStatisticsThroughput applicationstatisticsthroughput;

    public ApplicationStatisticsServices() {
    }

    public ApplicationStatisticsVolume getApplicationStatisticsVolume() {
        return applicationstatisticsvolume;
    }

    public void setApplicationStatisticsVolume(ApplicationStatisticsVolume applicationStatisticsVolume) {
        applicationstatisticsvolume = applicationStatisticsVolume;
    }

    public ApplicationStatisticsUsage getApplicationStatisticsUsage() {
        return applicationstatisticsusage;
    }

    public void setApplicationStatisticsUsage(ApplicationStatisticsUsage applicationStatisticsUsage) {
        applicationstatisticsusage = applicationStatisticsUsage;
    }

    public ApplicationStatisticsThroughput getApplicationStatisticsThroughput() {
        return applicationstatisticsthroughput;
    }

    public void setApplicationStatisticsThroughput(ApplicationStatisticsThroughput applicationStatisticsThroughput) {
        applicationstatisticsthroughput = applicationStatisticsThroughput;
    }

}
