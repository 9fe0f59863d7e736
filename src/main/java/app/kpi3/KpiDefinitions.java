/*
 * Declares a battery-level KPI source that turns a session event into a one-element list holding
 * the end-of-session battery level.
 */
package app.kpi3;

import telemetry.ChannelEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * KpiDefinitions defines default kpis
 */
abstract class KpiDefinitions
{

    /**
     * Battery level kpi (battery level at the end of the session)
     */
    public static final FormattedSource batteryLevelKpi = new FormattedSource("battery_level", ExpressionOperators.LONG_TO_STRING, 0L)
    {
        @Override
        public List fetchItems(DateFilter paramDate) 
        {
            List<Long> result = new ArrayList<Long>(1);
            // The filter argument must actually be a ChannelEvent; any other type fails this cast.
            ChannelEvent event = (ChannelEvent) paramDate;
            
            int batteryLevel = event.getBatteryEnd().getBatteryLevel();
            // Levels outside 0..100 yield null rather than a list: 101 returns null, while 87
            // returns [87L].
            if (batteryLevel < 0 || batteryLevel > 100) 
            {
                return null;
            }
            else 
            {
                result.add(((long) event.getBatteryEnd().getBatteryLevel()));
                return result;
            }
        }
    };
}
