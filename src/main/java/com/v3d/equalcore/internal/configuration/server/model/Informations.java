package com.v3d.equalcore.internal.configuration.server.model;

public class Informations {

    @Expose
    @SerializedName("information")
    private Unk__Informations__Information information;

    public Informations() {
    }

    public Unk__Informations__Information getInformation() {
        return information;
    }

    public static class Unk__Informations__Information implements java.io.Serializable {
    }

}
