package com.v3d.equalcore.internal.configuration.server.model;

public class FieldTests {

    @Expose
    @SerializedName("ocm")
    private Unk__FieldTests__Ocm ocm;

    public FieldTests() {
    }

    public Unk__FieldTests__Ocm getOcm() {
        return ocm;
    }

    public static class Unk__FieldTests__Ocm implements java.io.Serializable {
    }

}
