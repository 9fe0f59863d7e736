package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class License {

    @Expose
    @SerializedName("licenseactive")
    private boolean licenseactive;

    public License() {
    }

    public boolean isLicenseActive() {
        return licenseactive;
    }

}
