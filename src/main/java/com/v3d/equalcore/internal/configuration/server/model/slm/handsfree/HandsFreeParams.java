/*
 * Holds the hands-free interval, technology detail and usage duration values that Gson reads from
 * JSON.
 */
package com.v3d.equalcore.internal.configuration.server.model.slm.handsfree;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
public class HandsFreeParams {
    @Expose
    @SerializedName("interval")
    private int interval;
    /**
     * This field is read from the "technology_detail" key even though the field name is shorter.
     */
    @Expose
    @SerializedName("technology_detail")
    private int technodetail;
    /**
     * Defaults to 1 when the key is absent, whereas interval and technodetail fall back to 0.
     */
    @Expose
    @SerializedName("usage_duration")
    private int mUsageDuration = 1;

    public int getInterval() {
        return this.interval;
    }

    public int getTechnodetail() {
        return this.technodetail;
    }

    public int getUsageDuration() {
        return this.mUsageDuration;
    }
}
