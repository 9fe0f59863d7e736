/*
 * Converts between BootTask2 and ScheduleDecision by copying fields into new objects in both
 * directions.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

public class CriteriaConverter
{

	public ScheduleDecision toScheduleCriteria(BootTask2 serviceNetworkCriteria, ScheduleCriteria criteria)
	{
		return new ScheduleDecision(criteria, serviceNetworkCriteria.isEnabled(), serviceNetworkCriteria.getInterval(),
				serviceNetworkCriteria.getParams(), serviceNetworkCriteria.isRetryOnFail());
	}

	public BootTask2 toCriteria(ScheduleDecision config)
	{
		// The fields read here differ from those written by toScheduleCriteria, so converting
		// there and back does not give an equal object.
		return new BootTask2(config.isActive3(), config.getPriority(), config.getGpsConfig(), config.isLocationRequired());
	}
}
