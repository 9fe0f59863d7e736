package fr.v3d.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WebServiceResponse extends
    GeneratedMessageLite<WebServiceResponse, WebServiceResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:fr.v3d.model.proto.WebServiceResponse)
    WebServiceResponseOrBuilder {
  private WebServiceResponse() {
  }
  public static final int ERROR_FIELD_NUMBER = 1;
  private fr.v3d.model.proto.WebServiceError error_;
  /**
   * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
   */
  @java.lang.Override
  public boolean hasError() {
    return error_ != null;
  }
  /**
   * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
   */
  @java.lang.Override
  public fr.v3d.model.proto.WebServiceError getError() {
    return error_ == null ? fr.v3d.model.proto.WebServiceError.getDefaultInstance() : error_;
  }
  /**
   * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
   */
  private void setError(fr.v3d.model.proto.WebServiceError value) {
    value.getClass();
    error_ = value;
  }
  /**
   * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
   */
  private void mergeError(fr.v3d.model.proto.WebServiceError value) {
    value.getClass();
    if (error_ != null &&
        error_ != fr.v3d.model.proto.WebServiceError.getDefaultInstance()) {
      error_ =
        fr.v3d.model.proto.WebServiceError.newBuilder(error_).mergeFrom(value).buildPartial();
    } else {
      error_ = value;
    }
  }
  /**
   * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
   */
  private void clearError() {  error_ = null;
  }

  public static fr.v3d.model.proto.WebServiceResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static WebServiceResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WebServiceResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static WebServiceResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WebServiceResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static WebServiceResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static WebServiceResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static WebServiceResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static fr.v3d.model.proto.WebServiceResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static WebServiceResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static WebServiceResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static WebServiceResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(WebServiceResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<WebServiceResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  // @@protoc_insertion_point(class_scope:fr.v3d.model.proto.WebServiceResponse)
  private static final fr.v3d.model.proto.WebServiceResponse DEFAULT_INSTANCE;
  static {
    fr.v3d.model.proto.WebServiceResponse defaultInstance = new fr.v3d.model.proto.WebServiceResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      WebServiceResponse.class, defaultInstance);
  }

  public static fr.v3d.model.proto.WebServiceResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<WebServiceResponse> PARSER;

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WebServiceResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "error_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<WebServiceResponse> parser = PARSER;
        if (parser == null) {
          synchronized (WebServiceResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<WebServiceResponse>(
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
   * Protobuf type {@code fr.v3d.model.proto.WebServiceResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        WebServiceResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:fr.v3d.model.proto.WebServiceResponse)
      WebServiceResponseOrBuilder {
    // Construct using fr.v3d.model.proto.WebServiceResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    @java.lang.Override
    public boolean hasError() {
      return instance.hasError();
    }
    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    @java.lang.Override
    public fr.v3d.model.proto.WebServiceError getError() {
      return instance.getError();
    }
    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    public Builder setError(fr.v3d.model.proto.WebServiceError value) {
      copyOnWrite();
      instance.setError(value);
      return this;
    }
    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    public Builder setError(
        fr.v3d.model.proto.WebServiceError.Builder builderForValue) {
      copyOnWrite();
      instance.setError(builderForValue.build());
      return this;
    }
    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    public Builder mergeError(fr.v3d.model.proto.WebServiceError value) {
      copyOnWrite();
      instance.mergeError(value);
      return this;
    }
    /**
     * <code>.fr.v3d.model.proto.WebServiceError error = 1;</code>
     */
    public Builder clearError() {
      copyOnWrite();
      instance.clearError();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:fr.v3d.model.proto.WebServiceResponse)
  }

}
