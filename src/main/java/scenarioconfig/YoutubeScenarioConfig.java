package scenarioconfig;

public interface YoutubeScenarioConfig {
}
