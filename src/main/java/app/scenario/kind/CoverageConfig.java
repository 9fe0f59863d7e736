package app.scenario.kind;

public interface CoverageConfig {
}
