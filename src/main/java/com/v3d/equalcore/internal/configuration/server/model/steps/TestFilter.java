package com.v3d.equalcore.internal.configuration.server.model.steps;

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
