package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestFilter {

    @Expose
    @SerializedName("id")
    private Integer id;

    public TestFilter() {
    }

    public Integer getId() {
        return id;
    }

}
