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

public final class ApplicationRegistry extends GeneratedMessageLite<ApplicationRegistry, ApplicationRegistry.Builder> implements NetworkInfoOrBuilder {
    public static final int MAC_ADDRESS_FIELD_NUMBER = 1;
    public static final int NETWORK_INTF_IDX_FIELD_NUMBER = 5;
    public static final int NETWORK_INTF_NAME_FIELD_NUMBER = 4;
    public static final int PRIVATE_IP_FIELD_NUMBER = 3;
    public static final int PUBLIC_IP_FIELD_NUMBER = 2;
    private TextValue macAddress_;
    private PassiveIntValue networkIntfIdx_;
    private TextValue networkIntfName_;
    private TextValue privateIp_;
    private TextValue publicIp_;
    private static final ApplicationRegistry DEFAULT_INSTANCE = new ApplicationRegistry();
    private static volatile Parser<ApplicationRegistry> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ApplicationRegistry, Builder> implements NetworkInfoOrBuilder {
        private Builder() {
            super(ApplicationRegistry.DEFAULT_INSTANCE);
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public boolean hasMacAddress() {
            return ((ApplicationRegistry) this.instance).hasMacAddress();
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public TextValue getMacAddress() {
            return ((ApplicationRegistry) this.instance).getMacAddress();
        }

        public Builder setMacAddress(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setMacAddress(textValue);
            return this;
        }

        public Builder setMacAddress(TextValue.Builder builder) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setMacAddress(builder.build());
            return this;
        }

        public Builder mergeMacAddress(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).mergeMacAddress(textValue);
            return this;
        }

        public Builder clearMacAddress() {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).clearMacAddress();
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public boolean hasPublicIp() {
            return ((ApplicationRegistry) this.instance).hasPublicIp();
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public TextValue getPublicIp() {
            return ((ApplicationRegistry) this.instance).getPublicIp();
        }

        public Builder setPublicIp(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setPublicIp(textValue);
            return this;
        }

        public Builder setPublicIp(TextValue.Builder builder) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setPublicIp(builder.build());
            return this;
        }

        public Builder mergePublicIp(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).mergePublicIp(textValue);
            return this;
        }

        public Builder clearPublicIp() {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).clearPublicIp();
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public boolean hasPrivateIp() {
            return ((ApplicationRegistry) this.instance).hasPrivateIp();
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public TextValue getPrivateIp() {
            return ((ApplicationRegistry) this.instance).getPrivateIp();
        }

        public Builder setPrivateIp(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setPrivateIp(textValue);
            return this;
        }

        public Builder setPrivateIp(TextValue.Builder builder) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setPrivateIp(builder.build());
            return this;
        }

        public Builder mergePrivateIp(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).mergePrivateIp(textValue);
            return this;
        }

        public Builder clearPrivateIp() {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).clearPrivateIp();
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public boolean hasNetworkIntfName() {
            return ((ApplicationRegistry) this.instance).hasNetworkIntfName();
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public TextValue getNetworkIntfName() {
            return ((ApplicationRegistry) this.instance).getNetworkIntfName();
        }

        public Builder setNetworkIntfName(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setNetworkIntfName(textValue);
            return this;
        }

        public Builder setNetworkIntfName(TextValue.Builder builder) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setNetworkIntfName(builder.build());
            return this;
        }

        public Builder mergeNetworkIntfName(TextValue textValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).mergeNetworkIntfName(textValue);
            return this;
        }

        public Builder clearNetworkIntfName() {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).clearNetworkIntfName();
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public boolean hasNetworkIntfIdx() {
            return ((ApplicationRegistry) this.instance).hasNetworkIntfIdx();
        }

        @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
        public PassiveIntValue getNetworkIntfIdx() {
            return ((ApplicationRegistry) this.instance).getNetworkIntfIdx();
        }

        public Builder setNetworkIntfIdx(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setNetworkIntfIdx(passiveIntValue);
            return this;
        }

        public Builder setNetworkIntfIdx(PassiveIntValue.PassiveIntValueBuilder passiveIntValueBuilder) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).setNetworkIntfIdx(passiveIntValueBuilder.build());
            return this;
        }

        public Builder mergeNetworkIntfIdx(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).mergeNetworkIntfIdx(passiveIntValue);
            return this;
        }

        public Builder clearNetworkIntfIdx() {
            copyOnWrite();
            ((ApplicationRegistry) this.instance).clearNetworkIntfIdx();
            return this;
        }
    }

    static void accessClearMacAddress(ApplicationRegistry applicationRegistry) {
        applicationRegistry.clearMacAddress();
    }

    static void accessClearNetworkIntfIdx(ApplicationRegistry applicationRegistry) {
        applicationRegistry.clearNetworkIntfIdx();
    }

    static void accessClearNetworkIntfName(ApplicationRegistry applicationRegistry) {
        applicationRegistry.clearNetworkIntfName();
    }

    static void accessClearPrivateIp(ApplicationRegistry applicationRegistry) {
        applicationRegistry.clearPrivateIp();
    }

    static void accessClearPublicIp(ApplicationRegistry applicationRegistry) {
        applicationRegistry.clearPublicIp();
    }

    static void accessMergeMacAddress(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.mergeMacAddress(textValue);
    }

    static void accessMergeNetworkIntfIdx(ApplicationRegistry applicationRegistry, PassiveIntValue passiveIntValue) {
        applicationRegistry.mergeNetworkIntfIdx(passiveIntValue);
    }

    static void accessMergeNetworkIntfName(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.mergeNetworkIntfName(textValue);
    }

    static void accessMergePrivateIp(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.mergePrivateIp(textValue);
    }

    static void accessMergePublicIp(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.mergePublicIp(textValue);
    }

    static void accessSetMacAddress(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.setMacAddress(textValue);
    }

    static void accessSetNetworkIntfIdx(ApplicationRegistry applicationRegistry, PassiveIntValue passiveIntValue) {
        applicationRegistry.setNetworkIntfIdx(passiveIntValue);
    }

    static void accessSetNetworkIntfName(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.setNetworkIntfName(textValue);
    }

    static void accessSetPrivateIp(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.setPrivateIp(textValue);
    }

    static void accessSetPublicIp(ApplicationRegistry applicationRegistry, TextValue textValue) {
        applicationRegistry.setPublicIp(textValue);
    }

    static ApplicationRegistry accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private ApplicationRegistry() {
    }

    private void setMacAddress(TextValue textValue) {
        textValue.getClass();
        this.macAddress_ = textValue;
    }

    private void mergeMacAddress(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.macAddress_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.macAddress_ = textValue;
        } else {
            this.macAddress_ = TextValue.newBuilder(this.macAddress_).mergeFrom(textValue).buildPartial();
        }
    }

    private void clearMacAddress() {
        this.macAddress_ = null;
    }

    private void setPublicIp(TextValue textValue) {
        textValue.getClass();
        this.publicIp_ = textValue;
    }

    private void mergePublicIp(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.publicIp_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.publicIp_ = textValue;
        } else {
            this.publicIp_ = TextValue.newBuilder(this.publicIp_).mergeFrom(textValue).buildPartial();
        }
    }

    private void clearPublicIp() {
        this.publicIp_ = null;
    }

    private void setPrivateIp(TextValue textValue) {
        textValue.getClass();
        this.privateIp_ = textValue;
    }

    private void mergePrivateIp(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.privateIp_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.privateIp_ = textValue;
        } else {
            this.privateIp_ = TextValue.newBuilder(this.privateIp_).mergeFrom(textValue).buildPartial();
        }
    }

    private void clearPrivateIp() {
        this.privateIp_ = null;
    }

    private void setNetworkIntfName(TextValue textValue) {
        textValue.getClass();
        this.networkIntfName_ = textValue;
    }

    private void mergeNetworkIntfName(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.networkIntfName_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.networkIntfName_ = textValue;
        } else {
            this.networkIntfName_ = TextValue.newBuilder(this.networkIntfName_).mergeFrom(textValue).buildPartial();
        }
    }

    private void clearNetworkIntfName() {
        this.networkIntfName_ = null;
    }

    private void setNetworkIntfIdx(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        this.networkIntfIdx_ = passiveIntValue;
    }

    private void mergeNetworkIntfIdx(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        PassiveIntValue current = this.networkIntfIdx_;
        if (current == null || current == PassiveIntValue.getDefaultInstance()) {
            this.networkIntfIdx_ = passiveIntValue;
        } else {
            this.networkIntfIdx_ = PassiveIntValue.newBuilder(this.networkIntfIdx_).mergeFrom(passiveIntValue).buildPartial();
        }
    }

    private void clearNetworkIntfIdx() {
        this.networkIntfIdx_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public boolean hasMacAddress() {
        return this.macAddress_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public TextValue getMacAddress() {
        TextValue textValue = this.macAddress_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public boolean hasPublicIp() {
        return this.publicIp_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public TextValue getPublicIp() {
        TextValue textValue = this.publicIp_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public boolean hasPrivateIp() {
        return this.privateIp_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public TextValue getPrivateIp() {
        TextValue textValue = this.privateIp_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public boolean hasNetworkIntfName() {
        return this.networkIntfName_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public TextValue getNetworkIntfName() {
        TextValue textValue = this.networkIntfName_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public boolean hasNetworkIntfIdx() {
        return this.networkIntfIdx_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.NetworkInfoOrBuilder
    public PassiveIntValue getNetworkIntfIdx() {
        PassiveIntValue passiveIntValue = this.networkIntfIdx_;
        return passiveIntValue == null ? PassiveIntValue.getDefaultInstance() : passiveIntValue;
    }

    public static ApplicationRegistry parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static ApplicationRegistry parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static ApplicationRegistry parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ApplicationRegistry parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ApplicationRegistry parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static ApplicationRegistry parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static ApplicationRegistry parseFrom(InputStream inputStream) throws IOException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ApplicationRegistry parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ApplicationRegistry parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ApplicationRegistry) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ApplicationRegistry parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ApplicationRegistry) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ApplicationRegistry parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ApplicationRegistry parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ApplicationRegistry) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ApplicationRegistry applicationRegistry) {
        return DEFAULT_INSTANCE.createBuilder(applicationRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ApplicationRegistry();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t", new Object[]{"macAddress_", "publicIp_", "privateIp_", "networkIntfName_", "networkIntfIdx_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ApplicationRegistry> parser = PARSER;
                if (parser == null) {
                    synchronized (ApplicationRegistry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ApplicationRegistry>(DEFAULT_INSTANCE);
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

    static {
        GeneratedMessageLite.registerDefaultInstance(ApplicationRegistry.class, DEFAULT_INSTANCE);
    }

    public static ApplicationRegistry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ApplicationRegistry> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
