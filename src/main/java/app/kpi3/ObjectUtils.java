/*
 * Equality check where identical references, including two nulls, count as equal.
 */
package app.kpi3;

public abstract class ObjectUtils {

    public static boolean equalsSafe(final Object v1, final Object v2) {
        return v1 == v2 || (v1 != null && v1.equals(v2));
    }
}
