package com.v3d.equalcore.internal.provider.impl.applications.volume;

public class VolumeProvider {


    public VolumeProvider() {
    }

}
