package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Coverage {

    @Expose
    @SerializedName("slm")
    private Unk__Coverage__Slm slm;

    public Coverage() {
    }

    public Unk__Coverage__Slm getSlm() {
        return slm;
    }

    public static class Unk__Coverage__Slm implements java.io.Serializable {
    }

}
