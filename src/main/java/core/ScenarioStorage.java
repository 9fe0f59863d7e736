package core;

public class ScenarioStorage {


    public ScenarioStorage() {
    }

}
