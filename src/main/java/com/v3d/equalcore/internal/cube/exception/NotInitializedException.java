package com.v3d.equalcore.internal.cube.exception;

public class NotInitializedException {

    private String mMessage;

    public NotInitializedException() {
    }

    public String getMessage() {
        return mMessage;
    }

}
