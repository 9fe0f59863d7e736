package com.v3d.equalcore.internal.provider;

public class ProviderOrchestrator {


    public ProviderOrchestrator() {
    }

}
