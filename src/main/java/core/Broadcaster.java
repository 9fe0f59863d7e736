package core;

public class Broadcaster {


    public Broadcaster() {
    }

}
