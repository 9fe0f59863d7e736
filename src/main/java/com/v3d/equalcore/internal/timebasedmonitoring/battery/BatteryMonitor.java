package com.v3d.equalcore.internal.timebasedmonitoring.battery;

public class BatteryMonitor {


    public BatteryMonitor() {
    }

}
