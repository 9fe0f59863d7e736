package com.v3d.equalcore.internal.handsfreedetection.cube;

public class HandsFreeDao {


    public HandsFreeDao() {
    }

}
