package app.kpi3;

/**
 * Declares an empty interface used as the date filter type in the KPI start and stop callbacks.
 */
public interface DateFilter {
}
