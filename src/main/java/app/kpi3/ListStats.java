/*
 * Static numeric summaries over raw lists of Long values: an average that skips -1 entries, the
 * first and last elements, and the maximum and minimum. Each of them returns a sentinel, -1 or
 * null, for an empty list.
 */
package app.kpi3;

import java.util.List;

/**
 * Statistics helpers for lists.
 */
public abstract class ListStats {

    /**
     * Entries equal to -1 are left out of both the sum and the count, so {3, -1, 5} gives 8 / 2 =
     * 4.0. An empty list, or one holding only -1 values, returns -1. Every element must be a Long,
     * or the cast throws ClassCastException.
     */
    public static double average(List longs) {

        Long sum = 0L;

        if (!longs.isEmpty()) {

            int countValues = 0;

            for (Object obj : longs) {

                Long aLong = (Long) obj;

                if (aLong.longValue() != -1) {
                    countValues++;
                    sum += aLong;
                }

            }

            if (countValues > 0) {
                return sum.doubleValue() / countValues;
            }

        }

        return -1;
    }

    public static Object first(List list) {

        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    public static Object last(List list) {

        int size = list.size();

        if (size > 0) {
            return list.get(size - 1);
        }

        return null;
    }

    public static Long max(List list) {

        Long max = null;

        if (list.size() > 0) {

            for (Object value : list) {

                Long number = (Long) value;

                // The null check lets the first element seed max, so a one-element list returns
                // that element.
                if (max == null || number > max) {
                    max = number;
                }

            }

            return max;

        }

        return null;

    }

    public static Long min(List list) {

        Long min = null;

        if (list.size() > 0) {

            for (Object value : list) {

                Long number = (Long) value;

                if (min == null || number < min) {
                    min = number;
                }

            }

            return min;
        }

        return null;

    }
}
