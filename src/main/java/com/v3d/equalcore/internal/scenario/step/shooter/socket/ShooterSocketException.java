package com.v3d.equalcore.internal.scenario.step.shooter.socket;

public class ShooterSocketException {

    private Integer mHttpCode;
    private Unk__ShooterSocketException__ExtendedReason mExtendedReason;
    private String mHttpMessage;
    private Throwable mCause;

    public ShooterSocketException() {
    }

    public Integer getHttpCode() {
        return mHttpCode;
    }

    public Unk__ShooterSocketException__ExtendedReason getExtendedReason() {
        return mExtendedReason;
    }

    public String getHttpMessage() {
        return mHttpMessage;
    }

    public Throwable getCause() {
        return mCause;
    }

    public static class Unk__ShooterSocketException__ExtendedReason implements java.io.Serializable {
    }

}
