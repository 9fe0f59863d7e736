package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gps {

    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("locationactivitytype")
    private LocationActivityType locationactivitytype;
    @Expose
    @SerializedName("searchtime")
    private int searchtime;
    @Expose
    @SerializedName("accuracy")
    private int accuracy;
    @Expose
    @SerializedName("mode")
    private int mode;
    @Expose
    @SerializedName("locationtype")
    private int locationtype;
    @Expose
    @SerializedName("geocoding")
    private Geocoding geocoding;
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    public Gps() {
    }

    public boolean isEnable() {
        return enable;
    }

    public LocationActivityType getLocationActivityType() {
        return locationactivitytype;
    }

    public int getSearchtime() {
        return searchtime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getMode() {
        return mode;
    }

    public int getLocationtype() {
        return locationtype;
    }

    public Geocoding getGeocoding() {
        return geocoding;
    }

    public Boolean isEnabled() {
        return enabled;
    }

}
