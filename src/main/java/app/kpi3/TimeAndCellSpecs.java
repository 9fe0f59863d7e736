/*
 * Defines four data sources that each turn a TimestampedSample into a one-element list: DATE gives
 * the sample time cut to UTC midnight in milliseconds, and CID, LAC and PSC give the cell values
 * as Long. Any other event type gives null, and the cell sources also give null when their value
 * is absent.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class TimeAndCellSpecs
{
    public static final AbstractDataSource DATE = new AbstractDataSource("DATE", Long.valueOf(0))
    {
        @Override
        public List fetchResults(DateFilter event)
        {
            // Any event that is not a TimestampedSample yields null, not an empty list.
            if(!(event instanceof TimestampedSample))
                return null;

            TimestampedSample timestampedSample = (TimestampedSample)event;
            List myList = new ArrayList(1);
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(timestampedSample.getDate());
            // The calendar is in UTC, so the fields below are cleared in UTC:
            // 23:30 UTC becomes 00:00 UTC of that day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Epoch milliseconds of that UTC midnight; a sample 90 minutes after one UTC midnight
            // yields that midnight.
            myList.add(Long.valueOf(calendar.getTimeInMillis()));
            return myList;
        }
    };

    static final AbstractDataSource CID = new AbstractDataSource("CID", Long.valueOf(-1))
    {
        @Override
        public List fetchResults(DateFilter event)
        {
            if(!(event instanceof TimestampedSample))
                return null;

            TimestampedSample timestampedSample = (TimestampedSample)event;
            List<Long> myList = new ArrayList(1);
            // A missing CID makes the method return null, not an empty list.
            Long Cid = timestampedSample.getSample().getCid() == null ? null : timestampedSample.getSample().getCid().longValue();
            if(Cid != null)
                myList.add(Cid);
            else
                return null;
            return myList;
        }
    };

    static final AbstractDataSource LAC = new AbstractDataSource("LAC", Long.valueOf(-1))
    {
        @Override
        public List fetchResults(DateFilter event)
        {
            if(!(event instanceof TimestampedSample))
                return null;

            TimestampedSample timestampedSample = (TimestampedSample)event;
            List<Long> myList = new ArrayList(1);
            // The Integer is widened so all three cell sources return Long values.
            Integer LAC = timestampedSample.getSample().getLac();
            if(LAC != null)
                myList.add(LAC.longValue());
            else
                return null;
            return myList;
        }
    };

    static final AbstractDataSource PSC = new AbstractDataSource("PSC", Long.valueOf(-1))
    {
        @Override
        public List fetchResults(DateFilter event)
        {
            if(!(event instanceof TimestampedSample))
                return null;

            TimestampedSample timestampedSample = (TimestampedSample)event;
            List<Long> myList = new ArrayList(1);
            // Same rule as LAC: a missing value gives null, otherwise a one-element Long list.
            Integer PSC = timestampedSample.getSample().getPsc();
            if(PSC != null)
                myList.add(PSC.longValue());
            else
                return null;
            return myList;
        }
    };

}
