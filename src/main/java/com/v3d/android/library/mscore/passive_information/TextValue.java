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

public final class TextValue extends GeneratedMessageLite<TextValue, TextValue.Builder> implements TextValueOrBuilder {
    private static volatile Parser<TextValue> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    private static final TextValue DEFAULT_INSTANCE = new TextValue();
    private String value_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<TextValue, Builder> implements TextValueOrBuilder {
        private Builder() {
            super(TextValue.accessDefaultInstance());
        }

        @Override // com.v3d.android.library.mscore.passive_information.TextValueOrBuilder
        public String getValue() {
            return ((TextValue) this.instance).getValue();
        }

        @Override // com.v3d.android.library.mscore.passive_information.TextValueOrBuilder
        public ByteString getValueBytes() {
            return ((TextValue) this.instance).getValueBytes();
        }

        public Builder setValue(String str) {
            copyOnWrite();
            ((TextValue) this.instance).setValue(str);
            return this;
        }

        public Builder setValueBytes(ByteString byteString) {
            copyOnWrite();
            ((TextValue) this.instance).setValueBytes(byteString);
            return this;
        }

        public Builder clearValue() {
            copyOnWrite();
            ((TextValue) this.instance).clearValue();
            return this;
        }
    }

    static void accessClearValue(TextValue textValue) {
        textValue.clearValue();
    }

    static void accessSetValue(TextValue textValue, String str) {
        textValue.setValue(str);
    }

    static void accessSetValueBytes(TextValue textValue, ByteString byteString) {
        textValue.setValueBytes(byteString);
    }

    static TextValue accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearValue() {
        this.value_ = getDefaultInstance().getValue();
    }

    @Override // com.v3d.android.library.mscore.passive_information.TextValueOrBuilder
    public String getValue() {
        return this.value_;
    }

    private void setValue(String str) {
        str.getClass();
        this.value_ = str;
    }

    private TextValue() {
    }

    @Override // com.v3d.android.library.mscore.passive_information.TextValueOrBuilder
    public ByteString getValueBytes() {
        return ByteString.copyFromUtf8(this.value_);
    }

    private void setValueBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.value_ = byteString.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TextValue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TextValue> parser = PARSER;
                if (parser == null) {
                    synchronized (TextValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TextValue>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TextValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TextValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static TextValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TextValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static TextValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static TextValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static TextValue parseFrom(InputStream inputStream) throws IOException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TextValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TextValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (TextValue) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TextValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TextValue) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TextValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TextValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (TextValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TextValue textValue) {
        return DEFAULT_INSTANCE.createBuilder(textValue);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(TextValue.class, DEFAULT_INSTANCE);
    }

    public static TextValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TextValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
