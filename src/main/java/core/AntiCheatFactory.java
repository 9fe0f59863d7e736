package core;

public class AntiCheatFactory {


    public AntiCheatFactory() {
    }

}
