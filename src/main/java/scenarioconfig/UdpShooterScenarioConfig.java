package scenarioconfig;

public interface UdpShooterScenarioConfig {
}
