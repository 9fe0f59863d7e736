package app.scenario.kind;

public interface ShooterConfig {
    boolean isDownlink();
}
