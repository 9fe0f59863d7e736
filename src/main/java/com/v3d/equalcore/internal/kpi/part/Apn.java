package com.v3d.equalcore.internal.kpi.part;

import app.kpi3.FieldEncoder;

import java.io.Serializable;

/**
 * The APN of an APN part: the value that the radio part's extension records (its apn field).
 */
public class Apn implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer mValue;

    public Apn() {
    }

    /** value: the connection type of the APN (the radio part's apn code). */
    public Apn(Integer value) {
        mValue = value;
    }

    public Apn(Apn other) {
        mValue = other.mValue;
    }

    public Integer getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return FieldEncoder.join(";", FieldEncoder.toFieldString(mValue));
    }
}
