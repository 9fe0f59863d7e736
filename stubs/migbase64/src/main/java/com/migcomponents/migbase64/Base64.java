/* Stand-in for MiGBase64, which no registry serves (README: stubs). */
package com.migcomponents.migbase64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of RFC 2045 over {@link java.util.Base64}. Decoding answers null for text that is not
 * Base64, as the library does.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * Encodes {@code bytes}; with {@code lineSep} the output is broken into lines of 76 characters.
     */
    public static String encodeToString(byte[] bytes, boolean lineSep) {
        return lineSep ? java.util.Base64.getMimeEncoder().encodeToString(bytes)
                : java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String string) {
        try {
            return java.util.Base64.getMimeDecoder().decode(string);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] decode(byte[] bytes) {
        return decode(new String(bytes, StandardCharsets.ISO_8859_1));
    }

    /**
     * The library's fast path takes only well-formed input; this one takes what {@link #decode} does.
     */
    public static byte[] decodeFast(String string) {
        return decode(string);
    }

    public static byte[] decodeFast(byte[] bytes) {
        return decode(bytes);
    }
}
