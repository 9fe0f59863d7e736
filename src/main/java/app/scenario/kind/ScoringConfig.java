package app.scenario.kind;

public interface ScoringConfig {
}
