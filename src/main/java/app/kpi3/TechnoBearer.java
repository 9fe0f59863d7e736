package app.kpi3;

import telemetry.DataSessionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Defines the techno bearer transformation.
 */
abstract class TechnoBearer {

	/**
	 * Define the techno source results transformation.
	 */
    public static final AbstractDataSource TECHNO_BEARER = new AbstractDataSource("TECHNO", 0L) {
        // Emits one copy of the bearer's enum ordinal per key from splitDuration(date, duration,
        // 5), so reordering that enum changes stored values. Input that is not a DataSessionEvent
        // fails the cast.
        @Override
        public List fetchResults(DateFilter results) {

            // Prepare list
            List optimizedList = new ArrayList(1);

            // Cast data session
            DataSessionEvent sessionResults = (DataSessionEvent)results;

            // Replace with column value
            long techno = sessionResults.getAggBearerRadio().ordinal();

            // One value per period covered by the session
            Set<Date> hours = (Set<Date>) Column.splitDuration(sessionResults.getDate(), sessionResults.getDuration(), 5).keySet();
            for(Date hour:hours) {
                // Add techno
                optimizedList.add(Long.valueOf(techno));
            }

            return optimizedList;
        }
    };
}
