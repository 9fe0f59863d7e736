/*
 * Single-method function type that maps one untyped value to another.
 */
package app.util;

public interface Transformer {
   Object invoke(Object value);
}
