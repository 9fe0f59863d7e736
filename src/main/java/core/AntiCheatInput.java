package core;

public class AntiCheatInput {


    public AntiCheatInput() {
    }

}
