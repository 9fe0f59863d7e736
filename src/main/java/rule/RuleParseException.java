package rule;

public class RuleParseException {

    private String mMessage;

    public RuleParseException() {
    }

    public String getMessage() {
        return mMessage;
    }

}
