package com.v3d.equalcore.internal.configuration.server.model.steps;

import annotations.ConfigField;
import annotations.ConfigKey;

public class Smstest extends Step {
    /**
     * The strings default to "" rather than null, so the getters need no null check when the keys
     * are absent; timeout defaults to 0.
     */
    @ConfigKey("content")
    @ConfigField
    private String content = "";
    @ConfigKey("phonenumber")
    @ConfigField
    private String phonenumber = "";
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
