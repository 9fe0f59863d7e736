/*
 * Receives a raw list of collected results in one call.
 */
package app.kpi3;

import java.util.List;

public interface KpiResultListener
{
	void onResultsReceived(List kpis);
}
