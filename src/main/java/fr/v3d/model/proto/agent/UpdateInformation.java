package fr.v3d.model.proto.agent;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class UpdateInformation extends
        GeneratedMessageLite<UpdateInformation, UpdateInformation.Builder> implements
        UpdateInformationOrBuilder {

    private UpdateInformation() {
        dqaId_ = "";
        hash_ = com.google.protobuf.ByteString.EMPTY;
        informationString_ = emptyProtobufList();
        informationInt_ = emptyProtobufList();
        informationDouble_ = emptyProtobufList();
    }

    public static final int DQA_ID_FIELD_NUMBER = 1;
    private String dqaId_;

    @Override
    public String getDqaId() {
        return dqaId_;
    }

    private void setDqaId(
        String value) {
        java.lang.Class<?> valueClass = value.getClass();
        this.dqaId_ = value;
    }

    private void clearDqaId() {
        dqaId_ = getDefaultInstance().getDqaId();
    }

    @Override
    public com.google.protobuf.ByteString
        getDqaIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(dqaId_);
    }

    private void setDqaIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        dqaId_ = value.toStringUtf8();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private int timestamp_;

    @Override
    public int getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(int value) {

        timestamp_ = value;
    }

    private void clearTimestamp() {

        timestamp_ = 0;
    }

    public static final int HASH_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString hash_;

    @Override
    public com.google.protobuf.ByteString getHash() {
        return hash_;
    }

    private void setHash(com.google.protobuf.ByteString value) {
        java.lang.Class<?> valueClass = value.getClass();
        this.hash_ = value;
    }

    private void clearHash() {

        hash_ = getDefaultInstance().getHash();
    }

    public static final int INFORMATION_STRING_FIELD_NUMBER = 4;
    private Internal.ProtobufList<InformationString> informationString_;

    @Override
    public List<InformationString> getInformationStringList() {
        return informationString_;
    }
    public List<? extends InformationStringOrBuilder>
    getInformationStringOrBuilderList() {
        return informationString_;
    }

    @Override
    public int getInformationStringCount() {
        return informationString_.size();
    }

    @Override
    public InformationString getInformationString(int index) {
        return informationString_.get(index);
    }
    public InformationStringOrBuilder getInformationStringOrBuilder(
            int index) {
        return informationString_.get(index);
    }
    private void ensureInformationStringIsMutable() {
        Internal.ProtobufList<InformationString> tmp = informationString_;
        if (!tmp.isModifiable()) {
            informationString_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setInformationString(
        int index, InformationString value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationStringIsMutable();
    informationString_.set(index, value);
    }
    private void addInformationString(InformationString value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationStringIsMutable();
    informationString_.add(value);
    }
    private void addInformationString(
        int index, InformationString value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationStringIsMutable();
    informationString_.add(index, value);
    }
    private void addAllInformationString(
            Iterable<? extends InformationString> values) {
        ensureInformationStringIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, informationString_);
    }
    private void clearInformationString() {
        informationString_ = emptyProtobufList();
    }
    private void removeInformationString(int index) {
        ensureInformationStringIsMutable();
        informationString_.remove(index);
    }

    public static final int INFORMATION_INT_FIELD_NUMBER = 5;
    private Internal.ProtobufList<InformationInt> informationInt_;

    @Override
    public List<InformationInt> getInformationIntList() {
        return informationInt_;
    }
    public List<? extends InformationIntOrBuilder>
    getInformationIntOrBuilderList() {
        return informationInt_;
    }

    @Override
    public int getInformationIntCount() {
        return informationInt_.size();
    }

    @Override
    public InformationInt getInformationInt(int index) {
        return informationInt_.get(index);
    }
    public InformationIntOrBuilder getInformationIntOrBuilder(
            int index) {
        return informationInt_.get(index);
    }
    private void ensureInformationIntIsMutable() {
        Internal.ProtobufList<InformationInt> tmp = informationInt_;
        if (!tmp.isModifiable()) {
            informationInt_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setInformationInt(
        int index, InformationInt value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationIntIsMutable();
    informationInt_.set(index, value);
    }
    private void addInformationInt(InformationInt value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationIntIsMutable();
    informationInt_.add(value);
    }
    private void addInformationInt(
        int index, InformationInt value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationIntIsMutable();
    informationInt_.add(index, value);
    }
    private void addAllInformationInt(
            Iterable<? extends InformationInt> values) {
        ensureInformationIntIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, informationInt_);
    }
    private void clearInformationInt() {
        informationInt_ = emptyProtobufList();
    }
    private void removeInformationInt(int index) {
        ensureInformationIntIsMutable();
        informationInt_.remove(index);
    }

    public static final int INFORMATION_DOUBLE_FIELD_NUMBER = 6;
    private Internal.ProtobufList<InformationDouble> informationDouble_;

    @Override
    public List<InformationDouble> getInformationDoubleList() {
        return informationDouble_;
    }
    public List<? extends InformationDoubleOrBuilder>
    getInformationDoubleOrBuilderList() {
        return informationDouble_;
    }

    @Override
    public int getInformationDoubleCount() {
        return informationDouble_.size();
    }

    @Override
    public InformationDouble getInformationDouble(int index) {
        return informationDouble_.get(index);
    }
    public InformationDoubleOrBuilder getInformationDoubleOrBuilder(
            int index) {
        return informationDouble_.get(index);
    }
    private void ensureInformationDoubleIsMutable() {
        Internal.ProtobufList<InformationDouble> tmp = informationDouble_;
        if (!tmp.isModifiable()) {
            informationDouble_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setInformationDouble(
        int index, InformationDouble value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationDoubleIsMutable();
    informationDouble_.set(index, value);
    }
    private void addInformationDouble(InformationDouble value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationDoubleIsMutable();
    informationDouble_.add(value);
    }
    private void addInformationDouble(
        int index, InformationDouble value) {
    java.lang.Class<?> valueClass = value.getClass();
  ensureInformationDoubleIsMutable();
    informationDouble_.add(index, value);
    }
    private void addAllInformationDouble(
            Iterable<? extends InformationDouble> values) {
        ensureInformationDoubleIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, informationDouble_);
    }
    private void clearInformationDouble() {
        informationDouble_ = emptyProtobufList();
    }
    private void removeInformationDouble(int index) {
        ensureInformationDoubleIsMutable();
        informationDouble_.remove(index);
    }

    public static UpdateInformation parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UpdateInformation parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateInformation parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateInformation parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateInformation parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UpdateInformation parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UpdateInformation parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UpdateInformation parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateInformation parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UpdateInformation parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UpdateInformation parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UpdateInformation parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UpdateInformation prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UpdateInformation, Builder> implements
            UpdateInformationOrBuilder {
        // Construct using fr.v3d.model.proto.agent.UpdateInformation.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getDqaId() {
            return instance.getDqaId();
        }

        public Builder setDqaId(
                String value) {
            copyOnWrite();
            instance.setDqaId(value);
            return this;
        }

        public Builder clearDqaId() {
            copyOnWrite();
            instance.clearDqaId();
            return this;
        }

        @Override
        public com.google.protobuf.ByteString
            getDqaIdBytes() {
            return instance.getDqaIdBytes();
        }

        public Builder setDqaIdBytes(
            com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDqaIdBytes(value);
            return this;
        }

        @Override
        public int getTimestamp() {
            return instance.getTimestamp();
        }

        public Builder setTimestamp(int value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        @Override
        public com.google.protobuf.ByteString getHash() {
            return instance.getHash();
        }

        public Builder setHash(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHash(value);
            return this;
        }

        public Builder clearHash() {
            copyOnWrite();
            instance.clearHash();
            return this;
        }

        @Override
        public List<InformationString> getInformationStringList() {
            return java.util.Collections.unmodifiableList(
                    instance.getInformationStringList());
        }

        @Override
        public int getInformationStringCount() {
            return instance.getInformationStringCount();
        }

        @Override
        public InformationString getInformationString(int index) {
            return instance.getInformationString(index);
        }

        public Builder setInformationString(
            int index, InformationString value) {
            copyOnWrite();
            instance.setInformationString(index, value);
            return this;
        }

        public Builder setInformationString(
        int index, InformationString.Builder builderForValue) {
            copyOnWrite();
            instance.setInformationString(index,
                builderForValue.build());
            return this;
        }

        public Builder addInformationString(InformationString value) {
            copyOnWrite();
            instance.addInformationString(value);
            return this;
        }

        public Builder addInformationString(
            int index, InformationString value) {
            copyOnWrite();
            instance.addInformationString(index, value);
            return this;
        }

        public Builder addInformationString(
        InformationString.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationString(builderForValue.build());
            return this;
        }

        public Builder addInformationString(
                int index, InformationString.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationString(index, builderForValue.build());
            return this;
        }

        public Builder addAllInformationString(
                Iterable<? extends InformationString> values) {
            copyOnWrite();
            instance.addAllInformationString(values);
            return this;
        }

        public Builder clearInformationString() {
            copyOnWrite();
            instance.clearInformationString();
            return this;
        }

        public Builder removeInformationString(int index) {
            copyOnWrite();
            instance.removeInformationString(index);
            return this;
        }

        @Override
        public List<InformationInt> getInformationIntList() {
            return java.util.Collections.unmodifiableList(
                    instance.getInformationIntList());
        }

        @Override
        public int getInformationIntCount() {
            return instance.getInformationIntCount();
        }

        @Override
        public InformationInt getInformationInt(int index) {
            return instance.getInformationInt(index);
        }

        public Builder setInformationInt(
            int index, InformationInt value) {
            copyOnWrite();
            instance.setInformationInt(index, value);
            return this;
        }

        public Builder setInformationInt(
        int index, InformationInt.Builder builderForValue) {
            copyOnWrite();
            instance.setInformationInt(index,
                builderForValue.build());
            return this;
        }

        public Builder addInformationInt(InformationInt value) {
            copyOnWrite();
            instance.addInformationInt(value);
            return this;
        }

        public Builder addInformationInt(
            int index, InformationInt value) {
            copyOnWrite();
            instance.addInformationInt(index, value);
            return this;
        }

        public Builder addInformationInt(
        InformationInt.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationInt(builderForValue.build());
            return this;
        }

        public Builder addInformationInt(
                int index, InformationInt.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationInt(index, builderForValue.build());
            return this;
        }

        public Builder addAllInformationInt(
                Iterable<? extends InformationInt> values) {
            copyOnWrite();
            instance.addAllInformationInt(values);
            return this;
        }

        public Builder clearInformationInt() {
            copyOnWrite();
            instance.clearInformationInt();
            return this;
        }

        public Builder removeInformationInt(int index) {
            copyOnWrite();
            instance.removeInformationInt(index);
            return this;
        }

        @Override
        public List<InformationDouble> getInformationDoubleList() {
            return java.util.Collections.unmodifiableList(
                    instance.getInformationDoubleList());
        }

        @Override
        public int getInformationDoubleCount() {
            return instance.getInformationDoubleCount();
        }

        @Override
        public InformationDouble getInformationDouble(int index) {
            return instance.getInformationDouble(index);
        }

        public Builder setInformationDouble(
            int index, InformationDouble value) {
            copyOnWrite();
            instance.setInformationDouble(index, value);
            return this;
        }

        public Builder setInformationDouble(
        int index, InformationDouble.Builder builderForValue) {
            copyOnWrite();
            instance.setInformationDouble(index,
                builderForValue.build());
            return this;
        }

        public Builder addInformationDouble(InformationDouble value) {
            copyOnWrite();
            instance.addInformationDouble(value);
            return this;
        }

        public Builder addInformationDouble(
            int index, InformationDouble value) {
            copyOnWrite();
            instance.addInformationDouble(index, value);
            return this;
        }

        public Builder addInformationDouble(
        InformationDouble.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationDouble(builderForValue.build());
            return this;
        }

        public Builder addInformationDouble(
                int index, InformationDouble.Builder builderForValue) {
            copyOnWrite();
            instance.addInformationDouble(index, builderForValue.build());
            return this;
        }

        public Builder addAllInformationDouble(
                Iterable<? extends InformationDouble> values) {
            copyOnWrite();
            instance.addAllInformationDouble(values);
            return this;
        }

        public Builder clearInformationDouble() {
            copyOnWrite();
            instance.clearInformationDouble();
            return this;
        }

        public Builder removeInformationDouble(int index) {
            copyOnWrite();
            instance.removeInformationDouble(index);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UpdateInformation();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "dqaId_",
                        "timestamp_",
                        "hash_",
                        "informationString_",
                        InformationString.class,
                        "informationInt_",
                        InformationInt.class,
                        "informationDouble_",
                        InformationDouble.class,
                };
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0003\u0000\u0001\u0208\u0002\u0004\u0003\n" +
                                "\u0004\u001b\u0005\u001b\u0006\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UpdateInformation> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateInformation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<UpdateInformation>(
                                                    DEFAULT_INSTANCE);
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


    private static final UpdateInformation DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new UpdateInformation();
        GeneratedMessageLite.registerDefaultInstance(
                UpdateInformation.class, DEFAULT_INSTANCE);
    }

    public static UpdateInformation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UpdateInformation> PARSER;

    public static com.google.protobuf.Parser<UpdateInformation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
