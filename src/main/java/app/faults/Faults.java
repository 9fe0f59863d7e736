package app.faults;

public class Faults {


    public Faults() {
    }

    /**
     * A fault that keeps the agent from identifying itself.
     */
    public static class FaultException extends Exception {
        public FaultException(String message) {
            super(message);
        }
    }

    public static class TimeoutException extends Exception {
        public TimeoutException(String message) {
            super(message);
        }
    }

}
