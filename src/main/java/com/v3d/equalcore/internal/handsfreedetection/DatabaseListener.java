package com.v3d.equalcore.internal.handsfreedetection;

public class DatabaseListener {


    public DatabaseListener() {
    }

}
