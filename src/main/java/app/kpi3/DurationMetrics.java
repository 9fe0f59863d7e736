/*
 * Holds a FormattedSource that spreads an outgoing call's speech time over the slots
 * Column.splitDuration produces from the call's date and duration.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import telemetry.CallRecord;

abstract class DurationMetrics {

    DurationMetrics() {
    }

    public static final FormattedSource outDurationMetric = new FormattedSource("OUT_DURATION", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter item) {
            List list = new ArrayList(1);
            CallRecord callRecord = (CallRecord) item;
            // one value per slot of the split call duration
            if (callRecord.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                // Every slot gets the same full speech time. For other directions the loop below
                // adds the same number of nulls, so the list length depends only on the split.
                for (Date date : (Set<Date>) Column.splitDuration(callRecord.getDate(), callRecord.getDuration(), 5).keySet()) {
                    list.add(callRecord.getSpeechTime());
                }
            } else {
                for (Date date : (Set<Date>) Column.splitDuration(callRecord.getDate(), callRecord.getDuration(), 5).keySet()) {
                    list.add(null);
                }
            }
            return list;
        }
    };
}
