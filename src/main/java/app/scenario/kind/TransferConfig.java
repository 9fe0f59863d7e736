package app.scenario.kind;

public interface TransferConfig {
}
