package com.v3d.equalcore.internal.services.usermetrics.cubes.bearer;

public class DeviceInformation {


    public DeviceInformation() {
    }

}
