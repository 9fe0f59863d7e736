/*
 * Supplies shared Function constants that render SQL expression text from a column name and a new
 * value: the sum, max and min variants reference the column by name, so the database combines the
 * stored value with the new one, while both set variants ignore the name and yield only the new
 * value.
 */
package com.v3d.cube;

import java.util.Locale;

public final class Functions {

    public static final Function<Long> LONG_SUM = new Function<Long>() {

        @Override
        public String aggregate(String name, Long value) {
            // For name count and value 5 this yields count + 5; Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%s + %d", name, value);
        }
    };

    public static final Function<Long> LONG_MAX = new Function<Long>() {

        @Override
        public String aggregate(String name, Long value) {
            return String.format(Locale.US, "MAX(%s, %d)", name, value);
        }
    };

    public static final Function<Long> LONG_MIN = new Function<Long>() {

        @Override
        public String aggregate(String name, Long value) {
            return String.format(Locale.US, "MIN(%s, %d)", name, value);
        }
    };

    public static final Function<Long> LONG_SET = new Function<Long>() {

        @Override
        public String aggregate(String name, Long value) {
            return String.valueOf(value);
        }
    };

    public static final Function<Double> DOUBLE_SET = new Function<Double>() {

        @Override
        public String aggregate(String name, Double value) {
            return String.valueOf(value);
        }
    };
}
