/*
 * Step subclass that holds the content, phone number and timeout Gson reads for an Mmstest step.
 */
package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
public class Mmstest extends Step {
    /**
     * Unlike Smstest, content and phonenumber have no default, so both getters return null when
     * the keys are absent; timeout falls back to 0.
     */
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("phonenumber")
    @Expose
    private String phonenumber;
    @SerializedName("timeout")
    @Expose
    private int timeout;

    public String getContent() {
        return this.content;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public int getTimeout() {
        return this.timeout;
    }
}
