package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

/**
 * Holds no state; each subclass decides acceptance one KPI at a time.
 */
public abstract class KpiFilter2
{

	/**
	 * Détermine si le KPI correspond au filtre.
	 *
	 * @param kpi KPI à tester.
	 * @return True si le KPI correspond au filtre, false sinon.
	 */
	public abstract boolean accepts(EQKpiInterface kpi);
}
