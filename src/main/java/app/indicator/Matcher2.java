/*
 * Declares a two-argument predicate that tests whether two untyped values match.
 */
package app.indicator;

public interface Matcher2 {
    boolean test(Object left, Object right);
}
