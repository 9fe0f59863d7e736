package app.util.core;

public class SerialBase {


    public SerialBase() {
    }

}
