/*
 * Defines the CONTACT data source, which turns a call record into a one-element list holding its
 * remote number. Records whose direction is neither incoming nor outgoing, or whose termination
 * code is outside 1 to 5, are logged and give null instead.
 */
package app.kpi3;

import telemetry.CallRecord;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class ContactEvents {

    public static final AbstractDataSource CONTACT = new AbstractDataSource("CONTACT", "") {
        @Override
        public List fetchResults(DateFilter filter)
        {
            List values = new ArrayList<>(1);
            // The cast assumes every filter passed here is a CallRecord; any other DateFilter
            // throws ClassCastException.
            CallRecord callEvent = (CallRecord)filter;
            int callDirection = callEvent.getCallDirection();
            int callStatus = callEvent.getTerminationCode();

            if (callDirection != EQDirection.INCOMING.getKey() && callDirection != EQDirection.OUTGOING.getKey())
            {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d direction. %s", getName2(), filter.getClass().getSimpleName(), callDirection, filter));
                return null;
            }

            // Only codes 1 through 5 pass; a code of 0 or 6, for example, is logged and dropped
            // with null.
            if (callStatus != 1 && callStatus != 4 && callStatus != 5 && callStatus != 2 && callStatus != 3)
            {
                Log2.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d status. %s", getName2(), filter.getClass().getSimpleName(), callStatus, filter));
                return null;
            }

            values.add(callEvent.getRemotePnum());
            return values;
        }
    };
}
