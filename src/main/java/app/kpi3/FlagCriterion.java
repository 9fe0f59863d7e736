package app.kpi3;

import metadata.Metadata;
public class FlagCriterion implements Matchable {
    private final boolean enabled;

    public FlagCriterion(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Matches when the other side's active state equals this flag, so FlagCriterion(false) matches
     * inactive ones.
     */
    @Override
    public boolean matches(Matchable matchable) {
        return matchable.isActive() == this.enabled;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public Metadata getKey() {
        // Returns a new Metadata on every call.
        return new Metadata();
    }
}
