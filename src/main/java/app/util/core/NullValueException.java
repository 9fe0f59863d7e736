/*
 * Adds both NullPointerException constructors, with and without a message, and nothing else.
 */
package app.util.core;

/**
 * {@link NullPointerException} subtype.
 */
public class NullValueException extends NullPointerException {

    public NullValueException() { }

    public NullValueException(String message) {
        super(message);
    }

}
