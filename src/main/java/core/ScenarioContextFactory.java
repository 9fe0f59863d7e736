package core;

public class ScenarioContextFactory {


    public ScenarioContextFactory() {
    }

}
