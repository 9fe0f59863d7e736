package app.kpi3;

/**
 * A failure caused by what the caller asked or handed in, with the code that the client receives
 * for it.
 */
public class ConsumerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ConsumerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
