package com.v3d.equalcore.internal;

import app.kpi3.Instance;

public class KpiFiller {

    private Instance mInstance;

    public KpiFiller() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
