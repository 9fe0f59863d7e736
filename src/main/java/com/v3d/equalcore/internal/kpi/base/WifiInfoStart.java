package com.v3d.equalcore.internal.kpi.base;

public class WifiInfoStart {


    public WifiInfoStart() {
    }

}
