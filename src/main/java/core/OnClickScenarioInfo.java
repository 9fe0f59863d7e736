package core;

public class OnClickScenarioInfo {


    public OnClickScenarioInfo() {
    }

}
