package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsRegex {

    @Expose
    @SerializedName("regex")
    private String regex;

    public ApplicationStatisticsRegex() {
    }

    public String getRegex() {
        return regex;
    }

}
