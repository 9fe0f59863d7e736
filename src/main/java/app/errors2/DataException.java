/*
 * Checked exception that carries no message or cause.
 */
package app.errors2;

public class DataException extends Exception {
    public DataException() {
    }
}
