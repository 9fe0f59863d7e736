package app.kpi3;

/**
 * The application provider's settings: a single enabled flag (no configuration builder creates
 * them yet, so the default is disabled).
 */
public class ApplicationSettings extends BooleanCondition {

    public ApplicationSettings() {
        super(false);
    }
}
