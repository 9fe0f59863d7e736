package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class InformationString extends com.google.protobuf.GeneratedMessageLite<InformationString, InformationString.Builder> implements InformationStringOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final InformationString DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<InformationString> PARSER;
    private int id_;
    private com.google.protobuf.StringValue value_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<InformationString, Builder> implements InformationStringOrBuilder {
        private Builder() {
            super(InformationString.DEFAULT_INSTANCE);
        }

        public Builder clearId() {
            copyOnWrite();
            ((InformationString) this.instance).clearId();
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            ((InformationString) this.instance).clearValue();
            return this;
        }

        public int getId() {
            return ((InformationString) this.instance).getId();
        }

        public com.google.protobuf.StringValue getValue() {
            return ((InformationString) this.instance).getValue();
        }

        public boolean hasValue() {
            return ((InformationString) this.instance).hasValue();
        }

        public Builder mergeValue(com.google.protobuf.StringValue value) {
            copyOnWrite();
            ((InformationString) this.instance).mergeValue(value);
            return this;
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((InformationString) this.instance).setId(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.StringValue value) {
            copyOnWrite();
            ((InformationString) this.instance).setValue(value);
            return this;
        }

        public Builder setValue(com.google.protobuf.StringValue.Builder builderForValue) {
            copyOnWrite();
            ((InformationString) this.instance).setValue((com.google.protobuf.StringValue) builderForValue.build());
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new InformationString();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(InformationString.class, DEFAULT_INSTANCE);
    }

    private InformationString() {
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearValue() {
        this.value_ = null;
    }

    public static InformationString getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeValue(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.value_ == null || this.value_ == com.google.protobuf.StringValue.getDefaultInstance()) {
            this.value_ = value;
        } else {
            this.value_ = (com.google.protobuf.StringValue) ((com.google.protobuf.StringValue.Builder) com.google.protobuf.StringValue.newBuilder(this.value_).mergeFrom(value)).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(InformationString prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static InformationString parseDelimitedFrom(InputStream input) throws IOException {
        return (InformationString) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationString parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationString) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationString parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationString parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationString parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationString parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static InformationString parseFrom(CodedInputStream input) throws IOException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationString parseFrom(CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationString parseFrom(InputStream input) throws IOException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static InformationString parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static InformationString parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static InformationString parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return (InformationString) com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.google.protobuf.Parser<InformationString> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setValue(com.google.protobuf.StringValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value_ = value;
    }

    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InformationString();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"id_", "value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.protobuf.Parser<InformationString> parser = PARSER;
                if (parser == null) {
                    synchronized (InformationString.class) {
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

    public com.google.protobuf.StringValue getValue() {
        return this.value_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : this.value_;
    }

    public boolean hasValue() {
        return this.value_ != null;
    }
}
