package com.v3d.equalcore.internal.kpi.base;

public class RadioInfoStart {


    public RadioInfoStart() {
    }

}
