package core;

public class ScenarioCallback {


    public ScenarioCallback() {
    }

}
