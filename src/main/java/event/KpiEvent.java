package event;

/**
 * A KPI as the coverage cube receives it (CoverageKpi.onEvent); KpiRecordHandler extends it.
 */
public interface KpiEvent {
}
