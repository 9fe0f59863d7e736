package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MemoryStats extends GeneratedMessageLite<MemoryStats, MemoryStats.Builder> implements MemoryStatsOrBuilder {

    private MemoryStats() {}
    public static final int MEMORY_LOAD_FIELD_NUMBER = 1;
    private PassiveIntValue memoryLoad_;

    private void clearMemoryLoad() {
        memoryLoad_ = null;
    }
    public PassiveIntValue getMemoryLoad() {
        return memoryLoad_ == null ? PassiveIntValue.getDefaultInstance() : memoryLoad_;
    }
    public boolean hasMemoryLoad() {
        return memoryLoad_ != null;
    }
    private void setMemoryLoad(PassiveIntValue value) {
        value.getClass();
        memoryLoad_ = value;
    }
    private void mergeMemoryLoad(PassiveIntValue value) {
        value.getClass();
        if (memoryLoad_ != null &&
                memoryLoad_ != PassiveIntValue.getDefaultInstance()) {
            memoryLoad_ =
                    PassiveIntValue.newBuilder(memoryLoad_)
                            .mergeFrom(value).buildPartial();
        } else {
            memoryLoad_ = value;
        }
    }

    public static final int MEMORY_USED_FIELD_NUMBER = 2;
    private PassiveLongValue memoryUsed_;

    public PassiveLongValue getMemoryUsed() {
        return memoryUsed_ == null ? PassiveLongValue.getDefaultInstance() : memoryUsed_;
    }

    private void clearMemoryUsed() {
        memoryUsed_ = null;
    }

    @Override
    public boolean hasMemoryUsed() {
        return memoryUsed_ != null;
    }
    private void setMemoryUsed(PassiveLongValue value) {
        value.getClass();
        memoryUsed_ = value;
    }
    private void mergeMemoryUsed(PassiveLongValue value) {
        value.getClass();
        if (memoryUsed_ != null &&
                memoryUsed_ != PassiveLongValue.getDefaultInstance()) {
            memoryUsed_ =
                    PassiveLongValue.newBuilder(memoryUsed_)
                            .mergeFrom(value).buildPartial();
        } else {
            memoryUsed_ = value;
        }
    }
    public static final int MEMORY_TOTAL_FIELD_NUMBER = 3;
    private PassiveLongValue memoryTotal_;

    @Override
    public PassiveLongValue getMemoryTotal() {
        return memoryTotal_ == null ? PassiveLongValue.getDefaultInstance() : memoryTotal_;
    }
    private void clearMemoryTotal() {
        memoryTotal_ = null;
    }

    @Override
    public boolean hasMemoryTotal() {
        return memoryTotal_ != null;
    }
    private void setMemoryTotal(PassiveLongValue value) {
        value.getClass();
        memoryTotal_ = value;
    }
    private void mergeMemoryTotal(PassiveLongValue value) {
        value.getClass();
        if (memoryTotal_ != null &&
                memoryTotal_ != PassiveLongValue.getDefaultInstance()) {
            memoryTotal_ =
                    PassiveLongValue.newBuilder(memoryTotal_)
                            .mergeFrom(value).buildPartial();
        } else {
            memoryTotal_ = value;
        }
    }

    public static MemoryStats parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MemoryStats parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MemoryStats parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);

    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MemoryStats();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "memoryLoad_",
                        "memoryUsed_",
                        "memoryTotal_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002"
                                + "\t\u0003\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MemoryStats> parser = PARSER;
                if (parser == null) {
                    synchronized (MemoryStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
    static MemoryStats defaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MemoryStats> PARSER;
    private static final MemoryStats DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MemoryStats();
        GeneratedMessageLite.registerDefaultInstance(MemoryStats.class, DEFAULT_INSTANCE);
    }
    public static final class Builder extends GeneratedMessageLite.Builder<MemoryStats, MemoryStats.Builder> implements MemoryStatsOrBuilder {
        private Builder() {
            super(MemoryStats.defaultInstanceForBuilder());
        }

        @Override
        public PassiveIntValue getMemoryLoad() {
            return ((MemoryStats) instance).getMemoryLoad();
        }

        @Override
        public boolean hasMemoryLoad() {
            return ((MemoryStats) instance).hasMemoryLoad();
        }
        public Builder clearMemoryLoad() {
            copyOnWrite();
            ((MemoryStats) instance).clearMemoryLoad();
            return this;
        }

        @Override
        public PassiveLongValue getMemoryUsed() {
            return ((MemoryStats) instance).getMemoryUsed();
        }

        @Override
        public boolean hasMemoryUsed() {
            return ((MemoryStats) instance).hasMemoryUsed();
        }

        public Builder clearMemoryUsed() {
            copyOnWrite();
            ((MemoryStats) instance).clearMemoryUsed();
            return this;
        }
        public Builder clearMemoryTotal() {
            copyOnWrite();
            ((MemoryStats) instance).clearMemoryTotal();
            return this;
        }

        @Override
        public PassiveLongValue getMemoryTotal() {
            return ((MemoryStats) instance).getMemoryTotal();
        }

        @Override
        public boolean hasMemoryTotal() {
            return ((MemoryStats) instance).hasMemoryTotal();
        }

        public Builder setMemoryLoad(PassiveIntValue value) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryLoad(value);
            return this;
        }
        public Builder setMemoryLoad(
                PassiveIntValue.PassiveIntValueBuilder builderForValue) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryLoad((PassiveIntValue) builderForValue.build());
            return this;
        }
        public Builder mergeMemoryLoad(PassiveIntValue value) {
            copyOnWrite();
            ((MemoryStats) instance).mergeMemoryLoad(value);
            return this;
        }
        public Builder setMemoryUsed(PassiveLongValue value) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryUsed(value);
            return this;
        }

        public Builder setMemoryUsed(
                PassiveLongValue.PassiveLongValueBuilder builderForValue) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryUsed((PassiveLongValue) builderForValue.build());
            return this;
        }
        public Builder mergeMemoryUsed(PassiveLongValue value) {
            copyOnWrite();
            ((MemoryStats) instance).mergeMemoryUsed(value);
            return this;
        }
        public Builder setMemoryTotal(PassiveLongValue value) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryTotal(value);
            return this;
        }
        public Builder setMemoryTotal(
                PassiveLongValue.PassiveLongValueBuilder builderForValue) {
            copyOnWrite();
            ((MemoryStats) instance).setMemoryTotal((PassiveLongValue) builderForValue.build());
            return this;
        }
        public Builder mergeMemoryTotal(PassiveLongValue value) {
            copyOnWrite();
            ((MemoryStats) instance).mergeMemoryTotal(value);
            return this;
        }
    }

    public static MemoryStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MemoryStats> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MemoryStats prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static MemoryStats parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MemoryStats parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MemoryStats parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MemoryStats parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MemoryStats parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MemoryStats parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MemoryStats parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MemoryStats parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MemoryStats parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
