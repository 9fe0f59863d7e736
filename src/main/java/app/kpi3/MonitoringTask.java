package app.kpi3;

/**
 * A task entity that TaskEntityFactory restores from its stored configuration (a KpiMarker).
 */
public interface MonitoringTask extends KpiMarker {
}
