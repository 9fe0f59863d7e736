/*
 * Snapshot of a campaign's enabled and visible flags, level, a value map and a map of
 * VoiceCoverageEvaluator rules. At construction, the rule under key 7 is moved out into its own
 * field. matches compares two snapshots field by field, and rule by rule through isSameConfig.
 */
package app.kpi3;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CampaignState {

    private final boolean enabled;
    private final HashMap values;
    private final int level;
    private final VoiceCoverageEvaluator rule;
    private final HashMap rules;
    private final boolean visible;

    public CampaignState() {
        this(new HashMap(), new HashMap(), 0, false, false);
    }

    /**
     * Mutates the caller's rules map: the entry under key 7 is taken out into rule. A value that is
     * not a VoiceCoverageEvaluator throws ClassCastException. A missing entry leaves rule null.
     */
    public CampaignState(final HashMap rules, final HashMap values, final int level, final boolean visible, final boolean enabled) {
        this.rules = rules;
        this.values = values;
        this.level = level;
        this.visible = visible;
        this.enabled = enabled;
        // the rule under key 7 is held apart from the other rules
        rule = (VoiceCoverageEvaluator) rules.get(7);
        rules.remove(7);
        // Also removes one entry whose value equals 7 from values. The values view writes through
        // to the map.
        values.values().remove(7);
    }

    public VoiceCoverageEvaluator getRule() {
        return rule;
    }

    public VoiceCoverageEvaluator getRuleAt(int n) {
        // Key 7 is removed in the constructor, so getRuleAt(7) returns null; getRule holds that
        // one.
        return (VoiceCoverageEvaluator) rules.get(Integer.valueOf(n));
    }

    /**
     * True only when flags and level agree, the extracted rules are both null or isSameConfig, and
     * the values maps have equal size with an equal Integer under every key. The rules maps must
     * also have equal size, with each pair isSameConfig. A value that is not an Integer throws
     * ClassCastException.
     */
    public boolean matches(CampaignState state) {
        if (enabled == state.isEnabledState() && visible == state.isVisible() && level == state.level) {
            if (this.rule != null) {
                if (state.rule == null || !this.rule.isSameConfig(state.rule)) {
                    return false;
                }
            } else if (state.rule != null) {
                return false;
            }
            if (this.values.size() != state.getValues().size()) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                if (!((Integer)entry.getValue()).equals(state.getValues().get(entry.getKey()))) {
                    return false;
                }
            }
            if (this.rules.size() != state.rules.size()) {
                return false;
            }
            for (Map.Entry entryr : (Set<Map.Entry>) this.rules.entrySet()) {
                if (!((VoiceCoverageEvaluator)entryr.getValue()).isSameConfig((VoiceCoverageEvaluator) state.rules.get(entryr.getKey()))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public int getLevel()
    {
        return this.level;
    }

    public boolean hasValue(int n)
    {
        // Searches the map's values, not its keys; n is boxed to Integer for the comparison.
        return this.values.containsValue(n);
    }

    public HashMap getValues()
    {
        // Returns the map itself, so changes made by a caller alter this state and what matches
        // compares.
        return this.values;
    }

    public boolean hasRule()
    {
        return this.rule != null;
    }

    public boolean isEnabledState()
    {
        return this.enabled;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

}
