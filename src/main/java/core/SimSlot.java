package core;

public class SimSlot {


    public SimSlot() {
    }

}
