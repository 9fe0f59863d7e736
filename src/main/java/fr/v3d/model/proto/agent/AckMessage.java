package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AckMessage extends
    com.google.protobuf.GeneratedMessageLite<
        AckMessage, AckMessage.Builder> implements
    // @@protoc_insertion_point(message_implements:fr.v3d.model.proto.agent.AckMessage)
    AckMessageOrBuilder {
  private AckMessage() {
    dqaId_ = "";
    ticketId_ = "";
    messageId_ = "";
    hash_ = com.google.protobuf.ByteString.EMPTY;
  }
  public static final int DQA_ID_FIELD_NUMBER = 1;
  private java.lang.String dqaId_;
  /**
   * <code>string dqa_id = 1;</code>
   */
  @java.lang.Override
  public java.lang.String getDqaId() {
    return dqaId_;
  }
  /**
   * <code>string dqa_id = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDqaIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(dqaId_);
  }
  /**
   * <code>string dqa_id = 1;</code>
   */
  private void setDqaId(
      java.lang.String value) {
    value.getClass();
  
    dqaId_ = value;
  }
  /**
   * <code>string dqa_id = 1;</code>
   */
  private void clearDqaId() {
    
    dqaId_ = getDefaultInstance().getDqaId();
  }
  /**
   * <code>string dqa_id = 1;</code>
   */
  private void setDqaIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    dqaId_ = value.toStringUtf8();
    
  }

  public static final int TICKET_ID_FIELD_NUMBER = 2;
  private java.lang.String ticketId_;
  /**
   * <code>string ticket_id = 2;</code>
   */
  @java.lang.Override
  public java.lang.String getTicketId() {
    return ticketId_;
  }
  /**
   * <code>string ticket_id = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTicketIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ticketId_);
  }
  /**
   * <code>string ticket_id = 2;</code>
   */
  private void setTicketId(
      java.lang.String value) {
    value.getClass();
  
    ticketId_ = value;
  }
  /**
   * <code>string ticket_id = 2;</code>
   */
  private void clearTicketId() {
    
    ticketId_ = getDefaultInstance().getTicketId();
  }
  /**
   * <code>string ticket_id = 2;</code>
   */
  private void setTicketIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ticketId_ = value.toStringUtf8();
    
  }

  public static final int MESSAGE_ID_FIELD_NUMBER = 3;
  private java.lang.String messageId_;
  /**
   * <code>string message_id = 3;</code>
   */
  @java.lang.Override
  public java.lang.String getMessageId() {
    return messageId_;
  }
  /**
   * <code>string message_id = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
  }
  /**
   * <code>string message_id = 3;</code>
   */
  private void setMessageId(
      java.lang.String value) {
    value.getClass();
  
    messageId_ = value;
  }
  /**
   * <code>string message_id = 3;</code>
   */
  private void clearMessageId() {
    
    messageId_ = getDefaultInstance().getMessageId();
  }
  /**
   * <code>string message_id = 3;</code>
   */
  private void setMessageIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    messageId_ = value.toStringUtf8();
    
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  private int timestamp_;
  /**
   * <code>int32 timestamp = 4;</code>
   */
  @java.lang.Override
  public int getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>int32 timestamp = 4;</code>
   */
  private void setTimestamp(int value) {
    
    timestamp_ = value;
  }
  /**
   * <code>int32 timestamp = 4;</code>
   */
  private void clearTimestamp() {
    
    timestamp_ = 0;
  }

  public static final int HASH_FIELD_NUMBER = 5;
  private com.google.protobuf.ByteString hash_;
  /**
   * <code>bytes hash = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getHash() {
    return hash_;
  }
  /**
   * <code>bytes hash = 5;</code>
   */
  private void setHash(com.google.protobuf.ByteString value) {
    value.getClass();

    hash_ = value;
  }
  /**
   * <code>bytes hash = 5;</code>
   */
  private void clearHash() {

    hash_ = getDefaultInstance().getHash();
  }

  public static fr.v3d.model.proto.agent.AckMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AckMessage parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AckMessage parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AckMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AckMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AckMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AckMessage parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AckMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static fr.v3d.model.proto.agent.AckMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static AckMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AckMessage parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AckMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AckMessage prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<AckMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // @@protoc_insertion_point(class_scope:fr.v3d.model.proto.agent.AckMessage)
  private static final fr.v3d.model.proto.agent.AckMessage DEFAULT_INSTANCE;
  static {
    fr.v3d.model.proto.agent.AckMessage defaultInstance = new fr.v3d.model.proto.agent.AckMessage();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AckMessage.class, defaultInstance);
  }

  public static fr.v3d.model.proto.agent.AckMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AckMessage> PARSER;

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AckMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "dqaId_",
            "ticketId_",
            "messageId_",
            "timestamp_",
            "hash_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ" +
              "\u0003Ȉ\u0004\u0004\u0005\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<AckMessage> parser = PARSER;
        if (parser == null) {
          synchronized (AckMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AckMessage>(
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


  /**
   * Protobuf type {@code fr.v3d.model.proto.agent.AckMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AckMessage, Builder> implements
      // @@protoc_insertion_point(builder_implements:fr.v3d.model.proto.agent.AckMessage)
      AckMessageOrBuilder {
    // Construct using fr.v3d.model.proto.agent.AckMessage.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string dqa_id = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getDqaId() {
      return instance.getDqaId();
    }
    /**
     * <code>string dqa_id = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDqaIdBytes() {
      return instance.getDqaIdBytes();
    }
    /**
     * <code>string dqa_id = 1;</code>
     */
    public Builder setDqaId(
        java.lang.String value) {
      copyOnWrite();
      instance.setDqaId(value);
      return this;
    }
    /**
     * <code>string dqa_id = 1;</code>
     */
    public Builder clearDqaId() {
      copyOnWrite();
      instance.clearDqaId();
      return this;
    }
    /**
     * <code>string dqa_id = 1;</code>
     */
    public Builder setDqaIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDqaIdBytes(value);
      return this;
    }

    /**
     * <code>string ticket_id = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getTicketId() {
      return instance.getTicketId();
    }
    /**
     * <code>string ticket_id = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTicketIdBytes() {
      return instance.getTicketIdBytes();
    }
    /**
     * <code>string ticket_id = 2;</code>
     */
    public Builder setTicketId(
        java.lang.String value) {
      copyOnWrite();
      instance.setTicketId(value);
      return this;
    }
    /**
     * <code>string ticket_id = 2;</code>
     */
    public Builder clearTicketId() {
      copyOnWrite();
      instance.clearTicketId();
      return this;
    }
    /**
     * <code>string ticket_id = 2;</code>
     */
    public Builder setTicketIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTicketIdBytes(value);
      return this;
    }

    /**
     * <code>string message_id = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getMessageId() {
      return instance.getMessageId();
    }
    /**
     * <code>string message_id = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMessageIdBytes() {
      return instance.getMessageIdBytes();
    }
    /**
     * <code>string message_id = 3;</code>
     */
    public Builder setMessageId(
        java.lang.String value) {
      copyOnWrite();
      instance.setMessageId(value);
      return this;
    }
    /**
     * <code>string message_id = 3;</code>
     */
    public Builder clearMessageId() {
      copyOnWrite();
      instance.clearMessageId();
      return this;
    }
    /**
     * <code>string message_id = 3;</code>
     */
    public Builder setMessageIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageIdBytes(value);
      return this;
    }

    /**
     * <code>int32 timestamp = 4;</code>
     */
    @java.lang.Override
    public int getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>int32 timestamp = 4;</code>
     */
    public Builder setTimestamp(int value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>int32 timestamp = 4;</code>
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>bytes hash = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getHash() {
      return instance.getHash();
    }
    /**
     * <code>bytes hash = 5;</code>
     */
    public Builder setHash(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setHash(value);
      return this;
    }
    /**
     * <code>bytes hash = 5;</code>
     */
    public Builder clearHash() {
      copyOnWrite();
      instance.clearHash();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:fr.v3d.model.proto.agent.AckMessage)
  }

}
