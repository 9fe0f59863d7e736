/*
 * Predicate over two untyped objects; implementations define what counts as a match.
 */
package app.kpi3;

public interface PairMatcher {
    boolean matches(Object one, Object other);
}
