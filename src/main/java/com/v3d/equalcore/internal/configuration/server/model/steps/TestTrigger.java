package com.v3d.equalcore.internal.configuration.server.model.steps;

public class TestTrigger {

    @Expose
    @SerializedName("id")
    private Integer id;

    public TestTrigger() {
    }

    public Integer getId() {
        return id;
    }

}
