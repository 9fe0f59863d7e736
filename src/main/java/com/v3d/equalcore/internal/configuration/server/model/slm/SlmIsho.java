package com.v3d.equalcore.internal.configuration.server.model.slm;

import annotations.ConfigField;
import annotations.ConfigKey;

import com.v3d.equalcore.internal.configuration.server.model.slm.isho.IshoParams;

public class SlmIsho extends Slm {
    /**
     * No initial value: getIshoParams returns null until an "ishoparams" value is assigned.
     */
    @ConfigKey("ishoparams")
    @ConfigField
    private IshoParams mIshoParams;

    public IshoParams getIshoParams() {
        return this.mIshoParams;
    }
}
