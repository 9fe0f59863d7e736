package com.v3d.equalcore.internal.configuration.server.model;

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
