package app.kpi3;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import util.log.Log2;

/**
 * Probe evaluating a list of scheduling rules to enable data collection
 */
public class SchedulingRuleEngine extends AbstractMeasurement implements GuardAlarmScheduler.AlarmListener {

    /**
     * Guard internal state (0, 1 when stopped, 2)
     */
    private int state = 2;
    /**
     * GuardAlarmScheduler instances, one per configured rule. The list stays empty when the
     * settings are not flagged at construction time.
     */
    private final List rules;

    /**
     * Constructor
     *
     * @param context : the Android context
     * @param slot    the slot checker
     * @param rules   list of {@link SchedulingConfig}
     */
    public SchedulingRuleEngine(Context context, SlotChecker slot, ListResult rules) {
        super(context, slot, rules);
        running = false;
        this.rules = new ArrayList<>();

        // Schedulers are built only once, here. Flagging the settings later does not populate this
        // list.
        if (((ListResult) getSettings()).isFlagged()) {
            for (SchedulingConfig item : (ArrayList<SchedulingConfig>) rules.getItems()) {
                this.rules.add(new GuardAlarmScheduler(getContext(), item, this));
            }
        }
    }

    /**
     * @param utcTime : timestamp in ms since Epoch UTC
     * @return : day of week (1 is Sunday, 7 is Saturday)
     */
    private int dayOfWeek(long utcTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utcTime);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param rules : list of rules to evaluate
     * @return true if no rules exists, or if now() is within at least one time period defined by a
     * scheduling rule
     */
    private boolean isWithinPeriods(List rules) {
        // Both the current time and the day of week come from one reading, so they always agree.
        long utcTime = System.currentTimeMillis();
        int day = dayOfWeek(utcTime);

        // The first matching rule wins. The result does not depend on how many rules match.
        for (SchedulingConfig rule :  (List<SchedulingConfig>) rules) {
            try {
                long start = TimeUtils.timeOfDayMillis(rule.getDay(), rule.getStart());
                long end = TimeUtils.timeOfDayMillis(rule.getDay(), rule.getEnd());

                // When the rule's day is today, now is also tried one week later against the same
                // window. This only matters when the window lies a full week ahead.
                if (utcTime < start || utcTime > end) {
                    if (rule.getDay() != day) {
                        // do nothing, keep looking
                    } else if ((utcTime + DateUtils.WEEK_IN_MILLIS) >= start && (utcTime + DateUtils.WEEK_IN_MILLIS) <= end) {
                        return true;
                    }
                } else {
                    return true;  // inside one so ok to enable
                }
            } catch (ParseException e) {
                // One unparsable rule ends the scan with false, even if a later rule would have
                // matched.
                return false;
            }
        }

        // Reached only when no rule matched. It is true only for an empty rule list.
        return (rules.size() == 0);
    }

    /**
     * Moves to state 2 only while flag 266 is pending. Clearing the flag makes repeated 101 alarms
     * no-ops.
     */
    private void activate() {
        if (callback.isSlotAvailable(this, 266)) {
            state = 2;
            callback.setSlot(this, 266);
        }
    }

    /**
     * Moves to state 0 only while flag 255 is pending. Clearing the flag makes repeated 102 alarms
     * no-ops.
     */
    private void deactivate() {
        if (callback.isSlotAvailable(this, 255)) {
            state = 0;
            callback.setSlot(this, 255);
        }
    }

    /**
     * Starts every rule and raises alarm 101 if any of them is monitoring, 102 otherwise.
     */
    private void evaluateRules() {
        // A rule whose start throws is logged and skipped, so it never counts as monitoring.
        boolean isAnyActiveSchedule = false;

        for (GuardAlarmScheduler rule : (List<GuardAlarmScheduler>) rules) {
            try {
                rule.start();
                if (rule.isOnMonitoring())
                    isAnyActiveSchedule = true;
            } catch (ParseException e) {
                Log2.warning("ACME-EQ-GUARD-ENGINE", e.getLocalizedMessage());
            }
        }

        // The state is set before the alarm is raised because onAlarm checks it. For example,
        // state 0 then alarm 101 reaches activate, which may move the state to 2 at once.
        if (isAnyActiveSchedule) {
            state = 0;
            onAlarm(101);
        } else {
            state = 2;
            onAlarm(102);
        }
    }

    private void startEvaluation() {
        running = true;
        evaluateRules();
    }

    /**
     * After stopping, the state is 1, which onAlarm only accepts for alarm 102.
     */
    private void stopEvaluation() {
        running = false;
        for (GuardAlarmScheduler rule :  (List<GuardAlarmScheduler>) rules)
            rule.stop();
        state = 1;
    }

    /**
     * Keeps evaluation in step with the settings. It stops when the flag was dropped and starts
     * when the flag is set while idle.
     */
    @Override
    public int getType() {
        if (running) {
            if (!((ListResult) getSettings()).isFlagged())
                reset();
        } else if (((ListResult) getSettings()).isFlagged()) {
            getErrorCode();
        }
        return state;
    }

    @Override
    public void onAlarm(int bits) {
        Log2.verbose("ACME-EQ-GUARD-ENGINE", "onAlarm() received : " + bits);
        // Alarm codes other than 101 and 102 are ignored.
        switch (bits) {
            case 101:
                if (state == 0 || state == 2) {
                    activate();
                }
                break;
            case 102:
                if (state == 1 || state == 2) {
                    deactivate();
                }
                break;
        }
    }

    @Override
    public int getSampleCount() {
        return 1003;
    }

    @Override
    public int getInterval() {
        return 100;
    }

    @Override
    public String getLabel() {
        return "Scheduling Rule";
    }

    @Override
    public int getStatus() {
        return state;
    }

    /**
     * This is false whenever there are no rules, because an empty list counts as within a period.
     */
    @Override
    public boolean isSupported() {
        return (((ListResult) getSettings()).isFlagged() && !isWithinPeriods(((ListResult) getSettings()).getItems()));
    }

    /**
     * Starts evaluation only when the settings are flagged. Either way it returns the current
     * state.
     */
    @Override
    public int getErrorCode() {
        Log2.verbose("ACME-EQ-GUARD-ENGINE", "start Scheduling Rule()");
        if (((ListResult) getSettings()).isFlagged()) {
            startEvaluation();
        } else {
            Log2.debug("ACME-EQ-GUARD-ENGINE", "Rule disabled in configuration");
        }
        return state;
    }

    @Override
    public void reset() {
        Log2.verbose("ACME-EQ-GUARD-ENGINE", "stop Scheduling Rule");
        stopEvaluation();
    }
}
