package app.context;

/**
 * Reads a JSON value (as JSONObject.opt gives it) as a number or a plain string: a value that is
 * missing or can't be converted gives null.
 */
public class ValueConverter {

    public ValueConverter() {
    }

    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Integer toInteger(Object value) {
        Long number = toLong(value);
        return number != null && number == number.intValue() ? Integer.valueOf(number.intValue()) : null;
    }

    /** The trimmed string, or null for a missing or blank one. */
    public static String normalize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

}
