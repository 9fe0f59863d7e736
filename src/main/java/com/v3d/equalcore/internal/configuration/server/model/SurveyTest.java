package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyTest {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("status")
    private int status;

    public SurveyTest() {
    }

    public Integer getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

}
