package app.kpi3;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider manager's configuration: whether it runs, and one settings object per KPI provider
 * and snapshot source, looked up by the settings' class.
 */
public class ConditionSet implements Matchable2 {

    private final boolean enabled;
    private final List<Matchable> conditions;

    public ConditionSet(boolean enabled, List conditions) {
        this.enabled = enabled;
        this.conditions = conditions != null ? new ArrayList<Matchable>(conditions) : new ArrayList<Matchable>();
    }

    /**
     * The settings of exactly this class, or null when the configuration holds none.
     */
    public Matchable findCondition(Class cls) {
        for (Matchable condition : conditions) {
            if (condition != null && condition.getClass() == cls) {
                return condition;
            }
        }
        return null;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConditionSet)) {
            return false;
        }
        ConditionSet that = (ConditionSet) other;
        if (enabled != that.enabled || conditions.size() != that.conditions.size()) {
            return false;
        }
        for (Matchable condition : conditions) {
            if (!condition.matches(that.findCondition(condition.getClass()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }
}
