package com.v3d.equalcore.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RuleArg {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("value")
    private String value;

    public RuleArg() {
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

}
