package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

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
