package com.v3d.equalcore.internal;

import app.kpi3.Instance;

public class BootFlagFactory {

    private Instance mInstance;

    public BootFlagFactory() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
