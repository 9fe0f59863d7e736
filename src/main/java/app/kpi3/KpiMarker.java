package app.kpi3;

/**
 * Маркерный интерфейс без методов.
 *
 */
public interface KpiMarker {
}
