package com.v3d.equalcore.internal.utils.ip;

public class IpModel {


    public IpModel() {
    }

}
