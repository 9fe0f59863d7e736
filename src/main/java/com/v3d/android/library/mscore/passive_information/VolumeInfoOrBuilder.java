package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by VolumeInfo and its Builder; an unset volume reads as PassiveLongValue's default
 * instance, so check hasRxVolume or hasTxVolume first.
 */
public interface VolumeInfoOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return Whether the rxVolume field is set.
     */
    boolean hasRxVolume();

    /**
     * @return The rxVolume.
     */
    PassiveLongValue getRxVolume();

    /**
     * @return Whether the txVolume field is set.
     */
    boolean hasTxVolume();

    /**
     * @return The txVolume.
     */
    PassiveLongValue getTxVolume();
}
