/*
 * Holds one JSON scalar, a Boolean, Number or String, with each constructor rejecting null, and
 * converts it on demand. Each getAs method uses the stored type when it matches and otherwise
 * parses the string form, so a String "42" reads as int 42. equals and hashCode share isIntegral
 * to decide whether numbers compare as longs or as doubles.
 */
package app.json;

import java.math.BigInteger;
import java.util.Objects;

import internal.StringNumber;

public final class JsonPrimitive extends JsonElement {
    private final Object value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral; Double, Float, BigDecimal
     * and string values do not.
     */
    private static boolean isIntegral(JsonPrimitive primitive) {
        Object obj = primitive.value;
        if (obj instanceof Number) {
            Number number = (Number) obj;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean getAsBoolean() {
        if (isBoolean()) {
            return ((Boolean) this.value).booleanValue();
        }
        // Non-boolean values go through Boolean.parseBoolean, so the string "TRUE" is true and any
        // number, e.g. 1, is false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public int getAsInt() {
        if (isNumber()) {
            // intValue narrows silently: a Long 4294967297 becomes 1.
            return getAsNumber().intValue();
        }
        // Strings are parsed; a Boolean gives "true" or "false" here, so parseInt throws
        // NumberFormatException.
        return Integer.parseInt(getAsString());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive primitive = (JsonPrimitive) obj;
        if (this.value == null) {
            if (primitive.value != null) {
                return false;
            }
            return true;
        } else if (isIntegral(this) && isIntegral(primitive)) {
            if (getAsNumber().longValue() != primitive.getAsNumber().longValue()) {
                return false;
            }
            return true;
        } else {
            Object thisValue = this.value;
            // Other number pairs compare as doubles, with NaN equal to NaN, so Integer 1 equals
            // Double 1.0. A String "1" never equals Integer 1, because it reaches the plain equals
            // below.
            if ((thisValue instanceof Number) && (primitive.value instanceof Number)) {
                double doubleValue = getAsNumber().doubleValue();
                double doubleValue2 = primitive.getAsNumber().doubleValue();
                if (doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2))) {
                    return true;
                }
                return false;
            }
            return thisValue.equals(primitive.value);
        }
    }

    @Override
    public String getAsString() {
        Object obj = this.value;
        if (obj instanceof String) {
            return (String) obj;
        }
        if (isNumber()) {
            return getAsNumber().toString();
        }
        if (isBoolean()) {
            return ((Boolean) this.value).toString();
        }
        throw new AssertionError("Unexpected value type: " + this.value.getClass());
    }

    @Override
    public int hashCode() {
        long bits;
        Object obj = this.value;
        if (obj == null) {
            return 31;
        }
        // Integral values hash from their long, other numbers from their double bit pattern, and
        // strings and booleans by their own hashCode.
        if (isIntegral(this)) {
            bits = getAsNumber().longValue();
        } else {
            Object thisValue = this.value;
            if (thisValue instanceof Number) {
                bits = Double.doubleToLongBits(getAsNumber().doubleValue());
            } else {
                return obj.hashCode();
            }
        }
        // Folds the high 32 bits into the low ones: for Long 4294967297 the high word 1 cancels
        // the low word 1, giving 0.
        return (int) ((bits >>> 32) ^ bits);
    }

    public double getAsDouble() {
        if (isNumber()) {
            return getAsNumber().doubleValue();
        }
        return Double.parseDouble(getAsString());
    }

    public long getAsLong() {
        if (isNumber()) {
            return getAsNumber().longValue();
        }
        return Long.parseLong(getAsString());
    }

    public Number getAsNumber() {
        Object obj = this.value;
        if (obj instanceof Number) {
            return (Number) obj;
        }
        if (obj instanceof String) {
            // A String is wrapped as a StringNumber rather than parsed here; a Boolean has no
            // number form and throws UnsupportedOperationException.
            return new StringNumber((String) obj);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    public boolean isBoolean() {
        if (this.value instanceof Boolean) {
            return true;
        }
        return false;
    }

    public boolean isNumber() {
        if (this.value instanceof Number) {
            return true;
        }
        return false;
    }

    public boolean isString() {
        if (this.value instanceof String) {
            return true;
        }
        return false;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String string) {
        Objects.requireNonNull(string);
        this.value = string;
    }
}
