/*
 * Gson-bound wrapper that exposes the "slm" JSON object as an SlmHandsFree, starting from an empty
 * instance when the key is absent.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
public class HandsFree {
    @SerializedName("slm")
    @Expose
    private SlmHandsFree slm = new SlmHandsFree();

    public SlmHandsFree getSlm() {
        return this.slm;
    }
}
