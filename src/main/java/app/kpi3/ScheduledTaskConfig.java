/*
 * An indicator chain that can carry an AlarmScheduler policy. The three shorter constructors
 * delegate to the full one and pass null for any omitted conditions or policy.
 */
package app.kpi3;

import java.util.List;

import app.dispatch.AlarmScheduler;

/**
 * Indicator chain with an optional {@link AlarmScheduler} policy.
 */
public class ScheduledTaskConfig extends IndicatorChain
{

    /**
     * Null when the object is built without a policy, so readers must check it first.
     */
    protected final AlarmScheduler policy;

    public ScheduledTaskConfig(List params, PairMatcher matcher)
    {
        this(params, null, matcher, null);
    }

    public ScheduledTaskConfig(List params, List conditions, PairMatcher matcher)
    {
        this(params, conditions, matcher, null);
    }

    public ScheduledTaskConfig(List params, PairMatcher matcher, AlarmScheduler policy)
    {
        this(params, null, matcher, policy);
    }

    public ScheduledTaskConfig(List params, List conditions, PairMatcher matcher, AlarmScheduler policy)
    {
        super(params, conditions, matcher);
        this.policy = policy;
    }
}
