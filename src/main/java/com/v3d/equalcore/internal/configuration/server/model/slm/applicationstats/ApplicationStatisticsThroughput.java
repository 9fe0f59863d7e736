package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

public class ApplicationStatisticsThroughput {

    @Expose
    @SerializedName("others")
    private Integer others;

    public ApplicationStatisticsThroughput() {
    }

    public Integer getOthers() {
        return others;
    }

}
