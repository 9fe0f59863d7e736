package com.v3d.equalcore.internal.provider;

public class KpiProviderRegistry {


    public KpiProviderRegistry() {
    }

}
