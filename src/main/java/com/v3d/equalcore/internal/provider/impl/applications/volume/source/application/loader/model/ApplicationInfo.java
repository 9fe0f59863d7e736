package com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model;

public class ApplicationInfo {


    public ApplicationInfo() {
    }

}
