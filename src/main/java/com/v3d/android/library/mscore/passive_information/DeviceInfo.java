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

public final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements DeviceInfoOrBuilder {
    public static final int ACCESS_POINT_TYPE_FIELD_NUMBER = 5;
    public static final int FIRMWARE_VERSION_FIELD_NUMBER = 4;
    public static final int INTERNET_ACCESS_TECHNOLOGY_FIELD_NUMBER = 6;
    public static final int MANUFACTURER_FIELD_NUMBER = 2;
    public static final int MODEL_FIELD_NUMBER = 3;
    private static volatile Parser<DeviceInfo> PARSER;
    public static final int SERIAL_NUMBER_FIELD_NUMBER = 1;
    private static final DeviceInfo DEFAULT_INSTANCE;
    private PassiveIntValue accessPointType_;
    private TextValue firmwareVersion_;
    private PassiveIntValue internetAccessTechnology_;
    private TextValue manufacturer_;
    private TextValue model_;
    private TextValue serialNumber_;

    private DeviceInfo() {
    }

    static void accessClearModel(DeviceInfo deviceInfo) {
        deviceInfo.clearModel();
    }

    static void accessSetModel(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.setModel(textValue);
    }

    static void accessMergeModel(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.mergeModel(textValue);
    }

    static void accessClearFirmwareVersion(DeviceInfo deviceInfo) {
        deviceInfo.clearFirmwareVersion();
    }

    static void accessSetFirmwareVersion(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.setFirmwareVersion(textValue);
    }

    static void accessMergeFirmwareVersion(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.mergeFirmwareVersion(textValue);
    }

    static void accessClearAccessPointType(DeviceInfo deviceInfo) {
        deviceInfo.clearAccessPointType();
    }

    static void accessSetAccessPointType(DeviceInfo deviceInfo, PassiveIntValue passiveIntValue) {
        deviceInfo.setAccessPointType(passiveIntValue);
    }

    static void accessMergeAccessPointType(DeviceInfo deviceInfo, PassiveIntValue passiveIntValue) {
        deviceInfo.mergeAccessPointType(passiveIntValue);
    }

    static void accessClearInternetAccessTechnology(DeviceInfo deviceInfo) {
        deviceInfo.clearInternetAccessTechnology();
    }

    static void accessSetInternetAccessTechnology(DeviceInfo deviceInfo, PassiveIntValue passiveIntValue) {
        deviceInfo.setInternetAccessTechnology(passiveIntValue);
    }

    static void accessMergeInternetAccessTechnology(DeviceInfo deviceInfo, PassiveIntValue passiveIntValue) {
        deviceInfo.mergeInternetAccessTechnology(passiveIntValue);
    }

    static void accessClearSerialNumber(DeviceInfo deviceInfo) {
        deviceInfo.clearSerialNumber();
    }

    static void accessSetSerialNumber(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.setSerialNumber(textValue);
    }

    static void accessMergeSerialNumber(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.mergeSerialNumber(textValue);
    }

    static void accessClearManufacturer(DeviceInfo deviceInfo) {
        deviceInfo.clearManufacturer();
    }

    static void accessSetManufacturer(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.setManufacturer(textValue);
    }

    static void accessMergeManufacturer(DeviceInfo deviceInfo, TextValue textValue) {
        deviceInfo.mergeManufacturer(textValue);
    }

    static DeviceInfo accessDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasSerialNumber() {
        return this.serialNumber_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public TextValue getSerialNumber() {
        TextValue textValue = this.serialNumber_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    private void setSerialNumber(TextValue textValue) {
        textValue.getClass();
        this.serialNumber_ = textValue;
    }

    private void mergeSerialNumber(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.serialNumber_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.serialNumber_ = textValue;
        } else {
            this.serialNumber_ = (TextValue) ((TextValue.Builder) TextValue.newBuilder(this.serialNumber_).mergeFrom(textValue)).buildPartial();
        }
    }

    private void clearSerialNumber() {
        this.serialNumber_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasManufacturer() {
        return this.manufacturer_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public TextValue getManufacturer() {
        TextValue textValue = this.manufacturer_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    private void setManufacturer(TextValue textValue) {
        textValue.getClass();
        this.manufacturer_ = textValue;
    }

    private void mergeManufacturer(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.manufacturer_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.manufacturer_ = textValue;
        } else {
            this.manufacturer_ = (TextValue) ((TextValue.Builder) TextValue.newBuilder(this.manufacturer_).mergeFrom(textValue)).buildPartial();
        }
    }

    private void clearManufacturer() {
        this.manufacturer_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasModel() {
        return this.model_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public TextValue getModel() {
        TextValue textValue = this.model_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    private void setModel(TextValue textValue) {
        textValue.getClass();
        this.model_ = textValue;
    }

    private void mergeModel(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.model_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.model_ = textValue;
        } else {
            this.model_ = (TextValue) ((TextValue.Builder) TextValue.newBuilder(this.model_).mergeFrom(textValue)).buildPartial();
        }
    }

    private void clearModel() {
        this.model_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasFirmwareVersion() {
        return this.firmwareVersion_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public TextValue getFirmwareVersion() {
        TextValue textValue = this.firmwareVersion_;
        return textValue == null ? TextValue.getDefaultInstance() : textValue;
    }

    private void setFirmwareVersion(TextValue textValue) {
        textValue.getClass();
        this.firmwareVersion_ = textValue;
    }

    private void mergeFirmwareVersion(TextValue textValue) {
        textValue.getClass();
        TextValue current = this.firmwareVersion_;
        if (current == null || current == TextValue.getDefaultInstance()) {
            this.firmwareVersion_ = textValue;
        } else {
            this.firmwareVersion_ = (TextValue) ((TextValue.Builder) TextValue.newBuilder(this.firmwareVersion_).mergeFrom(textValue)).buildPartial();
        }
    }

    private void clearFirmwareVersion() {
        this.firmwareVersion_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasAccessPointType() {
        return this.accessPointType_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public PassiveIntValue getAccessPointType() {
        PassiveIntValue passiveIntValue = this.accessPointType_;
        return passiveIntValue == null ? PassiveIntValue.getDefaultInstance() : passiveIntValue;
    }

    private void setAccessPointType(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        this.accessPointType_ = passiveIntValue;
    }

    private void mergeAccessPointType(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        PassiveIntValue current = this.accessPointType_;
        if (current == null || current == PassiveIntValue.getDefaultInstance()) {
            this.accessPointType_ = passiveIntValue;
        } else {
            this.accessPointType_ = (PassiveIntValue) ((PassiveIntValue.PassiveIntValueBuilder) PassiveIntValue.newBuilder(this.accessPointType_).mergeFrom(passiveIntValue)).buildPartial();
        }
    }

    private void clearAccessPointType() {
        this.accessPointType_ = null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public boolean hasInternetAccessTechnology() {
        return this.internetAccessTechnology_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
    public PassiveIntValue getInternetAccessTechnology() {
        PassiveIntValue passiveIntValue = this.internetAccessTechnology_;
        return passiveIntValue == null ? PassiveIntValue.getDefaultInstance() : passiveIntValue;
    }

    private void setInternetAccessTechnology(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        this.internetAccessTechnology_ = passiveIntValue;
    }

    private void mergeInternetAccessTechnology(PassiveIntValue passiveIntValue) {
        passiveIntValue.getClass();
        PassiveIntValue current = this.internetAccessTechnology_;
        if (current == null || current == PassiveIntValue.getDefaultInstance()) {
            this.internetAccessTechnology_ = passiveIntValue;
        } else {
            this.internetAccessTechnology_ = (PassiveIntValue) ((PassiveIntValue.PassiveIntValueBuilder) PassiveIntValue.newBuilder(this.internetAccessTechnology_).mergeFrom(passiveIntValue)).buildPartial();
        }
    }

    private void clearInternetAccessTechnology() {
        this.internetAccessTechnology_ = null;
    }

    public static DeviceInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DeviceInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static DeviceInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DeviceInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DeviceInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DeviceInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static DeviceInfo parseFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DeviceInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DeviceInfo) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DeviceInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DeviceInfo) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DeviceInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DeviceInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DeviceInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DeviceInfo deviceInfo) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(deviceInfo);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements DeviceInfoOrBuilder {
        private Builder() {
            super(DeviceInfo.DEFAULT_INSTANCE);
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasSerialNumber() {
            return ((DeviceInfo) this.instance).hasSerialNumber();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public TextValue getSerialNumber() {
            return ((DeviceInfo) this.instance).getSerialNumber();
        }

        public Builder setSerialNumber(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessSetSerialNumber((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder setSerialNumber(TextValue.Builder builder) {
            copyOnWrite();
            DeviceInfo.accessSetSerialNumber((DeviceInfo) this.instance, (TextValue) builder.build());
            return this;
        }

        public Builder mergeSerialNumber(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessMergeSerialNumber((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder clearSerialNumber() {
            copyOnWrite();
            DeviceInfo.accessClearSerialNumber((DeviceInfo) this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasManufacturer() {
            return ((DeviceInfo) this.instance).hasManufacturer();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public TextValue getManufacturer() {
            return ((DeviceInfo) this.instance).getManufacturer();
        }

        public Builder setManufacturer(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessSetManufacturer((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder setManufacturer(TextValue.Builder builder) {
            copyOnWrite();
            DeviceInfo.accessSetManufacturer((DeviceInfo) this.instance, (TextValue) builder.build());
            return this;
        }

        public Builder mergeManufacturer(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessMergeManufacturer((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder clearManufacturer() {
            copyOnWrite();
            DeviceInfo.accessClearManufacturer((DeviceInfo) this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasModel() {
            return ((DeviceInfo) this.instance).hasModel();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public TextValue getModel() {
            return ((DeviceInfo) this.instance).getModel();
        }

        public Builder setModel(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessSetModel((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder setModel(TextValue.Builder builder) {
            copyOnWrite();
            DeviceInfo.accessSetModel((DeviceInfo) this.instance, (TextValue) builder.build());
            return this;
        }

        public Builder mergeModel(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessMergeModel((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder clearModel() {
            copyOnWrite();
            DeviceInfo.accessClearModel((DeviceInfo) this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasFirmwareVersion() {
            return ((DeviceInfo) this.instance).hasFirmwareVersion();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public TextValue getFirmwareVersion() {
            return ((DeviceInfo) this.instance).getFirmwareVersion();
        }

        public Builder setFirmwareVersion(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessSetFirmwareVersion((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder setFirmwareVersion(TextValue.Builder builder) {
            copyOnWrite();
            DeviceInfo.accessSetFirmwareVersion((DeviceInfo) this.instance, (TextValue) builder.build());
            return this;
        }

        public Builder mergeFirmwareVersion(TextValue textValue) {
            copyOnWrite();
            DeviceInfo.accessMergeFirmwareVersion((DeviceInfo) this.instance, textValue);
            return this;
        }

        public Builder clearFirmwareVersion() {
            copyOnWrite();
            DeviceInfo.accessClearFirmwareVersion((DeviceInfo) this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasAccessPointType() {
            return ((DeviceInfo) this.instance).hasAccessPointType();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public PassiveIntValue getAccessPointType() {
            return ((DeviceInfo) this.instance).getAccessPointType();
        }

        public Builder setAccessPointType(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            DeviceInfo.accessSetAccessPointType((DeviceInfo) this.instance, passiveIntValue);
            return this;
        }

        public Builder setAccessPointType(PassiveIntValue.PassiveIntValueBuilder passiveIntValueBuilder) {
            copyOnWrite();
            DeviceInfo.accessSetAccessPointType((DeviceInfo) this.instance, (PassiveIntValue) passiveIntValueBuilder.build());
            return this;
        }

        public Builder mergeAccessPointType(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            DeviceInfo.accessMergeAccessPointType((DeviceInfo) this.instance, passiveIntValue);
            return this;
        }

        public Builder clearAccessPointType() {
            copyOnWrite();
            DeviceInfo.accessClearAccessPointType((DeviceInfo) this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public boolean hasInternetAccessTechnology() {
            return ((DeviceInfo) this.instance).hasInternetAccessTechnology();
        }

        @Override // com.v3d.android.library.mscore.passive_information.DeviceInfoOrBuilder
        public PassiveIntValue getInternetAccessTechnology() {
            return ((DeviceInfo) this.instance).getInternetAccessTechnology();
        }

        public Builder setInternetAccessTechnology(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            DeviceInfo.accessSetInternetAccessTechnology((DeviceInfo) this.instance, passiveIntValue);
            return this;
        }

        public Builder setInternetAccessTechnology(PassiveIntValue.PassiveIntValueBuilder passiveIntValueBuilder) {
            copyOnWrite();
            DeviceInfo.accessSetInternetAccessTechnology((DeviceInfo) this.instance, (PassiveIntValue) passiveIntValueBuilder.build());
            return this;
        }

        public Builder mergeInternetAccessTechnology(PassiveIntValue passiveIntValue) {
            copyOnWrite();
            DeviceInfo.accessMergeInternetAccessTechnology((DeviceInfo) this.instance, passiveIntValue);
            return this;
        }

        public Builder clearInternetAccessTechnology() {
            copyOnWrite();
            DeviceInfo.accessClearInternetAccessTechnology((DeviceInfo) this.instance);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t", new Object[]{"serialNumber_", "manufacturer_", "model_", "firmwareVersion_", "accessPointType_", "internetAccessTechnology_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeviceInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        DeviceInfo deviceInfo = new DeviceInfo();
        DEFAULT_INSTANCE = deviceInfo;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, deviceInfo);
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DeviceInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
