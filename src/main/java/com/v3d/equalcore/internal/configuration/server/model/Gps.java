package com.v3d.equalcore.internal.configuration.server.model;

public class Gps {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("locationactivitytype")
    private Unk__Gps__LocationActivityType locationactivitytype;
    @Expose
    @SerializedName("searchtime")
    private Unk__Gps__Searchtime searchtime;
    @Expose
    @SerializedName("accuracy")
    private Unk__Gps__Accuracy accuracy;
    @Expose
    @SerializedName("mode")
    private Integer mode;
    @Expose
    @SerializedName("locationtype")
    private Unk__Gps__Locationtype locationtype;
    @Expose
    @SerializedName("geocoding")
    private Unk__Gps__Geocoding geocoding;

    public Gps() {
    }

    public Boolean isEnable() {
        return enable;
    }

    public Unk__Gps__LocationActivityType getLocationActivityType() {
        return locationactivitytype;
    }

    public Unk__Gps__Searchtime getSearchtime() {
        return searchtime;
    }

    public Unk__Gps__Accuracy getAccuracy() {
        return accuracy;
    }

    public Integer getMode() {
        return mode;
    }

    public Unk__Gps__Locationtype getLocationtype() {
        return locationtype;
    }

    public Unk__Gps__Geocoding getGeocoding() {
        return geocoding;
    }

    public static class Unk__Gps__LocationActivityType implements java.io.Serializable {
    }

    public static class Unk__Gps__Searchtime implements java.io.Serializable {
    }

    public static class Unk__Gps__Accuracy implements java.io.Serializable {
    }

    public static class Unk__Gps__Locationtype implements java.io.Serializable {
    }

    public static class Unk__Gps__Geocoding implements java.io.Serializable {
    }

}
