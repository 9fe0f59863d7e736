package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InformationInt extends com.google.protobuf.GeneratedMessageLite<InformationInt, InformationInt.Builder> implements InformationIntOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final InformationInt DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<InformationInt> PARSER;
    private int id_;
    private com.google.protobuf.Int32Value value_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<InformationInt, Builder> implements InformationIntOrBuilder {
        private Builder() {
            super(InformationInt.DEFAULT_INSTANCE);
        }

        public Builder clearId() {
            copyOnWrite();
            ((InformationInt) this.instance).clearId();
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            ((InformationInt) this.instance).clearValue();
            return this;
        }

        public int getId() {
            return ((InformationInt) this.instance).getId();
        }

        public com.google.protobuf.Int32Value getValue() {
            return ((InformationInt) this.instance).getValue();
        }

        public boolean hasValue() {
            return ((InformationInt) this.instance).hasValue();
        }

        public Builder mergeValue(com.google.protobuf.Int32Value value) {
            copyOnWrite();
            ((InformationInt) this.instance).mergeValue(value);
            return this;
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((InformationInt) this.instance).setId(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.Int32Value value) {
            copyOnWrite();
            ((InformationInt) this.instance).setValue(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.Int32Value.Builder builderForValue) {
            copyOnWrite();
            ((InformationInt) this.instance).setValue((com.google.protobuf.Int32Value) builderForValue.build());
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new InformationInt();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(InformationInt.class, DEFAULT_INSTANCE);
    }

    private InformationInt() {
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearValue() {
        this.value_ = null;
    }

    public static InformationInt getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeValue(com.google.protobuf.Int32Value value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.value_ == null || this.value_ == com.google.protobuf.Int32Value.getDefaultInstance()) {
            this.value_ = value;
        } else {
            this.value_ = (com.google.protobuf.Int32Value) ((com.google.protobuf.Int32Value.Builder) com.google.protobuf.Int32Value.newBuilder(this.value_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(InformationInt prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static InformationInt parseDelimitedFrom(InputStream input) throws IOException {
        return (InformationInt) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationInt parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationInt) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationInt parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationInt parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationInt parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationInt parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationInt parseFrom(CodedInputStream input) throws IOException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationInt parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationInt parseFrom(InputStream input) throws IOException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationInt parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationInt parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationInt parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationInt) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.google.protobuf.Parser<InformationInt> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setValue(com.google.protobuf.Int32Value value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value_ = value;
    }

    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InformationInt();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"id_", "value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<InformationInt> parser = PARSER;
                if (parser == null) {
                    synchronized (InformationInt.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int getId() {
        return this.id_;
    }

    public com.google.protobuf.Int32Value getValue() {
        return this.value_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : this.value_;
    }

    public boolean hasValue() {
        return this.value_ != null;
    }
}
