/*
 * Defines three aggregate sources that turn one summary into long values, which are summed with
 * ADD_LONG starting from 0. Total counts every summary as 1. Success counts summaries whose
 * termination code is 1. TTS adds session time minus activity time A for such summaries. A null
 * list means the type or code did not qualify.
 */
package app.kpi3;

import telemetry.ActivitySummary;
import telemetry.ThroughputSummary;
import telemetry.SessionSummary;
import java.util.ArrayList;
import java.util.List;

abstract class SessionAggregates
{
    static final FormattedSource successCount = new FormattedSource("SUCCESS_COUNT", ExpressionOperators.ADD_LONG, 0l)
    {
        @Override
        public List fetchItems(DateFilter summary)
        {
            List list = new ArrayList(1);
            // Only SessionSummary and ThroughputSummary can count as a success here; an
            // ActivitySummary with code 1 returns null, although ttsCount accepts it.
            if((summary instanceof SessionSummary) && (((SessionSummary) summary).getTerminationCode()==1))
            {
                list.add(1L);
            }
            else if((summary instanceof ThroughputSummary) && (((ThroughputSummary) summary).getTerminationCode()==1))
            {
                list.add(1L);
            } else {
                list = null;
            }
            return list;
        }
    };

    static final FormattedSource totalCount = new FormattedSource("TOTAL_COUNT", ExpressionOperators.ADD_LONG, 0l)
    {
        @Override
        public List fetchItems(DateFilter summary)
        {
            List list = new ArrayList(1);
            // Added for every summary, whatever its type or termination code.
            list.add(1L);
            return list;
        }
    };

    static final FormattedSource ttsCount = new FormattedSource("TTS", ExpressionOperators.ADD_LONG, 0l)
    {
        @Override
        public List fetchItems(DateFilter summary)
        {
            List list = new ArrayList(1);
            if((summary instanceof SessionSummary) && (((SessionSummary) summary).getTerminationCode()==1))
            {
                // For example, a session time of 5000 and an activity time A of 1200 add 3800. A
                // difference of 0 or less leaves the list empty rather than null.
                long ttsTime = ((SessionSummary) summary).getSessionTime() - ((SessionSummary) summary).getActivityTimeA();

                if(ttsTime > 0) {
                    list.add(ttsTime);
                }

            } else if((summary instanceof ThroughputSummary) && (((ThroughputSummary) summary).getTerminationCode()==1))
            {
                long ttsTime = ((ThroughputSummary) summary).getSessionTime() - ((ThroughputSummary) summary).getActivityTimeA();
                if(ttsTime > 0) {
                    list.add(ttsTime);
                }
            }else if((summary instanceof ActivitySummary) && (((ActivitySummary) summary).getTerminationCode()==1))
            {
                long ttsTime = ((ActivitySummary) summary).getSessionTime() - ((ActivitySummary) summary).getActivityTimeA();
                if(ttsTime > 0) {
                    list.add(ttsTime);
                }
            } else {
                list = null;
            }
            return list;
        }
    };
}
