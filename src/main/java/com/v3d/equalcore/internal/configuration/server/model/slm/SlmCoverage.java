package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.coverage.CoverageParams;

public class SlmCoverage extends Slm {

    @Expose
    @SerializedName("coverageparams")
    private CoverageParams coverageparams;

    public SlmCoverage() {
    }

    public CoverageParams getCoverageParams() {
        return coverageparams;
    }

}
