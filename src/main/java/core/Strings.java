package core;

public class Strings {


    public Strings() {
    }

}
