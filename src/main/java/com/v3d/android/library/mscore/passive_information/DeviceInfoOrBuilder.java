/*
 * Declares read-only accessors shared by DeviceInfo and its Builder, so either can be inspected
 * alike.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
    PassiveIntValue getAccessPointType();

    TextValue getFirmwareVersion();

    PassiveIntValue getInternetAccessTechnology();

    TextValue getManufacturer();

    TextValue getModel();

    TextValue getSerialNumber();

    /**
     * Distinguishes unset fields, since getters return a default instance rather than null.
     */
    boolean hasAccessPointType();

    boolean hasFirmwareVersion();

    boolean hasInternetAccessTechnology();

    boolean hasManufacturer();

    boolean hasModel();

    boolean hasSerialNumber();
}
