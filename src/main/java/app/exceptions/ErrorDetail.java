package app.exceptions;

/**
 * The cause of a failed result query.
 */
public class ErrorDetail extends Exception {

    private static final long serialVersionUID = 1L;

    public ErrorDetail(String message) {
        super(message);
    }
}
