/*
 * Extends Slm with the "ishoparams" object read by Gson.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import com.v3d.equalcore.internal.configuration.server.model.slm.isho.IshoParams;

public class SlmIsho extends Slm {
    /**
     * There is no initializer, so getIshoParams returns null when the JSON lacks "ishoparams", and
     * callers must check for that.
     */
    @SerializedName("ishoparams")
    @Expose
    private IshoParams mIshoParams;

    public IshoParams getIshoParams() {
        return this.mIshoParams;
    }
}
