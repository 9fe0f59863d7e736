package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Pdp {

    @Expose
    @SerializedName("slm")
    private Unk__Pdp__Slm slm;

    public Pdp() {
    }

    public Unk__Pdp__Slm getSlm() {
        return slm;
    }

    public static class Unk__Pdp__Slm implements java.io.Serializable {
    }

}
