package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code TicketMessage}
 */
public final class TicketMessage extends
        GeneratedMessageLite<TicketMessage, TicketMessage.Builder> implements
        TicketMessageOrBuilder {
    private TicketMessage() {
        messageId_ = "";
        content_ = "";
    }

    public static final int MESSAGE_ID_FIELD_NUMBER = 1;
    private java.lang.String messageId_;

    /**
     * <code>string message_id = 1;</code>
     *
     * @return The messageId.
     */
    @java.lang.Override
    public java.lang.String getMessageId() {
        return messageId_;
    }

    /**
     * <code>string message_id = 1;</code>
     *
     * @return The bytes for messageId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMessageIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
    }

    /**
     * <code>string message_id = 1;</code>
     *
     * @param value The messageId to set.
     */
    private void setMessageId(
            java.lang.String value) {
        value.getClass();

        messageId_ = value;
    }

    /**
     * <code>string message_id = 1;</code>
     */
    private void clearMessageId() {
        messageId_ = getDefaultInstance().getMessageId();
    }

    /**
     * <code>string message_id = 1;</code>
     *
     * @param value The bytes for messageId to set.
     */
    private void setMessageIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        messageId_ = value.toStringUtf8();

    }

    public static final int CONTENT_FIELD_NUMBER = 2;
    private java.lang.String content_;

    /**
     * <code>string content = 2;</code>
     *
     * @return The content.
     */
    @java.lang.Override
    public java.lang.String getContent() {
        return content_;
    }

    /**
     * <code>string content = 2;</code>
     *
     * @return The bytes for content.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getContentBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }

    /**
     * <code>string content = 2;</code>
     *
     * @param value The content to set.
     */
    private void setContent(
            java.lang.String value) {
        value.getClass();

        content_ = value;
    }

    /**
     * <code>string content = 2;</code>
     */
    private void clearContent() {
        content_ = getDefaultInstance().getContent();
    }

    /**
     * <code>string content = 2;</code>
     *
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        content_ = value.toStringUtf8();

    }

    public static final int CREATION_TIMESTAMP_FIELD_NUMBER = 3;
    private int creationTimestamp_;

    /**
     * <code>int32 creation_timestamp = 3;</code>
     *
     * @return The creationTimestamp.
     */
    @java.lang.Override
    public int getCreationTimestamp() {
        return creationTimestamp_;
    }

    /**
     * <code>int32 creation_timestamp = 3;</code>
     *
     * @param value The creationTimestamp to set.
     */
    private void setCreationTimestamp(int value) {

        creationTimestamp_ = value;
    }

    /**
     * <code>int32 creation_timestamp = 3;</code>
     */
    private void clearCreationTimestamp() {

        creationTimestamp_ = 0;
    }

    public static TicketMessage parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketMessage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TicketMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TicketMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TicketMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TicketMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TicketMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TicketMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Returns the parser for other types to be built with.
     */
    public static com.google.protobuf.Parser<TicketMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code TicketMessage}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TicketMessage, Builder> implements
            TicketMessageOrBuilder {
        // Construct using fr.v3d.model.proto.agent.TicketMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string message_id = 1;</code>
         *
         * @return The messageId.
         */
        @java.lang.Override
        public java.lang.String getMessageId() {
            return instance.getMessageId();
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @return The bytes for messageId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMessageIdBytes() {
            return instance.getMessageIdBytes();
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @param value The messageId to set.
         * @return This builder for chaining.
         */
        public Builder setMessageId(
                java.lang.String value) {
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMessageId() {
            copyOnWrite();
            instance.clearMessageId();
            return this;
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @param value The bytes for messageId to set.
         * @return This builder for chaining.
         */
        public Builder setMessageIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMessageIdBytes(value);
            return this;
        }

        /**
         * <code>string content = 2;</code>
         *
         * @return The content.
         */
        @java.lang.Override
        public java.lang.String getContent() {
            return instance.getContent();
        }

        /**
         * <code>string content = 2;</code>
         *
         * @return The bytes for content.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getContentBytes() {
            return instance.getContentBytes();
        }

        /**
         * <code>string content = 2;</code>
         *
         * @param value The content to set.
         * @return This builder for chaining.
         */
        public Builder setContent(
                java.lang.String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        /**
         * <code>string content = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }

        /**
         * <code>string content = 2;</code>
         *
         * @param value The bytes for content to set.
         * @return This builder for chaining.
         */
        public Builder setContentBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setContentBytes(value);
            return this;
        }

        /**
         * <code>int32 creation_timestamp = 3;</code>
         *
         * @return The creationTimestamp.
         */
        @java.lang.Override
        public int getCreationTimestamp() {
            return instance.getCreationTimestamp();
        }

        /**
         * <code>int32 creation_timestamp = 3;</code>
         *
         * @param value The creationTimestamp to set.
         * @return This builder for chaining.
         */
        public Builder setCreationTimestamp(int value) {
            copyOnWrite();
            instance.setCreationTimestamp(value);
            return this;
        }

        /**
         * <code>int32 creation_timestamp = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCreationTimestamp() {
            copyOnWrite();
            instance.clearCreationTimestamp();
            return this;
        }
    }

    @java.lang.SuppressWarnings("unchecked")
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TicketMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "messageId_",
                        "content_",
                        "creationTimestamp_",
                };
                java.lang.String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<fr.v3d.model.proto.agent.TicketMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (fr.v3d.model.proto.agent.TicketMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<fr.v3d.model.proto.agent.TicketMessage>(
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

    private static final TicketMessage DEFAULT_INSTANCE;

    static {
        TicketMessage defaultInstance = new TicketMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                TicketMessage.class, defaultInstance);
    }

    public static fr.v3d.model.proto.agent.TicketMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TicketMessage> PARSER;


}
