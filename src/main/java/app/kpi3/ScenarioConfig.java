/*
 * Holds one scenario's configuration in final fields set by either constructor and read through
 * plain getters. The full constructor stores the given lists and objects as they are, so callers
 * share them. The no-argument constructor builds a disabled placeholder with -1 numbers, empty
 * lists, new default settings and schedule, and an empty label.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public class ScenarioConfig implements KpiMarker {

    private final int scenarioId;
    private final boolean enabled;
    private final int iterations;
    private final boolean randomized;
    private final int timeout;
    /**
     * Typed as ArrayList rather than List, so both the constructor and getSteps require that
     * concrete type.
     */
    private final ArrayList steps;
    private final List preTasks;
    private final List postTasks;
    private final List conditions;
    private final ScanParams settings;
    private final StatusPair schedule;
    private final String label;
    
    /**
     * Null arguments are stored unchanged, and unlike the no-argument constructor, nothing here
     * replaces them with empty values.
     */
    public ScenarioConfig(int scenarioId, boolean enabled, int iterations, boolean randomized, int timeout, ArrayList steps, List preTasks, List postTasks, List conditions, ScanParams settings, StatusPair schedule, String label) {
        this.scenarioId = scenarioId;
        this.enabled = enabled;
        this.iterations = iterations;
        this.randomized = randomized;
        this.timeout = timeout;
        this.steps = steps;
        this.settings = settings;
        this.preTasks = preTasks;
        this.postTasks = postTasks;
        this.conditions = conditions;
        this.schedule = schedule;
        this.label = label;
    }

    public ScanParams getSettings() {
        return settings;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public int getIterations() {
        return iterations;
    }

    public String getLabel() {
        return label;
    }

    public StatusPair getSchedule() {
        return schedule;
    }

    public List getConditions() {
        return conditions;
    }

    public List getPreTasks() {
        return preTasks;
    }

    public List getPostTasks() {
        return postTasks;
    }

    public ArrayList getSteps() {
        return steps;
    }

    /**
     * Derived from the id. For example, id 12 gives "SCENARIO_SCRIPT_12", and the no-argument
     * instance gives "SCENARIO_SCRIPT_-1".
     */
    public String getScriptName() {
        return String.valueOf("SCENARIO_SCRIPT_" + scenarioId);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRandomized() {
        return randomized;
    }

    /**
     * Every list and object field is created here, so getters on this instance do not return null.
     */
    public ScenarioConfig() {
        this.scenarioId = -1;
        this.enabled = false;
        this.iterations = -1;
        this.randomized = false;
        this.timeout = -1;
        this.steps = new ArrayList();
        this.preTasks = new ArrayList();
        this.postTasks = new ArrayList();
        this.conditions = new ArrayList();
        this.settings = new ScanParams();
        this.schedule = new StatusPair();
        this.label = "";
    }
}
