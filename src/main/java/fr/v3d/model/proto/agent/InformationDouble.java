package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InformationDouble extends com.google.protobuf.GeneratedMessageLite<InformationDouble, InformationDouble.Builder> implements InformationDoubleOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final InformationDouble DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<InformationDouble> PARSER;
    private int id_;
    private com.google.protobuf.DoubleValue value_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<InformationDouble, Builder> implements InformationDoubleOrBuilder {
        private Builder() {
            super(InformationDouble.DEFAULT_INSTANCE);
        }

        public Builder clearId() {
            copyOnWrite();
            ((InformationDouble) this.instance).clearId();
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            ((InformationDouble) this.instance).clearValue();
            return this;
        }

        public int getId() {
            return ((InformationDouble) this.instance).getId();
        }

        public com.google.protobuf.DoubleValue getValue() {
            return ((InformationDouble) this.instance).getValue();
        }

        public boolean hasValue() {
            return ((InformationDouble) this.instance).hasValue();
        }

        public Builder mergeValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            ((InformationDouble) this.instance).mergeValue(value);
            return this;
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((InformationDouble) this.instance).setId(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.DoubleValue value) {
            copyOnWrite();
            ((InformationDouble) this.instance).setValue(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.DoubleValue.Builder builderForValue) {
            copyOnWrite();
            ((InformationDouble) this.instance).setValue((com.google.protobuf.DoubleValue) builderForValue.build());
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new InformationDouble();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(InformationDouble.class, DEFAULT_INSTANCE);
    }

    private InformationDouble() {
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearValue() {
        this.value_ = null;
    }

    public static InformationDouble getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.value_ == null || this.value_ == com.google.protobuf.DoubleValue.getDefaultInstance()) {
            this.value_ = value;
        } else {
            this.value_ = (com.google.protobuf.DoubleValue) ((com.google.protobuf.DoubleValue.Builder) com.google.protobuf.DoubleValue.newBuilder(this.value_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(InformationDouble prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static InformationDouble parseDelimitedFrom(InputStream input) throws IOException {
        return (InformationDouble) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationDouble parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationDouble) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationDouble parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationDouble parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationDouble parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationDouble parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationDouble parseFrom(CodedInputStream input) throws IOException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationDouble parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationDouble parseFrom(InputStream input) throws IOException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationDouble parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationDouble parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationDouble parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationDouble) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.google.protobuf.Parser<InformationDouble> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setValue(com.google.protobuf.DoubleValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value_ = value;
    }

    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InformationDouble();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"id_", "value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<InformationDouble> parser = PARSER;
                if (parser == null) {
                    synchronized (InformationDouble.class) {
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

    public com.google.protobuf.DoubleValue getValue() {
        return this.value_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : this.value_;
    }

    public boolean hasValue() {
        return this.value_ != null;
    }
}
