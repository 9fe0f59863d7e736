package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpoolerLimit {

    @Expose
    @SerializedName("expirationtime")
    private int expirationtime;
    @Expose
    @SerializedName("maxsizeabsolute")
    private int maxsizeabsolute;
    @Expose
    @SerializedName("maxsizerelative")
    private int maxsizerelative;

    public SpoolerLimit() {
    }

    public int getExpirationtime() {
        return expirationtime;
    }

    public int getMaxsizeabsolute() {
        return maxsizeabsolute;
    }

    public int getMaxsizerelative() {
        return maxsizerelative;
    }

}
