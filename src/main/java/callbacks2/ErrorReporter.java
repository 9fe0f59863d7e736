package callbacks2;

public class ErrorReporter {


    public ErrorReporter() {
    }

}
