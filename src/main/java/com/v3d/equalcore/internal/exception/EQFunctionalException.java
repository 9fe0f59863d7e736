package com.v3d.equalcore.internal.exception;

public class EQFunctionalException {


    public EQFunctionalException() {
    }

}
