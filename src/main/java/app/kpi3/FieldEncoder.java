/*
 * Static helpers for building text fields: null becomes the literal \N marker, semicolons turn
 * into dots, parts are joined with a separator, and bytes or a value plus suffix become hex.
 */
package app.kpi3;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FieldEncoder {
    public static String emptyString(int i) {
        return "";
    }

    public static String escapeSemicolons(String value) {
        // The replacement "\\." is an escaped dot, so each ";" becomes a literal ".", e.g. "a;b"
        // gives "a.b"; a null value throws.
        return value.replaceAll(";", "\\.");
    }

    public static String join(String separator, String... parts) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty parts yield ""; otherwise separators go only between parts, e.g. join("-",
        // "a", "b", "c") gives "a-b-c".
        if (parts != null && parts.length != 0) {
            int i = 0;
            while (i < parts.length - 1) {
                stringBuilder.append(parts[i]).append(separator);
                i++;
            }
            stringBuilder.append(parts[parts.length - 1]);
        }
        return stringBuilder.toString();
    }

    public static String sha256Hex(String value, String suffix) throws NoSuchAlgorithmException {
        StringBuilder append = new StringBuilder().append(value);
        if (suffix == null) {
            suffix = "";
        }
        // Hashes value followed by suffix, with a null suffix counted as empty, using the platform
        // default charset.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(append.append(suffix).toString().getBytes());
        return toHexUpper(digest);
    }

    public static String toEscapedField(Object value) {
        return value != null ? escapeSemicolons(String.valueOf(value)) : "\\N";
    }

    public static String toFieldString(Object value) {
        return value != null ? String.valueOf(value) : "\\N";
    }

    public static String toHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            if (value < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toString(value, 16));
        }
        return stringBuilder.toString();
    }

    private static String toHexUpper(byte[] bytes) {
        // The zero-padded width of two digits per byte keeps leading zero bytes, so a 32-byte
        // digest always gives 64 uppercase characters.
        return String.format("%0" + (bytes.length * 2) + "X", new Object[]{new BigInteger(1, bytes)});
    }
}
