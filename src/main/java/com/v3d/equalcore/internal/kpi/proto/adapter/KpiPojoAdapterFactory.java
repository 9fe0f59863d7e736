package com.v3d.equalcore.internal.kpi.proto.adapter;

import app.kpi3.Instance;

public class KpiPojoAdapterFactory {

    private Instance mInstance;

    public KpiPojoAdapterFactory() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
