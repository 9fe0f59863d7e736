package com.v3d.equalcore.inpc.server;

public class EQualOneService {


    public EQualOneService() {
    }

}
