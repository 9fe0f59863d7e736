package app.parsing;

public class Protocol2 {


    public Protocol2() {
    }

}
