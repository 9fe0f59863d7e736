package fr.allano.a360dataloader.utils;

import android.net.Uri;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The text helpers under the name most callers use: those of StringUtils, and the forms below.
 */
public class StringUtils2 extends StringUtils {

    /** The characters of a URL that encode keeps as they are. */
    private static final String URL_CHARACTERS = ":/?#[]@!$&'()*+,;=%";

    public static boolean isNullOrEmpty(CharSequence cs) {
        return isEmpty(cs);
    }

    public static boolean isNotNullOrEmpty(CharSequence cs) {
        return isNotEmpty(cs);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return areEqual(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return areEqual(a, b);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean startsWithAny(String text, String[] prefixes) {
        return prefixes != null && startsWith(text, prefixes);
    }

    /**
     * Whether the text matches the pattern that comes first: Wording.matches hands the wording's value (a regex, as
     * WordingSearch.matches reads it) and then the value to test, such as a person's id.
     */
    public static boolean isMatching(String regex, String text) {
        return matches(regex, text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String toText(byte[] bytes) {
        return fromBytes(bytes);
    }

    /**
     * Encodes the characters that a URL can't hold (spaces, accents ...), keeping its structure.
     */
    public static String encode(String url) {
        return url == null ? null : Uri.encode(url, URL_CHARACTERS);
    }

    /**
     * A label as a tag name: without accents, its blanks as "_". For example "Forfaits mobile" gives
     * "Forfaits_mobile".
     */
    public static String format(CharSequence label) {
        if (label == null) {
            return "";
        }
        String text = Normalizer.normalize(label.toString().trim(), Normalizer.Form.NFD);
        return text.replaceAll("\\p{M}", "").replaceAll("\\s+", "_");
    }

    /**
     * The text without blanks at its ends and with one space between its words.
     */
    public static String clean(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static String formatCity(String city) {
        return clean(city).toUpperCase(Locale.FRANCE);
    }

    /**
     * The parts that aren't empty, separated by a space.
     */
    public static String join(String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (isNotEmpty(part)) {
                kept.add(part);
            }
        }
        return android.text.TextUtils.join(" ", kept);
    }
}
