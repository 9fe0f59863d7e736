package com.v3d.equalcore.external.exception;

public class EQError {

    private Unk__EQError__ErrorMessage mErrorMessage;

    public EQError() {
    }

    public Unk__EQError__ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }

    public static class Unk__EQError__ErrorMessage implements java.io.Serializable {
    }

}
