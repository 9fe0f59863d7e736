package com.v3d.equalcore.internal.configuration.server.model.mscore;

public class Mscore {

    @Expose
    @SerializedName("launcher")
    private Boolean launcher;
    @Expose
    @SerializedName("launchport")
    private Unk__Mscore__Launchport launchport;
    @Expose
    @SerializedName("posttimeout")
    private Unk__Mscore__Posttimeout posttimeout;

    public Mscore() {
    }

    public Boolean isLauncher() {
        return launcher;
    }

    public Unk__Mscore__Launchport getLaunchport() {
        return launchport;
    }

    public Unk__Mscore__Posttimeout getPosttimeout() {
        return posttimeout;
    }

    public static class Unk__Mscore__Launchport implements java.io.Serializable {
    }

    public static class Unk__Mscore__Posttimeout implements java.io.Serializable {
    }

}
