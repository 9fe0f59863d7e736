package app.kpi3;

/**
 * Instantiates components.
 */
public interface ScenarioFactory
{
    /**
     * Declares a single int parameter type.
     */
    public static final Class[] PARAM_TYPES = {int.class};

    /**
     * Instantiates the component.
     */
    OptionalValue create(SubscriptionInfo2 registry);
}
