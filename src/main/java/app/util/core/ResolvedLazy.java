/*
 * Holds a value fixed at construction. isInitialized always returns true, and toString shows the
 * value through String.valueOf, giving "null" for a null value.
 */
package app.util.core;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * {@link Lazy} whose value is already known.
 */
public final class ResolvedLazy implements Lazy, Serializable {

    private final Object value;

    public ResolvedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
