/*
 * A protobuf-lite message that carries one long field, value, on field number 1. It mirrors the
 * int message in shape, but value is 64 bits, so a number such as 5000000000, too large for an
 * int, round-trips unchanged. Instances are read-only to callers: changes go through
 * PassiveLongValueBuilder, which copies before writing, and parsing goes through static overloads
 * that delegate to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype. The runtime calls
 * dynamicMethod to obtain instances, builders, the schema description and one lazily created
 * parser.
 */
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

public final class PassiveLongValue extends GeneratedMessageLite<PassiveLongValue, PassiveLongValue.PassiveLongValueBuilder> implements PassiveLongValueOrBuilder {

    /**
     * Empty prototype created in the static block; factories, builders and parsers all start from
     * it, so its value is 0L.
     */
    private static final PassiveLongValue DEFAULT_INSTANCE;

    /**
     * Created lazily under the class lock; volatile so a thread that sees it non-null also sees
     * the fully built parser.
     */
    private static volatile Parser<PassiveLongValue> PARSER;

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * 0L until set by the builder or read from the wire.
     */
    private long value_;

    /**
     * Private so instances come only from the static block, dynamicMethod or parsing.
     */
    private PassiveLongValue() {
    }

    /**
     * Resets to 0, the value an unset message reports.
     */
    private void clearValue() {
        value_ = 0;
    }

    public static PassiveLongValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from the empty default, so getValue on the builder is 0 until setValue runs.
     */
    public static PassiveLongValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Reads a varint length prefix, then that many bytes, leaving the stream positioned at the
     * next message.
     */
    public static PassiveLongValue parseDelimitedFrom(InputStream input) throws IOException {
        return (PassiveLongValue) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveLongValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Same shared instance that the GET_PARSER case creates.
     */
    public static Parser<PassiveLongValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Only the builder calls this, after copyOnWrite, so messages already built keep their values.
     */
    private void setValue(long value) {
        this.value_ = value;
    }

    /**
     * The protobuf-lite runtime dispatches every internal request here; requests not listed throw
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveLongValue();
            case NEW_BUILDER:
                return new PassiveLongValue.PassiveLongValueBuilder();
            case BUILD_MESSAGE_INFO:
                // The descriptor string and field-name array tell the runtime which Java field
                // backs the wire field, found by name, so value_ must keep this name.
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\002", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: skip the lock when a parser exists; recheck inside it so
                // only one parser is ever stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveLongValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = (Parser) parser;
                        }
                    }
                }
                return parser;
            }
            // Returns 1 (initialized) without inspecting the field.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            // No-op, since the status above never changes.
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public long getValue() {
        return this.value_;
    }

    static {
        // Runs at class load so the default instance is registered before the runtime parses or
        // builds this type.
        PassiveLongValue passiveLongValue = new PassiveLongValue();
        DEFAULT_INSTANCE = passiveLongValue;
        GeneratedMessageLite.registerDefaultInstance(PassiveLongValue.class, passiveLongValue);
    }

    /**
     * Wraps a private working copy of PassiveLongValue; build and merging come from
     * GeneratedMessageLite.Builder.
     */
    public static final class PassiveLongValueBuilder extends GeneratedMessageLite.Builder<PassiveLongValue, PassiveLongValue.PassiveLongValueBuilder> implements PassiveLongValueOrBuilder {
        private PassiveLongValueBuilder() {
            super(PassiveLongValue.DEFAULT_INSTANCE);
        }

        public PassiveLongValue.PassiveLongValueBuilder clearValue() {
            // Copies the wrapped instance if a built message may share it, so a message returned
            // by an earlier build keeps its value.
            copyOnWrite();
            ((PassiveLongValue) this.instance).clearValue();
            return this;
        }

        /**
         * Read-only, so no copy is needed.
         */
        public long getValue() {
            return ((PassiveLongValue) this.instance).getValue();
        }

        public PassiveLongValue.PassiveLongValueBuilder setValue(long value) {
            copyOnWrite();
            ((PassiveLongValue) this.instance).setValue(value);
            return this;
        }
    }

    /**
     * Builder seeded from prototype; a prototype with value 5000000000 yields a builder whose
     * getValue returns 5000000000.
     */
    public static PassiveLongValueBuilder newBuilder(PassiveLongValue prototype) {
        return ((PassiveLongValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static PassiveLongValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveLongValue) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveLongValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Every parseFrom overload throws InvalidProtocolBufferException on a malformed encoding; the
     * registry variants also resolve extensions.
     */
    public static PassiveLongValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveLongValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveLongValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveLongValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Consumes the stream to its end, so it must hold one message only; parseDelimitedFrom handles
     * several in a row.
     */
    public static PassiveLongValue parseFrom(InputStream input) throws IOException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveLongValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveLongValue parseFrom(CodedInputStream input) throws IOException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveLongValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveLongValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
