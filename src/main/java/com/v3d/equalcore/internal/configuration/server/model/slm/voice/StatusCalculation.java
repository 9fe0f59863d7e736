package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusCalculation {

    @Expose
    @SerializedName("rules")
    private Rules rules;
    @Expose
    @SerializedName("radioextratime")
    private Integer radioextratime;
    @Expose
    @SerializedName("forcesuccess")
    private Boolean forcesuccess;
    @Expose
    @SerializedName("enable")
    private Boolean enable;

    public StatusCalculation() {
    }

    public Rules getRules() {
        return rules;
    }

    public Integer getRadioextratime() {
        return radioextratime;
    }

    public Boolean isForcesuccess() {
        return forcesuccess;
    }

    public Boolean isEnable() {
        return enable;
    }

}
