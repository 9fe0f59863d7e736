package scenarioconfig;

public interface WebScenarioConfig {
}
