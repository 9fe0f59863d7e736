package rule;

/**
 * A voice rule of the configuration that cannot be read.
 */
public class RuleParseException extends Exception {

    public RuleParseException(String message) {
        super(message);
    }
}
