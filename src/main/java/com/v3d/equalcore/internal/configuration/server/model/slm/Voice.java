package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Voice {

    @Expose
    @SerializedName("slmvoice")
    private Unk__Voice__SlmVoice slmvoice;

    public Voice() {
    }

    public Unk__Voice__SlmVoice getSlmVoice() {
        return slmvoice;
    }

    public static class Unk__Voice__SlmVoice implements java.io.Serializable {
    }

}
