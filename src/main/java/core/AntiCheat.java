package core;

public class AntiCheat {


    public AntiCheat() {
    }

}
