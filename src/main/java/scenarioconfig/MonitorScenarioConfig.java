package scenarioconfig;

public interface MonitorScenarioConfig {
}
