package com.v3d.equalcore.internal.provider.impl.applications.volume.cube.model.input;

public class ApplicationDataFactory {


    public ApplicationDataFactory() {
    }

}
