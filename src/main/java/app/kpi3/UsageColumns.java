package app.kpi3;

import kpi.KpiInterfaceBase;

import telemetry.DataSessionEvent;
import telemetry.EventRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Expose the set of columns that defines the composite key (together with the Id) for the Usage Queries
 *
 */
abstract class UsageColumns extends HourlySlices
{
	/**
	 * Exposes the DATE column
	 */
	static final AbstractDataSource DATE = new AbstractDataSource("DATE", 0l)
	{
		@Override
		public List fetchResults(DateFilter filter)
		{
			// Compute the slot dates of the result
			List<DurationBucket> buckets = splitIntoHours((KpiInterfaceBase) filter);
			// One entry per hourly slot: the slot start truncated to the hour in the default time
			// zone, e.g. 10:42:17.500 gives 10:00:00.000.
			List results = new ArrayList(buckets.size());
			
			Calendar resultsCalendar = Calendar.getInstance();
			
			for (DurationBucket slot : buckets) {
				
				resultsCalendar.setTimeInMillis(slot.getStartTimeMillis());
				
				resultsCalendar.set(Calendar.MINUTE, 0);
				resultsCalendar.set(Calendar.SECOND, 0);
				resultsCalendar.set(Calendar.MILLISECOND,0);
				
				results.add(resultsCalendar.getTimeInMillis());

				
			}
			
			
			return results;
		}
	};
	
	/**
	 * Exposes the AGGBEARER column
	 */
	static final AbstractDataSource AGGBEARER = new AbstractDataSource("AGGBEARER", 0l)
	{
		@Override
		public List fetchResults(DateFilter filter)
		{
			// One value per hourly slot
			List<DurationBucket> buckets = splitIntoHours((KpiInterfaceBase) filter);
			List results = new ArrayList(buckets.size());

			
			for (int i = 0; i < buckets.size(); i++) {
				// The filter must also be a DataSessionEvent or the cast throws; the same value
				// repeats for every slot.
				results.add(Long.valueOf(EnumMappers.NetworkTypeMapper.generationToCode(((DataSessionEvent) filter).getAggBearerRadio())));
			}
			
			return results;
		}
	};
	
	/**
	 * Exposes the DATASTATE column
	 */
	static final AbstractDataSource DATASTATE = new AbstractDataSource("DATASTATE", 0l)
	{
		@Override
		public List fetchResults(DateFilter filter)
		{
			// One value per hourly slot
			List<DurationBucket> buckets = splitIntoHours((KpiInterfaceBase) filter);
			List results = new ArrayList(buckets.size());

			
			for (int i = 0; i < buckets.size(); i++) {
				// The filter must also be a DataSessionEvent; one identical value per slot.
				results.add(Long.valueOf(((DataSessionEvent) filter).getDataState()));
			}
			
			return results;
		}
	};
	
	/**
	 * Exposes the SLOT_ID column
	 */
	static final AbstractDataSource SLOT_ID = new AbstractDataSource("SLOT_ID", 0l)
	{
		@Override
		public List fetchResults(DateFilter filter)
		{
			// One value per hourly slot
			List<DurationBucket> buckets = splitIntoHours((KpiInterfaceBase) filter);
			List results = new ArrayList(buckets.size());

			
			for (int i = 0; i < buckets.size(); i++) {
				// The filter must also be an EventRecord; one identical value per slot.
				results.add(Long.valueOf(((EventRecord) filter).getSimSlotId()));
			}
			
			return results;
		}
	};

}
