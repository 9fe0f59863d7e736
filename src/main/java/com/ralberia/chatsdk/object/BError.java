package com.ralberia.chatsdk.object;

/** An error of the chat: a code (0 generic, 17 no login info, 100 network) and a message. */
public class BError {
    public final int code;
    public final String message;

    public BError(int code) {
        this(code, null);
    }

    public BError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BError getError(int code, String message) {
        return new BError(code, message);
    }

    @Override
    public String toString() {
        return "BError{code=" + code + ", message='" + message + "'}";
    }
}
