package com.v3d.equalcore.internal.configuration.model.provider;

public class SimProviderConfiguration {


    public SimProviderConfiguration() {
    }

}
