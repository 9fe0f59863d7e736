package com.v3d.equalcore.internal.configuration.server.model.slm;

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
