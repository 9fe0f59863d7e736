/*
 * Gson-bound wrapper that maps the "slm" JSON key to an SlmIsho, preset to a new instance if the
 * key is missing.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
public class Isho {
    @SerializedName("slm")
    @Expose
    private SlmIsho slm = new SlmIsho();

    public SlmIsho getSlm() {
        return this.slm;
    }
}
