/*
 * Null-safe string helpers built on Android TextUtils: emptiness and equality checks,
 * case-insensitive prefix tests, whitespace removal, regex matching and UTF-8 and URL decoding.
 * Most helpers return empty or null input unchanged, or give false, rather than throwing.
 */
package fr.allano.a360dataloader.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Decoding errors such as a malformed percent escape are swallowed and the input is returned
     * as it was; a '+' becomes a space.
     */
    static public String decodeURL(String aStr) {
        if (isNotEmpty(aStr)) {
            try {
                aStr = URLDecoder.decode(aStr, "UTF-8");
            } catch (Exception e) {
            }
        }
        return aStr;
    }

    /**
     * Decodes the bytes as UTF-8 and then URL-decodes that text, so the bytes of "%41" give "A";
     * null bytes give null.
     */
    static public String decodeUTF8(byte[] bytes) {
        String resultat = null;
        if (bytes != null) {
            try {
                resultat = decodeURL(new String(bytes, "UTF-8"));
            } catch (Exception e) {
            }
        }
        return resultat;
    }

    /**
     * Example: "pARIS" becomes "Paris"; case mapping uses the default locale.
     */
    static public String upperFirstCharAndLowerOther(String aStr) {
        if (isNotEmpty(aStr)) {
            aStr = aStr.substring(0, 1).toUpperCase() + aStr.substring(1).toLowerCase();
        }
        return aStr;
    }

    static public boolean isEmpty(CharSequence cs) {
        return TextUtils.isEmpty(cs);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    static public boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Case-insensitive prefix test: ("Bonjour", "bon") is true; an empty or null string on either
     * side gives false.
     */
    static public boolean startsWith(String aStr, String aToMatch) {
        return isNotEmpty(aStr) && isNotEmpty(aToMatch) &&
                aStr.toUpperCase().startsWith(aToMatch.toUpperCase());
    }

    /**
     * True as soon as any prefix matches; an empty array gives false.
     */
    static public boolean startsWith(String aStr, String... aToMatch) {
        for (String toMatch : aToMatch) {
            if (startsWith(aStr, toMatch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every whitespace character, not only those at the ends: " a b " becomes "ab".
     */
    static public String trim(String aStr) {
        if (isNotEmpty(aStr)) {
            aStr = aStr.trim().replaceAll("\\s+", "");
        }
        return aStr;
    }

    /**
     * The whole input must match the regex, not just a part of it.
     */
    static public boolean matches(String regex, CharSequence input) {
        return isNotEmpty(regex) && isNotEmpty(input) && Pattern.matches(regex, input);
    }

    public static boolean areEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isValid(CharSequence cs) {
        return isNotEmpty(cs);
    }

    /**
     * The UTF-8 text of the bytes, null for null bytes.
     */
    public static String fromBytes(byte[] bytes) {
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }
}
