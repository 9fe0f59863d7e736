package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class License {

    @Expose
    @SerializedName("licenseactive")
    private Boolean licenseactive;

    public License() {
    }

    public Boolean isLicenseActive() {
        return licenseactive;
    }

}
