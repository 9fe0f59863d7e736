package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldTests {

    @Expose
    @SerializedName("ocm")
    private OcmFieldTest ocm;

    public FieldTests() {
    }

    public OcmFieldTest getOcm() {
        return ocm;
    }

}
