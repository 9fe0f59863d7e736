package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.slm.coverage.CoverageParams;

public class SlmCoverage extends Slm {

    @Expose
    @SerializedName("coverageparams")
    private CoverageParams coverageparams;
    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public SlmCoverage() {
    }

    public CoverageParams getCoverageParams() {
        return coverageparams;
    }

    public Boolean isEnable() {
        return enable;
    }

    public Gps getGps() {
        return gps;
    }

}
