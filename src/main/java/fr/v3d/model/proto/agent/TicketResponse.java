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
 * Protobuf type {@code TicketResponse}
 */
public final class TicketResponse extends
        GeneratedMessageLite<TicketResponse, TicketResponse.Builder> implements
        TicketResponseOrBuilder {
    private TicketResponse() {
        tickets_ = emptyProtobufList();
    }

    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;

    /**
     * <code>int32 code = 1;</code>
     *
     * @return The code.
     */
    @java.lang.Override
    public int getCode() {
        return code_;
    }

    /**
     * <code>int32 code = 1;</code>
     *
     * @param value The code to set.
     */
    private void setCode(int value) {

        code_ = value;
    }

    /**
     * <code>int32 code = 1;</code>
     */
    private void clearCode() {

        code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    private com.google.protobuf.StringValue message_;

    /**
     * <code>.google.protobuf.StringValue message = 2;</code>
     */
    @java.lang.Override
    public boolean hasMessage() {
        return message_ != null;
    }

    /**
     * <code>.google.protobuf.StringValue message = 2;</code>
     *
     * @return The message.
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getMessage() {
        return message_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : message_;
    }

    /**
     * <code>.google.protobuf.StringValue message = 2;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void setMessage(com.google.protobuf.StringValue value) {
        value.getClass();
        message_ = value;
    }

    /**
     * <code>.google.protobuf.StringValue message = 2;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeMessage(com.google.protobuf.StringValue value) {
        value.getClass();
        if (message_ != null &&
                message_ != com.google.protobuf.StringValue.getDefaultInstance()) {
            message_ =
                    com.google.protobuf.StringValue.newBuilder(message_).mergeFrom(value).buildPartial();
        } else {
            message_ = value;
        }
    }

    /**
     * <code>.google.protobuf.StringValue message = 2;</code>
     */
    private void clearMessage() {
        message_ = null;
    }

    public static final int TICKETS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<fr.v3d.model.proto.agent.Ticket> tickets_;

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    @java.lang.Override
    public java.util.List<fr.v3d.model.proto.agent.Ticket> getTicketsList() {
        return tickets_;
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    public java.util.List<? extends fr.v3d.model.proto.agent.TicketOrBuilder>
    getTicketsOrBuilderList() {
        return tickets_;
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    @java.lang.Override
    public int getTicketsCount() {
        return tickets_.size();
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    @java.lang.Override
    public fr.v3d.model.proto.agent.Ticket getTickets(int index) {
        return tickets_.get(index);
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    public fr.v3d.model.proto.agent.TicketOrBuilder getTicketsOrBuilder(
            int index) {
        return tickets_.get(index);
    }

    private void ensureTicketsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<fr.v3d.model.proto.agent.Ticket> tmp = tickets_;
        if (!tmp.isModifiable()) {
            tickets_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void setTickets(
            int index, fr.v3d.model.proto.agent.Ticket value) {
        value.getClass();
        ensureTicketsIsMutable();
        tickets_.set(index, value);
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void addTickets(fr.v3d.model.proto.agent.Ticket value) {
        value.getClass();
        ensureTicketsIsMutable();
        tickets_.add(value);
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void addTickets(
            int index, fr.v3d.model.proto.agent.Ticket value) {
        value.getClass();
        ensureTicketsIsMutable();
        tickets_.add(index, value);
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void addAllTickets(
            Iterable<? extends fr.v3d.model.proto.agent.Ticket> values) {
        ensureTicketsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, tickets_);
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void clearTickets() {
        tickets_ = emptyProtobufList();
    }

    /**
     * <code>repeated Ticket tickets = 3;</code>
     */
    private void removeTickets(int index) {
        ensureTicketsIsMutable();
        tickets_.remove(index);
    }

    public static final int TICKET_MESSAGE_FIELD_NUMBER = 4;
    private fr.v3d.model.proto.agent.TicketMessage ticketMessage_;

    /**
     * <code>TicketMessage ticket_message = 4;</code>
     */
    @java.lang.Override
    public boolean hasTicketMessage() {
        return ticketMessage_ != null;
    }

    /**
     * <code>TicketMessage ticket_message = 4;</code>
     */
    @java.lang.Override
    public fr.v3d.model.proto.agent.TicketMessage getTicketMessage() {
        return ticketMessage_ == null ? fr.v3d.model.proto.agent.TicketMessage.getDefaultInstance() : ticketMessage_;
    }

    /**
     * <code>TicketMessage ticket_message = 4;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void setTicketMessage(fr.v3d.model.proto.agent.TicketMessage value) {
        value.getClass();
        ticketMessage_ = value;
    }

    /**
     * <code>TicketMessage ticket_message = 4;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeTicketMessage(fr.v3d.model.proto.agent.TicketMessage value) {
        value.getClass();
        if (ticketMessage_ != null &&
                ticketMessage_ != fr.v3d.model.proto.agent.TicketMessage.getDefaultInstance()) {
            ticketMessage_ =
                    fr.v3d.model.proto.agent.TicketMessage.newBuilder(ticketMessage_).mergeFrom(value).buildPartial();
        } else {
            ticketMessage_ = value;
        }
    }

    /**
     * <code>TicketMessage ticket_message = 4;</code>
     */
    private void clearTicketMessage() {
        ticketMessage_ = null;
    }

    public static fr.v3d.model.proto.agent.TicketResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TicketResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TicketResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TicketResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TicketResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TicketResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TicketResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TicketResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TicketResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Returns the parser for other types to be built with.
     */
    public static com.google.protobuf.Parser<fr.v3d.model.proto.agent.TicketResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code TicketResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    fr.v3d.model.proto.agent.TicketResponse, Builder> implements
            fr.v3d.model.proto.agent.TicketResponseOrBuilder {
        // Construct using fr.v3d.model.proto.agent.TicketResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 code = 1;</code>
         *
         * @return The code.
         */
        @java.lang.Override
        public int getCode() {
            return instance.getCode();
        }

        /**
         * <code>int32 code = 1;</code>
         *
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public Builder setCode(int value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }

        /**
         * <code>int32 code = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         */
        @java.lang.Override
        public boolean hasMessage() {
            return instance.hasMessage();
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         *
         * @return The message.
         */
        @java.lang.Override
        public com.google.protobuf.StringValue getMessage() {
            return instance.getMessage();
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         */
        public Builder setMessage(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         */
        public Builder setMessage(
                com.google.protobuf.StringValue.Builder builderForValue) {
            copyOnWrite();
            instance.setMessage(builderForValue.build());
            return this;
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         */
        public Builder mergeMessage(com.google.protobuf.StringValue value) {
            copyOnWrite();
            instance.mergeMessage(value);
            return this;
        }

        /**
         * <code>.google.protobuf.StringValue message = 2;</code>
         */
        public Builder clearMessage() {
            copyOnWrite();
            instance.clearMessage();
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        @java.lang.Override
        public java.util.List<fr.v3d.model.proto.agent.Ticket> getTicketsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getTicketsList());
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        @java.lang.Override
        public int getTicketsCount() {
            return instance.getTicketsCount();
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        @java.lang.Override
        public fr.v3d.model.proto.agent.Ticket getTickets(int index) {
            return instance.getTickets(index);
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder setTickets(
                int index, fr.v3d.model.proto.agent.Ticket value) {
            copyOnWrite();
            instance.setTickets(index, value);
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder setTickets(
                int index, fr.v3d.model.proto.agent.Ticket.Builder builderForValue) {
            copyOnWrite();
            instance.setTickets(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder addTickets(fr.v3d.model.proto.agent.Ticket value) {
            copyOnWrite();
            instance.addTickets(value);
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder addTickets(
                int index, fr.v3d.model.proto.agent.Ticket value) {
            copyOnWrite();
            instance.addTickets(index, value);
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder addTickets(
                fr.v3d.model.proto.agent.Ticket.Builder builderForValue) {
            copyOnWrite();
            instance.addTickets(builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder addTickets(
                int index, fr.v3d.model.proto.agent.Ticket.Builder builderForValue) {
            copyOnWrite();
            instance.addTickets(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder addAllTickets(
                Iterable<? extends fr.v3d.model.proto.agent.Ticket> values) {
            copyOnWrite();
            instance.addAllTickets(values);
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder clearTickets() {
            copyOnWrite();
            instance.clearTickets();
            return this;
        }

        /**
         * <code>repeated Ticket tickets = 3;</code>
         */
        public Builder removeTickets(int index) {
            copyOnWrite();
            instance.removeTickets(index);
            return this;
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        @java.lang.Override
        public boolean hasTicketMessage() {
            return instance.hasTicketMessage();
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        @java.lang.Override
        public fr.v3d.model.proto.agent.TicketMessage getTicketMessage() {
            return instance.getTicketMessage();
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        public Builder setTicketMessage(fr.v3d.model.proto.agent.TicketMessage value) {
            copyOnWrite();
            instance.setTicketMessage(value);
            return this;
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        public Builder setTicketMessage(
                fr.v3d.model.proto.agent.TicketMessage.Builder builderForValue) {
            copyOnWrite();
            instance.setTicketMessage(builderForValue.build());
            return this;
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        public Builder mergeTicketMessage(fr.v3d.model.proto.agent.TicketMessage value) {
            copyOnWrite();
            instance.mergeTicketMessage(value);
            return this;
        }

        /**
         * <code>TicketMessage ticket_message = 4;</code>
         */
        public Builder clearTicketMessage() {
            copyOnWrite();
            instance.clearTicketMessage();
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
                return new fr.v3d.model.proto.agent.TicketResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "code_",
                        "message_",
                        "tickets_",
                        fr.v3d.model.proto.agent.Ticket.class,
                        "ticketMessage_",
                };
                java.lang.String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0004\u0002" +
                                "\t\u0003\u001b\u0004\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<fr.v3d.model.proto.agent.TicketResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (fr.v3d.model.proto.agent.TicketResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<fr.v3d.model.proto.agent.TicketResponse>(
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

    private static final TicketResponse DEFAULT_INSTANCE;

    static {
        TicketResponse defaultInstance = new TicketResponse();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                TicketResponse.class, defaultInstance);
    }

    public static fr.v3d.model.proto.agent.TicketResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TicketResponse> PARSER;


}
