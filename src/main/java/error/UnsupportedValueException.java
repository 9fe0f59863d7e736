package error;

/**
 * A column value of a type that SQL columns do not take (only Long, String and Double are).
 */
public class UnsupportedValueException extends IllegalArgumentException {

    public UnsupportedValueException() {
    }

}
