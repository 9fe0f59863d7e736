package app.kpi3;

public class ScenarioRemote {


    public ScenarioRemote() {
    }

}
