package common;

public class Spooler {


    public Spooler() {
    }

}
