package com.v3d.equalcore.external.manager.result.data.light;

public class EQApplicationVolumeDataLight {


    public EQApplicationVolumeDataLight() {
    }

}
