package com.v3d.equalcore.internal.configuration.server.model.steps;

import annotations.ConfigField;
import annotations.ConfigKey;

public class Mmstest extends Step {
    /**
     * content and phonenumber have no default and stay null when absent, unlike Smstest's empty
     * strings; timeout defaults to 0.
     */
    @ConfigKey("content")
    @ConfigField
    private String content;
    @ConfigKey("phonenumber")
    @ConfigField
    private String phonenumber;
    @ConfigKey("timeout")
    @ConfigField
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
