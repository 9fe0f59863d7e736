package app.kpi3;

import metadata.Metadata;
public class EnabledSpecification
        implements Matchable {
    private final boolean enabled;

    /**
     * Defaults to disabled.
     */
    public EnabledSpecification() {
        this(false);
    }

    @Override
    public boolean matches(Matchable paramMatchable) {
        // Matches only another EnabledSpecification with the same enabled flag.
        return ((paramMatchable instanceof EnabledSpecification)) &&
                (this.enabled == ((EnabledSpecification) paramMatchable).enabled);
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public Metadata getKey() {
        return new Metadata();
    }

    public EnabledSpecification(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }
}
