package scenario;

public class ScenarioRunner {


    public ScenarioRunner() {
    }

}
