package com.v3d.equalcore.internal.configuration.server.model.slm;

public class SlmApplicationStatistics extends Slm {

    @Expose
    @SerializedName("applicationstatisticsparameters")
    private Unk__SlmApplicationStatistics__ApplicationStatisticsParameters applicationstatisticsparameters;
    @Expose
    @SerializedName("applicationstatisticsservices")
    private Unk__SlmApplicationStatistics__ApplicationStatisticsServices applicationstatisticsservices;

    public SlmApplicationStatistics() {
    }

    public Unk__SlmApplicationStatistics__ApplicationStatisticsParameters getApplicationStatisticsParameters() {
        return applicationstatisticsparameters;
    }

    public Unk__SlmApplicationStatistics__ApplicationStatisticsServices getApplicationStatisticsServices() {
        return applicationstatisticsservices;
    }

    public static class Unk__SlmApplicationStatistics__ApplicationStatisticsParameters implements java.io.Serializable {
    }

    public static class Unk__SlmApplicationStatistics__ApplicationStatisticsServices implements java.io.Serializable {
    }

}
