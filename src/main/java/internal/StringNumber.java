package internal;

public class StringNumber {


    public StringNumber() {
    }

}
