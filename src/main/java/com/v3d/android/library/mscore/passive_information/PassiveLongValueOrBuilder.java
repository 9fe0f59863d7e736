/*
 * Read view shared by PassiveLongValue and its builder.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PassiveLongValueOrBuilder extends MessageLiteOrBuilder {
    long getValue();
}
