package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsThroughput {

    @Expose
    @SerializedName("others")
    private Integer others;
    @Expose
    @SerializedName("screen")
    private Integer screen;

    public ApplicationStatisticsThroughput() {
    }

    public Integer getOthers() {
        return others;
    }

    public Integer getScreen() {
        return screen;
    }

}
