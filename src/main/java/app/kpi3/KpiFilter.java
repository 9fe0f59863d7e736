package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

/**
 * KpiFilter interface
 * used to filter EQKpiInterface by type and by kpi event
 */
public interface KpiFilter {

    /**
     * accepts and rejects are declared separately with identical arguments.
     */
    boolean accepts(int partKey, EQKpiInterface event);
    boolean rejects(int partKey, EQKpiInterface event);
}
