/*
 * Unchecked exception with no members, built only with the default constructor.
 */
package app.util.core;

public class ErrorWrapper extends RuntimeException {

}
