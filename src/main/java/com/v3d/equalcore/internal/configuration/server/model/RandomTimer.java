package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
