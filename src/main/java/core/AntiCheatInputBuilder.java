package core;

public class AntiCheatInputBuilder {


    public AntiCheatInputBuilder() {
    }

}
