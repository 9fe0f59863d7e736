package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

/**
 * Maps a backend KPI value to a resolved value for the given data type.
 */
public interface KpiResolver {
  /**
   * Resolve a given kpi
   */
  EQKpiInterface resolveKpi(int dataType, EQKpiInterface backendValue);
}
