/*
 * Converts nullable Java values into protobuf well-known wrapper messages or a ByteString, and
 * returns null instead of a message whenever the input is null. Callers reach the conversions
 * through the shared INSTANCE, because the constructor is private.
 */
package com.v3d.android.library.ticket.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.FloatValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;
import com.google.protobuf.StringValue;

public final class ProtobufWrappers {

    private ProtobufWrappers() {
    }

    public static final ProtobufWrappers INSTANCE = new ProtobufWrappers();

    /**
     * The Integer is widened to long for the 64-bit wrapper, so an input of 5 gives an Int64Value
     * holding 5L.
     */
    public final Int64Value toInt64Value(Integer value) {
        return value != null ? Int64Value.newBuilder().setValue(value).build() : null;
    }

    /**
     * copyFrom copies the array, so later changes to the caller's bytes do not change the result.
     */
    public final ByteString toByteString(byte[] value) {
        return value != null ? ByteString.copyFrom(value) : null;
    }

    public final DoubleValue toDoubleValue(Double value) {
        return value != null ? DoubleValue.newBuilder().setValue(value).build() : null;
    }

    public final FloatValue toFloatValue(Float value) {
        return value != null ? FloatValue.newBuilder().setValue(value).build() : null;
    }

    public final Int32Value toInt32Value(Integer value) {
        return value != null ? Int32Value.newBuilder().setValue(value).build() : null;
    }

    public final StringValue toStringValue(String value) {
        return value != null ? StringValue.newBuilder().setValue(value).build() : null;
    }

}
