package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Netstat {

    @Expose
    @SerializedName("slm")
    private Unk__Netstat__Slm slm;

    public Netstat() {
    }

    public Unk__Netstat__Slm getSlm() {
        return slm;
    }

    public static class Unk__Netstat__Slm implements java.io.Serializable {
    }

}
