package com.v3d.equalcore.internal.configuration.server.model;

public class RandomTimer {

    @Expose
    @SerializedName("testsperweek")
    private Integer testsperweek;

    public RandomTimer() {
    }

    public Integer getTestsPerWeek() {
        return testsperweek;
    }

}
