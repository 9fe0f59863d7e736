package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

@SuppressWarnings("ALL")
public final class VolumeInfo extends
        GeneratedMessageLite<VolumeInfo, VolumeInfo.Builder> implements
        VolumeInfoOrBuilder {
    private VolumeInfo() {
    }

    private static final VolumeInfo DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VolumeInfo();
        GeneratedMessageLite.registerDefaultInstance(VolumeInfo.class, DEFAULT_INSTANCE);
    }

    public static VolumeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final int RX_VOLUME_FIELD_NUMBER = 1;

    private PassiveLongValue rxVolume_;

    @java.lang.Override
    public boolean hasRxVolume() {
        return rxVolume_ != null;
    }

    @java.lang.Override
    public PassiveLongValue getRxVolume() {
        return rxVolume_ == null ? PassiveLongValue.getDefaultInstance() : rxVolume_;
    }

    private void setRxVolume(PassiveLongValue value) {
        value.getClass();
        rxVolume_ = value;
    }

    private void mergeRxVolume(PassiveLongValue value) {
        value.getClass();
        if (rxVolume_ != null && rxVolume_
                != PassiveLongValue.getDefaultInstance()) {
            rxVolume_ = PassiveLongValue.newBuilder(rxVolume_).mergeFrom(value).buildPartial();
        } else {
            rxVolume_ = value;
        }
    }

    private void clearRxVolume() {
        rxVolume_ = null;
    }

    public static final int TX_VOLUME_FIELD_NUMBER = 2;

    private PassiveLongValue txVolume_;

    @java.lang.Override
    public boolean hasTxVolume() {
        return txVolume_ != null;
    }

    @java.lang.Override
    public PassiveLongValue getTxVolume() {
        return txVolume_ == null ? PassiveLongValue.getDefaultInstance() : txVolume_;
    }

    private void setTxVolume(PassiveLongValue value) {
        value.getClass();
        txVolume_ = value;
    }

    private void mergeTxVolume(PassiveLongValue value) {
        value.getClass();
        if (txVolume_ != null && txVolume_
                != PassiveLongValue.getDefaultInstance()) {
            txVolume_ = PassiveLongValue.newBuilder(txVolume_).mergeFrom(value).buildPartial();
        } else {
            txVolume_ = value;
        }
    }

    private void clearTxVolume() {
        txVolume_ = null;
    }

    public static VolumeInfo parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VolumeInfo parseFrom(
            java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VolumeInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VolumeInfo parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VolumeInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VolumeInfo parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VolumeInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VolumeInfo parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VolumeInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VolumeInfo parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VolumeInfo parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VolumeInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(VolumeInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VolumeInfo, Builder> implements
            VolumeInfoOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public boolean hasRxVolume() {
            return instance.hasRxVolume();
        }

        @java.lang.Override
        public PassiveLongValue getRxVolume() {
            return instance.getRxVolume();
        }

        public Builder setRxVolume(PassiveLongValue value) {
            copyOnWrite();
            instance.setRxVolume(value);
            return this;
        }

        public Builder setRxVolume(
                PassiveLongValue.PassiveLongValueBuilder builderForValue) {
            copyOnWrite();
            instance.setRxVolume(builderForValue.build());
            return this;
        }

        public Builder mergeRxVolume(PassiveLongValue value) {
            copyOnWrite();
            instance.mergeRxVolume(value);
            return this;
        }

        public Builder clearRxVolume() {
            copyOnWrite();
            instance.clearRxVolume();
            return this;
        }


        @java.lang.Override
        public boolean hasTxVolume() {
            return instance.hasTxVolume();
        }

        @java.lang.Override
        public PassiveLongValue getTxVolume() {
            return instance.getTxVolume();
        }

        public Builder setTxVolume(PassiveLongValue value) {
            copyOnWrite();
            instance.setTxVolume(value);
            return this;
        }

        public Builder setTxVolume(
                com.v3d.android.library.mscore.passive_information.PassiveLongValue.PassiveLongValueBuilder builderForValue) {
            copyOnWrite();
            instance.setTxVolume(builderForValue.build());
            return this;
        }

        public Builder mergeTxVolume(PassiveLongValue value) {
            copyOnWrite();
            instance.mergeTxVolume(value);
            return this;
        }

        public Builder clearTxVolume() {
            copyOnWrite();
            instance.clearTxVolume();
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VolumeInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "rxVolume_",
                        "txVolume_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<VolumeInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (VolumeInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<VolumeInfo>(
                                            DEFAULT_INSTANCE);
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
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<VolumeInfo> PARSER;

    public static com.google.protobuf.Parser<VolumeInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
