/*
 * Maps a KPI to lists of aggregation key values through three AbstractDataSource constants, each
 * built with a key name and a default value. The subscription strategy yields a single
 * subscription id. The quad key and date strategies first split the KPI's date and duration into
 * calendar days with Column.splitDuration. They then emit one value per day: the same location key
 * for each day, or that day's UTC midnight. Every strategy reads the KPI through KpiInterfaceBase.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import app.kpi.parts.GpsPart;
import app.kpi.parts.SimPart;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import util.log.Log2;

public abstract class AggregationKeys
{
    /**
     * The -1L given here as the default is also the value fetchResults adds when there is no SIM
     * part or no subscription id.
     */
    public static final AbstractDataSource SUBSCRIPTION_STRATEGY = new AbstractDataSource("SUBSCRIPTION_ID", -1L)
    {
        @Override
        public List fetchResults(DateFilter kpi)
        {
            ArrayList<Long> values = new ArrayList<Long>(1);

            // A KPI that is not a KpiInterfaceBase yields an empty list, not the -1 default.
            if (kpi instanceof KpiInterfaceBase) {
                SimPart sim = ((KpiInterfaceBase) kpi).getSim();
                if (sim != null && sim.getSubscriptionId() != null)
                {
                    // The id is narrowed with intValue and then widened to long, so an id of 42 is
                    // stored as 42L.
                    values.add((long) sim.getSubscriptionId().intValue());
                }
                else
                    values.add(-1L);
            }

            return values;
        }
    };

    /**
     * An aggregation by location, as a quad key
     */
    public static final AbstractDataSource QUADKEY_STRATEGY = new AbstractDataSource("QUADKEY", "")
    {
        @Override
        public List fetchResults(DateFilter kpi)
        {
            List<String> values = new ArrayList<String>(1);

            // Precondition: kpi must be a KpiInterfaceBase; any other type makes the cast throw.
            KpiInterfaceBase dateKpi = (KpiInterfaceBase) kpi;

            // Calendar.DATE makes the keys per-day slices of the KPI's span; only the keys are
            // used below, and their count sets how many values the list gets.
            Map<Date, ?> dates = Column.splitDuration(dateKpi.getDate(), dateKpi.getDuration(), Calendar.DATE);

            GpsPart gpsPart = dateKpi.getLocation();

            // Coordinates at (0, 0) are treated as a missing location
            if (Math.abs(gpsPart.getLatitude()) <= 0.0000001 && Math.abs(gpsPart.getLongitude()) <= 0.0000001)
            {
                Log2.debug("CubeHelper", String.format("[%s] Ignoring %s event due to null " +
                                "location. %s", getName2(), kpi.getClass().getSimpleName(),
                        kpi));

                // Returns null here rather than an empty list, so a caller of this strategy must
                // handle a null result.
                return null;
            }

            // A single key at level 23 is computed once and reused for every day, because the
            // location does not change across the split days.
            String key = TileUtils.latLonToQuadKey(gpsPart.getLatitude(), gpsPart.getLongitude(), 23);
            for (Date aDate : dates.keySet()) {
                // One quad key per split date
                values.add(key);
            }

            return values;
        }
    };

    /**
     * Values are epoch milliseconds of UTC midnights, one per split day, with 0L as the default.
     */
    public static final AbstractDataSource DATE_STRATEGY = new AbstractDataSource("DATE", 0L)
    {
        @Override
        public List fetchResults(DateFilter kpi)
        {
            List values = new ArrayList(1);

            KpiInterfaceBase dateKpi = (KpiInterfaceBase) kpi;

            Map<Date, ?> dates = Column.splitDuration(dateKpi.getDate(), dateKpi.getDuration(), Calendar.DATE);

            // Each date is truncated to midnight UTC
            for (Date aDate : dates.keySet())
            {
                // Each date gets a fresh UTC calendar, so the clock fields are cleared in UTC and
                // not in the device zone; for example, 15:42:10.500 UTC becomes 00:00:00.000 UTC
                // of the same UTC day.
                Calendar call = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                call.setTime(aDate);

                call.set(Calendar.HOUR_OF_DAY, 0);
                call.set(Calendar.MINUTE, 0);
                call.set(Calendar.SECOND, 0);
                call.set(Calendar.MILLISECOND, 0);

                values.add(call.getTimeInMillis());
            }

            return values;
        }
    };
}
