package app.util;

/**
 * Single-method interface mapping one Object to another, usable as a lambda.
 */
public interface Transformer extends selector.Selector<Object, Object> {
   @Override
   Object invoke(Object value);
}
