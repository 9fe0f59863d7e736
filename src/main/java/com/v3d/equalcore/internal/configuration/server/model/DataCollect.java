package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCollect {

    @Expose
    @SerializedName("roamingmode")
    private com.v3d.android.library.core.configuration.RoamingMode roamingmode;

    public DataCollect() {
    }

    public com.v3d.android.library.core.configuration.RoamingMode getRoamingMode() {
        return roamingmode;
    }

}
