package com.v3d.equalcore.internal.exception;

public class EQTechnicalException {


    public EQTechnicalException() {
    }

}
