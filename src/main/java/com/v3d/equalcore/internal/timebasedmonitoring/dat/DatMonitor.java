package com.v3d.equalcore.internal.timebasedmonitoring.dat;

public class DatMonitor {


    public DatMonitor() {
    }

}
