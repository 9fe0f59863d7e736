package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.StatusCalculation;

public class Voiceparams {

    @Expose
    @SerializedName("statuscalculation")
    private StatusCalculation statuscalculation;

    public Voiceparams() {
    }

    public StatusCalculation getStatusCalculation() {
        return statuscalculation;
    }

}
