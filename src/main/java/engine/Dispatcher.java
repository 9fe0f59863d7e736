package engine;

public class Dispatcher {


    public Dispatcher() {
    }

}
