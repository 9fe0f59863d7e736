/*
 * Holds one task's configuration: type, flags, retry and interval values, a network-state
 * snapshot, filter steps, scan and status objects, and lists of labels, extras and alerts. The
 * copy constructor puts the three lists into new ArrayLists but shares filters and the other
 * objects with the source.
 */
package app.kpi3;

import config.step.StepRecord;

import java.util.ArrayList;
import java.util.List;

public class TaskConfig3 {
    private final int type;
    private final boolean enabled;
    private final int retries;
    private final boolean exact;
    private final int interval;
    private final boolean trigger;
    private final NetworkStateSnapshot doze;
    private final ArrayList filters;
    private final ScanParams result;
    private final StatusPair schedule;
    private final String tag;
    private final int priority;
    /**
     * Labels and extras start empty and no constructor argument fills them; only the copy
     * constructor takes them from another config.
     */
    private List labels = new ArrayList();
    private List extras = new ArrayList();
    private List alerts = new ArrayList();

    public TaskConfig3(int type) {
        // Defaults: every flag false and every number 0, no snapshot, empty filters and alerts,
        // fresh scan and status objects, and an empty tag.
        this(type, false, 0, false, 0, false, null, new ArrayList(), new ScanParams(), new StatusPair(), new ArrayList(), "", 0);
    }

    public ScanParams getResult() {
        return result;
    }

    public int getInterval() {
        return interval;
    }

    public List getLabels() {
        return labels;
    }

    public int getType() {
        return type;
    }

    public int getRetries() {
        return retries;
    }

    public String getTag() {
        return tag;
    }

    public StatusPair getSchedule() {
        return schedule;
    }

    /**
     * Returns 1 as soon as any filter step is multi-SIM and 0 otherwise, including for an empty
     * list. Every element must be a StepRecord, or the loop throws ClassCastException.
     */
    public int getActiveFlag() {
        for (StepRecord step : (ArrayList<StepRecord>) filters) {
            if (step.isMultiSim()) {
                return 1;
            }
        }
        return 0;
    }

    public List getAlerts() {
        return alerts;
    }

    public ArrayList getFilters() {
        return filters;
    }

    public NetworkStateSnapshot getTrigger() {
        return doze;
    }

    public List getExtras() {
        return extras;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDozeAuthorized() {
        return trigger;
    }

    public boolean isExact() {
        return exact;
    }

    /**
     * The setting argument is stored in trigger and read by isDozeAuthorized, while the doze
     * snapshot is read by getTrigger; the alarms list becomes alerts.
     */
    public TaskConfig3(int type, boolean enabled, int retries, boolean exact, int interval, boolean setting, NetworkStateSnapshot doze, ArrayList filters, ScanParams result, StatusPair schedule, List alarms, String tag, int priority) {
        this.type = type;
        this.enabled = enabled;
        this.retries = retries;
        this.exact = exact;
        this.interval = interval;
        this.trigger = setting;
        this.doze = doze;
        this.filters = filters;
        this.result = result;
        this.schedule = schedule;
        this.alerts = alarms;
        this.tag = tag;
        this.priority = priority;
    }

    public TaskConfig3(TaskConfig3 taskConfig2) {
        this.type = taskConfig2.type;
        this.enabled = taskConfig2.enabled;
        this.retries = taskConfig2.retries;
        this.exact = taskConfig2.exact;
        this.interval = taskConfig2.interval;
        this.trigger = taskConfig2.trigger;
        this.tag = taskConfig2.tag;
        this.priority = taskConfig2.priority;
        this.labels = new ArrayList(taskConfig2.labels);
        this.extras = new ArrayList(taskConfig2.extras);
        // new ArrayList throws NullPointerException when the source list is null, as it is when
        // the full constructor was given null alarms.
        this.alerts = new ArrayList(taskConfig2.alerts);
        this.result = taskConfig2.result;
        this.schedule = taskConfig2.schedule;
        this.doze = taskConfig2.doze;
        // filters is shared, so changes to that list show in both configs.
        this.filters = taskConfig2.filters;
    }
}
