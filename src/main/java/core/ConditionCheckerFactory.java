package core;

public class ConditionCheckerFactory {


    public ConditionCheckerFactory() {
    }

}
