/*
 * Optional-style holder that records presence separately from the value, so the one-argument
 * constructor counts even a null value as present.
 */
package app.kpi3;

import java.util.NoSuchElementException;

public class OptionalValue {

    private final Object value;
    private final boolean present;


    public OptionalValue(Object value) {
        this.value = value;
        this.present = true;
    }

    public OptionalValue(){
        this.value = null;
        this.present = false;
    }

    /**
     * Unlike isPresent, get and orElse test the value itself: new OptionalValue(null) is present,
     * yet get throws and orElse returns the fallback.
     */
    public Object get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public Object orElse(Object other) {
        return value != null ? value : other;
    }

    public Object getRaw(){
        return this.value;
    }

    public boolean isPresent() {
        return present;
    }

    @Override
    public String toString() {
        return present ? String.valueOf(value) : "N/A";
    }
}
