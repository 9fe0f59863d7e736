package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Informations {

    @Expose
    @SerializedName("information")
    private java.util.List<com.v3d.equalcore.external.manager.information.Information> information;

    public Informations() {
    }

    public Informations(java.util.List<com.v3d.equalcore.external.manager.information.Information> information) {
        this.information = information;
    }

    public java.util.List<com.v3d.equalcore.external.manager.information.Information> getInformation() {
        return information;
    }

}
