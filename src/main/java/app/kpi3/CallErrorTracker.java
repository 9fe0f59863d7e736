package app.kpi3;

import android.content.Context;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows the radio log, which only a system app may read (the case in which VoiceKpiProvider2
 * runs): the call list that the modem reports (GET_CURRENT_CALLS) goes to the provider as log
 * records, an empty list as idle; the cause of each ended call (LAST_CALL_FAIL_CAUSE) goes to it
 * as an error and is kept, with its time, until the call that it ends is collected.
 */
public class CallErrorTracker {

    private static final Pattern CALL = Pattern.compile("\\[id=(\\d+),(\\w+),[^,\\]]*,[^,\\]]*,(mo|mt),[^,\\]]*,[^,\\]]*,[^,\\]]*,([^,\\]]*)");
    private static final Pattern CAUSE = Pattern.compile("LAST_CALL_FAIL_CAUSE\\s*\\{\\s*(?:causeCode\\s*[:=]\\s*)?(\\d+)(?:\\s*,?\\s*vendorCause\\s*[:=]\\s*([^}\\s]+))?");

    private final Context context;
    private final VoiceKpiProvider2.EventHandler eventHandler;
    /** Fail-cause codes (Integer) and vendor causes (String), each as {time, value}. */
    private final ArrayList<Object[]> codes = new ArrayList<>();
    private final ArrayList<Object[]> reasons = new ArrayList<>();
    /** The reader following the radio log, once started. */
    private LogcatReader reader;

    public CallErrorTracker(Context context, VoiceKpiProvider2.EventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    /** Starts following the radio log from now on, through the SDK's LogcatReader. */
    public void start() {
        if (reader != null) {
            return;
        }
        reader = new LogcatReader(context, "radio", new String[]{"-T", "1"}, false);
        EventCallback callback = new EventCallback() {
            @Override
            public void onEvent(long timestamp, String line) {
                onLogLine(line, timestamp);
            }
        };
        reader.addListener(".*GET_CURRENT_CALLS.*", callback);
        reader.addListener(".*LAST_CALL_FAIL_CAUSE.*", callback);
        reader.start();
    }

    void onLogLine(String line, long time) {
        if (line.contains("GET_CURRENT_CALLS")) {
            ArrayList<CallRecord> calls = new ArrayList<>();
            Matcher call = CALL.matcher(line);
            while (call.find()) {
                calls.add(new CallRecord(time, Integer.parseInt(call.group(1)), toCallState(call.group(2)), call.group(4),
                        "mo".equals(call.group(3)) ? EQDirection.OUTGOING : EQDirection.INCOMING, true));
            }
            if (calls.isEmpty()) {
                eventHandler.sendIdle();
            } else {
                eventHandler.sendLogs(calls);
            }
            return;
        }
        Matcher cause = CAUSE.matcher(line);
        if (cause.find()) {
            ArrayList<Object> errors = new ArrayList<>();
            Integer code = Integer.valueOf(cause.group(1));
            errors.add(code);
            synchronized (this) {
                codes.add(new Object[]{time, code});
                if (cause.group(2) != null) {
                    reasons.add(new Object[]{time, cause.group(2)});
                }
            }
            eventHandler.sendErrors(errors);
        }
    }

    private static CallState toCallState(String state) {
        switch (state) {
            case "ACTIVE":
            case "HOLDING":
                return CallState.ACTIVE;
            case "DIALING":
                return CallState.DIAL;
            case "ALERTING":
                return CallState.ALERT;
            default:
                return CallState.INCOME;
        }
    }

    /** The fail-cause codes logged since the call's idle time. */
    public ArrayList collectStartErrors(boolean otherCallsOngoing, long idleTime) {
        return collect(codes, otherCallsOngoing, idleTime);
    }

    /** The vendor causes logged since the call's idle time. */
    public ArrayList collectEndErrors(boolean otherCallsOngoing, long idleTime) {
        return collect(reasons, otherCallsOngoing, idleTime);
    }

    /**
     * Hands out and forgets the entries logged at or after the idle time; when no other call is
     * ongoing, older entries belong to no call and are forgotten too.
     */
    private synchronized ArrayList collect(ArrayList<Object[]> entries, boolean otherCallsOngoing, long idleTime) {
        ArrayList result = new ArrayList();
        for (Iterator<Object[]> it = entries.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if ((Long) entry[0] >= idleTime) {
                result.add(entry[1]);
                it.remove();
            } else if (!otherCallsOngoing) {
                it.remove();
            }
        }
        return result;
    }
}
