/*
 * Static FormattedSource definitions that each turn one CallRecord into a KPI contribution; the
 * class is abstract with a package-private constructor and has no instance state. Each fetchItems
 * casts the DateFilter to CallRecord and returns a list with exactly one element: a value when the
 * record meets that source's rule, otherwise null. Count and duration sources use ADD_LONG
 * starting from 0L, the last-failed date uses LONG_TO_STRING, and the positions use
 * DOUBLE_TO_STRING starting from 0.0. Termination codes 2 and 3 are the failure codes for every
 * failure-related source.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;

import telemetry.CallRecord;

abstract class CallKpiMetrics {

    /**
     * Incoming calls contribute their speech time; any other direction contributes null. A
     * DateFilter that is not a CallRecord throws ClassCastException at the cast.
     */
    public static final FormattedSource inDuration = new FormattedSource("IN_DURATION", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(callrecord.getSpeechTime());
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Outgoing counterpart of inDuration; for example, an outgoing record with speech time 42
     * gives [42] and an incoming one gives [null].
     */
    public static final FormattedSource outDuration = new FormattedSource("OUT_DURATION", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                list.add(callrecord.getSpeechTime());
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Contributes 1L for an incoming call and null for any other direction.
     */
    public static final FormattedSource inCount = new FormattedSource("IN_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(1L);
            } else {
                list.add(null);
            }
            return list;
        }
    };
    public static final FormattedSource outCount = new FormattedSource("OUT_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                list.add(1L);
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Codes 1 and 4 always count as connected. Code 5 counts only for outgoing calls; otherwise it
     * drops into default. Every other code gives null. For example, code 5 outgoing gives [1L],
     * code 5 incoming gives [null], and code 2 gives [null].
     */
    public static final FormattedSource connectedCount = new FormattedSource("CONNECTED_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list;
            List list1 = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            switch (callrecord.getTerminationCode()) {
                case 1:
                case 4:
                    list = list1;
                    break;
                case 5:
                    if (callrecord.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                        list = list1;
                        break;
                    }
                    // fall through - to null
                default:
                    list = list1;
                    list.add(null);
                    return list;
            }
            list.add(1L);
            return list;
        }
    };
    /**
     * Covers the incoming side of code 5, the case connectedCount leaves out. Code 5 outgoing,
     * codes 1 and 4, and every other code give null.
     */
    public static final FormattedSource notConnectedCount = new FormattedSource("NOT_CONNECTED_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getTerminationCode() == 5 && callrecord.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(1L);
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Counts any call whose speech time is above zero, whatever its direction or termination code.
     * Zero or negative speech time gives null.
     */
    public static final FormattedSource speechCount = new FormattedSource("SPEECH_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if (callrecord.getSpeechTime() > 0L) {
                list.add(1L);
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Codes 2 and 3 contribute 1L; every other code gives null.
     */
    public static final FormattedSource failedCount = new FormattedSource("FAILED_COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list;
            List list1 = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            switch (callrecord.getTerminationCode()) {
                case 2:
                case 3:
                    list = list1;
                    break;
                default:
                    list = list1;
                    list.add(null);
                    return list;
            }
            list.add(1L);
            return list;
        }
    };
    /**
     * For codes 2 and 3, this emits the record date as epoch milliseconds, turned into text by
     * LONG_TO_STRING; other codes give null. getDate() must be non-null for a failed call, or this
     * throws NullPointerException.
     */
    public static final FormattedSource lastFailedDate = new FormattedSource("LAST_FAILED_DATE", ExpressionOperators.LONG_TO_STRING, 0L) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list;
            List list1 = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            switch (callrecord.getTerminationCode()) {
                case 2:
                case 3:
                    list = list1;
                    break;
                default:
                    list = list1;
                    list.add(null);
                    return list;
            }
            list.add(callrecord.getDate().getTime());
            return list;
        }
    };
    /**
     * Contributes latitude for failed calls (codes 2 and 3) that have a location. Other calls, or a
     * null location, give null.
     */
    public static final FormattedSource lastFailedPositionLatitude = new FormattedSource("LAST_FAILED_POSITION_LATITUDE_NAME", ExpressionOperators.DOUBLE_TO_STRING, 0.0) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if ((callrecord.getTerminationCode() == 2 || callrecord.getTerminationCode() == 3) && callrecord.getLocation() != null) {
                list.add(callrecord.getLocation().getLatitude());
            } else {
                list.add(null);
            }
            return list;
        }
    };
    /**
     * Same rule as the latitude source: emitted for failed calls that have a location.
     */
    public static final FormattedSource lastFailedPositionLongitude = new FormattedSource("LAST_FAILED_POSITION_LONGITUDE_NAME", ExpressionOperators.DOUBLE_TO_STRING, 0.0) {

        @Override
        public List fetchItems(DateFilter datekpi) {
            List list = new ArrayList(1);
            CallRecord callrecord = (CallRecord) datekpi;
            if ((callrecord.getTerminationCode() == 2 || callrecord.getTerminationCode() == 3) && callrecord.getLocation() != null) {
                list.add(callrecord.getLocation().getLongitude());
            } else {
                list.add(null);
            }
            return list;
        }
    };

    CallKpiMetrics() {
    }
}
