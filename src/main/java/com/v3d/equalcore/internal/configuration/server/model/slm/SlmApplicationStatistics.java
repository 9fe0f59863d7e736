package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;

public class SlmApplicationStatistics extends Slm {

    @Expose
    @SerializedName("applicationstatisticsparameters")
    private ApplicationStatisticsParameters applicationstatisticsparameters;
    @Expose
    @SerializedName("applicationstatisticsservices")
    private ApplicationStatisticsServices applicationstatisticsservices;

    public SlmApplicationStatistics() {
    }

    public ApplicationStatisticsParameters getApplicationStatisticsParameters() {
        return applicationstatisticsparameters;
    }

    public ApplicationStatisticsServices getApplicationStatisticsServices() {
        return applicationstatisticsservices;
    }

}
