package core;

public class ModeRules {


    public ModeRules() {
    }

}
