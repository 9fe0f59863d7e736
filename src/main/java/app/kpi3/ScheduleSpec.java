package app.kpi3;

import metadata.Metadata;
/**
 * A schedule setting made of an enabled flag and its metadata; the no-argument constructor gives a
 * disabled spec.
 */
public class ScheduleSpec implements Matchable2 {

    private final boolean enabled;
    private final Metadata settings;

    public ScheduleSpec() {
        this(false, new Metadata());
    }

    /**
     * True only for another ScheduleSpec with the same flag and equal settings.
     */
    @Override
    public boolean matches(Matchable2 m) {
        if (ScheduleSpec.class.isInstance(m)) {
            ScheduleSpec that = (ScheduleSpec) m;
            return this.enabled == that.enabled
                && this.settings.equals(that.settings);
        }

        return false;
    }

    public Metadata getSettings() {
        return settings;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    public ScheduleSpec(boolean param1, Metadata param2) {
        this.enabled = param1;
        this.settings = param2;
    }

}
