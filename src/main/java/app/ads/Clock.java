package app.ads;

public class Clock {


    public Clock() {
    }

}
