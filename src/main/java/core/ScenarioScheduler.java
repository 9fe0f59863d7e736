package core;

public class ScenarioScheduler {


    public ScenarioScheduler() {
    }

}
