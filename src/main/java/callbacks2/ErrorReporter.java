package callbacks2;

public class ErrorReporter {

    protected final Callback2 callback;

    public ErrorReporter(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Receives the errors of a reporter.
     */
    public interface Callback2 {
    }

    public static class ReportException extends Exception {
        public ReportException(String message) {
            super(message);
        }
    }

}
