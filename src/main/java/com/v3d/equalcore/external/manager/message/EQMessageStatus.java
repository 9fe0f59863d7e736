package com.v3d.equalcore.external.manager.message;

public class EQMessageStatus {


    public EQMessageStatus() {
    }

}
