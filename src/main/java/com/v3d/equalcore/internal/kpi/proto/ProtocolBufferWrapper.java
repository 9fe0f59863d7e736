package com.v3d.equalcore.internal.kpi.proto;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.DoubleValue;
import fr.v3d.model.proto.FloatValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.StringValue;

import java.net.URL;

/**
 * Converts the optional values of the KPI messages to and from their wrapper messages: a null
 * value and a missing wrapper stand for each other.
 */
public final class ProtocolBufferWrapper {

    private ProtocolBufferWrapper() {
    }

    public static Int32Value getValue(Integer value) {
        return value != null ? new Int32Value(value) : null;
    }

    public static Integer getValue(Int32Value value) {
        return value != null ? value.value : null;
    }

    public static Int64Value getValue(Long value) {
        return value != null ? new Int64Value(value) : null;
    }

    public static Long getValue(Int64Value value) {
        return value != null ? value.value : null;
    }

    public static StringValue getValue(String value) {
        return value != null ? new StringValue(value) : null;
    }

    public static String getValue(StringValue value) {
        return value != null ? value.value : null;
    }

    /** A URL travels as its text. */
    public static StringValue getValue(URL value) {
        return value != null ? new StringValue(value.toString()) : null;
    }

    public static FloatValue getValue(Float value) {
        return value != null ? new FloatValue(value) : null;
    }

    public static Float getValue(FloatValue value) {
        return value != null ? value.value : null;
    }

    public static DoubleValue getValue(Double value) {
        return value != null ? new DoubleValue(value) : null;
    }

    public static Double getValue(DoubleValue value) {
        return value != null ? value.value : null;
    }

    public static BoolValue getValue(Boolean value) {
        return value != null ? new BoolValue(value) : null;
    }

    public static Boolean getValue(BoolValue value) {
        return value != null ? value.value : null;
    }

    public static Long getLongValueFromInt32(Int32Value value) {
        return value != null && value.value != null ? Long.valueOf(value.value) : null;
    }
}
