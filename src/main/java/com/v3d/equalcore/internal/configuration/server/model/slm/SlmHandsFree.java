/*
 * Extends Slm with a "handsfreeparams" object read by Gson. The field starts as an empty
 * HandsFreeParams, so its defaults, such as a usage duration of 1, apply when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import com.v3d.equalcore.internal.configuration.server.model.slm.handsfree.HandsFreeParams;

public class SlmHandsFree extends Slm {
    @SerializedName("handsfreeparams")
    @Expose
    private HandsFreeParams mHandsFreeParams = new HandsFreeParams();

    public HandsFreeParams getHandsFreeParams() {
        return this.mHandsFreeParams;
    }
}
