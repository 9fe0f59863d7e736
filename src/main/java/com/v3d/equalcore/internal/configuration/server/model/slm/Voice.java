package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voice {

    @Expose
    @SerializedName("slmvoice")
    private com.v3d.equalcore.internal.configuration.server.model.slm.SlmVoice slmvoice;

    public Voice() {
    }

    public com.v3d.equalcore.internal.configuration.server.model.slm.SlmVoice getSlmVoice() {
        return slmvoice;
    }

}
