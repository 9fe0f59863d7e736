package com.v3d.equalcore.internal.configuration.server.model;

public class Period {

    @Expose
    @SerializedName("start")
    private String start;
    @Expose
    @SerializedName("end")
    private String end;
    @Expose
    @SerializedName("weekday")
    private Unk__Period__Weekday weekday;

    public Period() {
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Unk__Period__Weekday getWeekday() {
        return weekday;
    }

    public static class Unk__Period__Weekday implements java.io.Serializable {
    }

}
