/*
 * Final unchecked exception with no message constructor or members.
 */
package app.util.core;

public final class UnexpectedStateException extends RuntimeException {

}
