/*
 * Matches every event: matches casts its arguments to Integer and DualSimState, and acceptEvent
 * then returns true whatever they hold.
 */
package app.kpi3;

/**
 * Matcher that accepts every event.
 */
public class AcceptAllMatcher implements PairMatcher
{

    @Override
    public boolean matches(Object eventId, Object model)
    {
        return acceptEvent((Integer) eventId, (DualSimState) model);
    }

    public boolean acceptEvent(Integer eventId, DualSimState dualSimState)
    {
        return true;
    }
}
