package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage.ApplicationParams;

public class SlmApplicationUsage extends Slm {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("applicationparams")
    private ApplicationParams applicationparams;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public SlmApplicationUsage() {
    }

    public Boolean isEnable() {
        return enable;
    }

    public ApplicationParams getApplicationParams() {
        return applicationparams;
    }

    public Gps getGps() {
        return gps;
    }

}
