package com.v3d.equalcore.external.exception;

public class EQError {


    public EQError() {
    }

}
