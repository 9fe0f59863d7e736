package monitor;

public class MonitorScenario {


    public MonitorScenario() {
    }

}
