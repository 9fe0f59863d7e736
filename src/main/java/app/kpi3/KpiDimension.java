/*
 * Defines four shared dimension sources, keyed "DATE", "NETSTATE", "AGGBEARER" and "SLOT_ID", each
 * created once in the static initializer. Every source splits the filter into hourly buckets with
 * splitIntoHours. DATE derives one value per bucket, while the other three repeat a single record
 * value for every bucket.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import telemetry.EventRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each dimension returns one value per hourly slice of the KPI. All dimension lists for one KPI
 * therefore have the same length and line up row by row. The filter must be both a Kpis.KpiInterfaceBase
 * and a Records.EventRecord, or the casts throw.
 */
abstract class KpiDimension extends HourlySlices {

    static final AbstractDataSource dateDimension;
    static final AbstractDataSource netstateDimension;
    static final AbstractDataSource aggBearerDimension;
    static final AbstractDataSource slotIdDimension;

    static {
        // One Calendar is reused for all buckets. Calendar.getInstance uses the default time zone,
        // so truncation follows local hours.
        dateDimension = new AbstractDataSource("DATE", 0L) {
            @Override
            public List fetchResults(final DateFilter dateFilter) {
                final Calendar calendar = Calendar.getInstance();
                final List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
                final List<Object> dates = new ArrayList<>(durationBuckets.size());

                for (final DurationBucket bucket : durationBuckets) {
                    final long startTime = bucket.getStartTimeMillis();
                    // Truncates each bucket start to the top of its hour. For example, a start at
                    // 14:37:12.500 yields the millisecond value for 14:00:00.000 of the same day,
                    // added as a boxed Long.
                    calendar.setTimeInMillis(startTime);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    final long hour = calendar.getTimeInMillis();
                    dates.add(hour);
                }
                return dates;
            }
        };

        netstateDimension = new AbstractDataSource("NETSTATE", 0L) {
            @Override
            public List fetchResults(final DateFilter dateFilter) {
                final List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
                final List<Object> netstates = new ArrayList<>(durationBuckets.size());
                for (int i = 0; i < durationBuckets.size(); ++i) {
                    // The net state does not depend on the bucket. It is read again on each pass
                    // only to produce one entry per bucket.
                    final long netstat = ((EventRecord) dateFilter).getNetstat();
                    netstates.add(netstat);
                }
                return netstates;
            }
        };

        aggBearerDimension = new AbstractDataSource("AGGBEARER", 0L) {
            @Override
            public List fetchResults(final DateFilter dateFilter) {
                final List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
                final List<Object> aggBearerValues = new ArrayList<>(durationBuckets.size());
                for (int i = 0; i < durationBuckets.size(); ++i) {
                    // The aggregated bearer generation is converted to a numeric code by
                    // NetworkTypeMapper before it is repeated for each bucket.
                    final long generationCode = EnumMappers.NetworkTypeMapper.generationToCode(((EventRecord) dateFilter).getAggBearerRadio());
                    aggBearerValues.add(Long.valueOf(generationCode));
                }
                return aggBearerValues;
            }
        };

        slotIdDimension = new AbstractDataSource("SLOT_ID", 0L) {
            @Override
            public List fetchResults(final DateFilter dateFilter) {
                final List<DurationBucket> durationBuckets = splitIntoHours((KpiInterfaceBase) dateFilter);
                final List<Object> slotIds = new ArrayList<>(durationBuckets.size());
                for (int i = 0; i < durationBuckets.size(); ++i) {
                    // Stored as a boxed long. As in the other dimensions, an empty bucket list
                    // yields an empty column.
                    final long simSlotId = ((EventRecord) dateFilter).getSimSlotId();
                    slotIds.add(simSlotId);
                }
                return slotIds;
            }
        };
    }

}
