package com.v3d.equalcore.internal.enums;

public class EQServiceFactory {


    public EQServiceFactory() {
    }

}
