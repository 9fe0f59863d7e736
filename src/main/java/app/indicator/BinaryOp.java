/*
 * Declares a two-argument operation that combines two untyped values into one untyped result.
 */
package app.indicator;

public interface BinaryOp {
    Object apply(Object left, Object right);
}
