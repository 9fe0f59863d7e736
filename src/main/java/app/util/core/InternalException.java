/*
 * Unchecked exception whose only state is the message passed to its constructor.
 */
package app.util.core;

public final class InternalException extends RuntimeException {

    public InternalException(String message) {
        super(message);
    }
}
