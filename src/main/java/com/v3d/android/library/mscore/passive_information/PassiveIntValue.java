/*
 * A protobuf-lite message that carries one int field, value, on field number 1. Callers cannot
 * change an instance directly because setValue and clearValue are private, so changes go through
 * PassiveIntValueBuilder, which calls copyOnWrite before each mutation. Every static parse
 * overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the prototype. The runtime
 * reaches the class through dynamicMethod, which hands out new instances, builders, the schema
 * description and one lazily built shared parser.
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

public final class PassiveIntValue extends GeneratedMessageLite<PassiveIntValue, PassiveIntValue.PassiveIntValueBuilder> implements PassiveIntValueOrBuilder {

    /**
     * Empty prototype set once in the static block; builders, parsers and getDefaultInstance all
     * start from it, so its value reads 0.
     */
    private static final PassiveIntValue DEFAULT_INSTANCE;

    /**
     * Built on the first GET_PARSER request; volatile so the double-checked locking below
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<PassiveIntValue> PARSER;

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Holds 0 until a builder sets it or a parser reads it.
     */
    private int value_;

    /**
     * Private so instances come only from the static block, dynamicMethod or parsing.
     */
    private PassiveIntValue() {
    }

    /**
     * Resets to 0, the same value an instance that was never set reports.
     */
    private void clearValue() {
        value_ = 0;
    }

    public static PassiveIntValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The builder starts from the empty default instance, so getValue on it returns 0 until
     * setValue is called.
     */
    public static PassiveIntValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static PassiveIntValue parseDelimitedFrom(InputStream input) throws IOException {
        return (PassiveIntValue) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveIntValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the same shared parser that the GET_PARSER case creates.
     */
    public static Parser<PassiveIntValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Reached only through the builder after copyOnWrite, so built messages are not changed
     * underneath their holders.
     */
    private void setValue(int value) {
        this.value_ = value;
    }

    /**
     * Single entry point the protobuf-lite runtime calls for instances, builders, schema info and
     * the parser; any other request throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveIntValue();
            case NEW_BUILDER:
                return new PassiveIntValue.PassiveIntValueBuilder();
            case BUILD_MESSAGE_INFO:
                // The descriptor string plus the field-name array let the runtime map value_ to
                // its wire field by reflection, so renaming value_ would break parsing and
                // serialization.
                return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\000\000\001\004", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: the unlocked read skips the lock once PARSER exists, and
                // the second read inside the lock stops two threads from each building one.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveIntValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = (Parser) parser;
                        }
                    }
                }
                return parser;
            }
            // Reports 1 (initialized) without checking any field.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            // Nothing needs storing because the status above is fixed.
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int getValue() {
        return this.value_;
    }

    static {
        // Runs once at class load; registration lets the runtime look up the default instance by
        // class before any parse or builder call.
        PassiveIntValue passiveIntValue = new PassiveIntValue();
        DEFAULT_INSTANCE = passiveIntValue;
        GeneratedMessageLite.registerDefaultInstance(PassiveIntValue.class, passiveIntValue);
    }

    /**
     * Mutable wrapper around a private copy of PassiveIntValue; build and the other inherited
     * methods come from GeneratedMessageLite.Builder.
     */
    public static final class PassiveIntValueBuilder extends GeneratedMessageLite.Builder<PassiveIntValue, PassiveIntValue.PassiveIntValueBuilder> implements PassiveIntValueOrBuilder {
        private PassiveIntValueBuilder() {
            super(PassiveIntValue.DEFAULT_INSTANCE);
        }

        public PassiveIntValue.PassiveIntValueBuilder clearValue() {
            // Copies the wrapped instance first if a built message may share it, so earlier build
            // results keep their old value.
            copyOnWrite();
            ((PassiveIntValue) this.instance).clearValue();
            return this;
        }

        /**
         * Read-only, so no copy is made.
         */
        public int getValue() {
            return ((PassiveIntValue) this.instance).getValue();
        }

        public PassiveIntValue.PassiveIntValueBuilder setValue(int value) {
            copyOnWrite();
            ((PassiveIntValue) this.instance).setValue(value);
            return this;
        }
    }

    /**
     * Builder pre-filled from prototype; a prototype with value 7 gives a builder whose getValue
     * returns 7 until changed.
     */
    public static PassiveIntValueBuilder newBuilder(PassiveIntValue prototype) {
        return ((PassiveIntValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static PassiveIntValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveIntValue) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveIntValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Each parseFrom overload throws InvalidProtocolBufferException when the bytes are not a valid
     * encoding; the registry variants also resolve extensions.
     */
    public static PassiveIntValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveIntValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveIntValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveIntValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end, so the stream must hold just one message; use
     * parseDelimitedFrom for several.
     */
    public static PassiveIntValue parseFrom(InputStream input) throws IOException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveIntValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveIntValue parseFrom(CodedInputStream input) throws IOException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveIntValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveIntValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
