package core;

public class ScenarioContext {


    public ScenarioContext() {
    }

}
