package error;

public class UnsupportedValueException {


    public UnsupportedValueException() {
    }

}
