package app.kpi3;

import kpi.KpiInterfaceBase;

import java.util.ArrayList;
import java.util.List;

public abstract class TimestampColumns {

    /** Timestamp column, read from the date of the given item. */
    public static final AbstractDataSource timestamp = new AbstractDataSource("TIMESTAMP", 0L) {
        @Override
        public List fetchResults(DateFilter filter) {
            List timestampList = new ArrayList(1);
            // The filter must be a KpiInterfaceBase or the cast throws. The list always holds exactly one
            // value.
            timestampList.add( ((KpiInterfaceBase)filter).getDate().getTime() );
            return timestampList;
        }
    };

}
