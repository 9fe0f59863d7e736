package app.scenario.kind;

public interface PauseConfig {
}
