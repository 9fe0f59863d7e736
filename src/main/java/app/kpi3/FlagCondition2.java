package app.kpi3;

/**
 * The battery KPI provider's settings: whether it is enabled.
 */
public class FlagCondition2 extends BooleanCondition {

    public FlagCondition2() {
        this(false);
    }

    public FlagCondition2(boolean enabled) {
        super(enabled);
    }
}
