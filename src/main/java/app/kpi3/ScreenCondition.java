package app.kpi3;

/**
 * The screen KPI provider's settings: whether it is enabled.
 */
public class ScreenCondition extends BooleanCondition {

    public ScreenCondition() {
        this(false);
    }

    public ScreenCondition(boolean enabled) {
        super(enabled);
    }
}
