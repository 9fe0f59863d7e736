package com.v3d.equalcore.internal.services.netstat;

public class NetstatMonitor {


    public NetstatMonitor() {
    }

}
