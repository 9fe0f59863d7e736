package com.v3d.equalcore.internal.provider.impl.applications.volume.cube;

public class ApplicationVolumeCubeReader {


    public ApplicationVolumeCubeReader() {
    }

}
