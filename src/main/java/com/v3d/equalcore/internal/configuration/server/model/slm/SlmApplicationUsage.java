package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

public class SlmApplicationUsage extends Slm {

    @Expose
    @SerializedName("applicationparams")
    private ApplicationParams applicationparams;

    public SlmApplicationUsage() {
    }

    public ApplicationParams getApplicationParams() {
        return applicationparams;
    }

}
