/*
 * Shared accessors for ApplicationRegistry and its Builder; the Builder forwards each call to the
 * instance it wraps.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkInfoOrBuilder extends MessageLiteOrBuilder {
    TextValue getMacAddress();

    PassiveIntValue getNetworkIntfIdx();

    TextValue getNetworkIntfName();

    TextValue getPrivateIp();

    TextValue getPublicIp();

    /**
     * Getters return the default instance when a field is unset; only these has-methods reveal
     * absence.
     */
    boolean hasMacAddress();

    boolean hasNetworkIntfIdx();

    boolean hasNetworkIntfName();

    boolean hasPrivateIp();

    boolean hasPublicIp();
}
