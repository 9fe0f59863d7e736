/*
 * Holds the "duplicate" flag and the "duplicatetime" value that Gson reads from JSON.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm.isho;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
public class IshoParams {
    /**
     * When their keys are missing, duplicate stays false and duplicatetime stays 0.
     */
    @Expose
    @SerializedName("duplicate")
    private boolean duplicate = false;
    @Expose
    @SerializedName("duplicatetime")
    private int duplicatetime;

    public int getDuplicatetime() {
        return this.duplicatetime;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }
}
