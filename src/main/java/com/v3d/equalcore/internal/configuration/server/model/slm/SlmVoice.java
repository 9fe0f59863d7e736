package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlmVoice extends Slm {

    @Expose
    @SerializedName("voiceparams")
    private Voiceparams voiceparams;

    public SlmVoice() {
    }

    public Voiceparams getVoiceparams() {
        return voiceparams;
    }

}
