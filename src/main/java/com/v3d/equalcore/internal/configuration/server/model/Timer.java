package com.v3d.equalcore.internal.configuration.server.model;

public class Timer {

    @Expose
    @SerializedName("time")
    private Unk__Timer__Time time;

    public Timer() {
    }

    public Unk__Timer__Time getTime() {
        return time;
    }

    public static class Unk__Timer__Time implements java.io.Serializable {
    }

}
