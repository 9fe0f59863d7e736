/*
 * Declares a one-argument function that derives an untyped value from an untyped input.
 */
package app.indicator;

public interface Extractor {
    Object extract(Object input);
}
