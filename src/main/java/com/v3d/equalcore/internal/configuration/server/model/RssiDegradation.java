package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RssiDegradation {

    @Expose
    @SerializedName("values")
    private List values;

    public RssiDegradation() {
    }

    public List getValues() {
        return values;
    }

}
