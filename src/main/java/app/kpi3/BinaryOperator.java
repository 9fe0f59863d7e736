/*
 * Declares a two-argument operation that takes two untyped objects and returns an untyped result.
 */
package app.kpi3;

public interface BinaryOperator {
    Object apply(Object paramObject1, Object paramObject2);
}
