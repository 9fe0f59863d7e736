package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Application {

    @Expose
    @SerializedName("slm")
    private Unk__Application__Slm slm;

    public Application() {
    }

    public Unk__Application__Slm getSlm() {
        return slm;
    }

    public static class Unk__Application__Slm implements java.io.Serializable {
    }

}
