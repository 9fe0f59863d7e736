package engine;

public class ConditionChecker {


    public ConditionChecker() {
    }

}
