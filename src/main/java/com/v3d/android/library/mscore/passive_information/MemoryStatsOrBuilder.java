/*
 * Read access shared by MemoryStats and its Builder to three nested memory values.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MemoryStatsOrBuilder extends MessageLiteOrBuilder {
    PassiveIntValue getMemoryLoad();
    PassiveLongValue getMemoryTotal();

    PassiveLongValue getMemoryUsed();

    /**
     * False when unset; the getters then return a default instance, never null.
     */
    boolean hasMemoryLoad();
    boolean hasMemoryTotal();

    boolean hasMemoryUsed();
}
