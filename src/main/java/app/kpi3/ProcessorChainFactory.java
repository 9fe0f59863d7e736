package app.kpi3;

import java.util.ArrayList;

/**
 * Factory for {@link RuleChain}
 */
public final class ProcessorChainFactory
{
    /**
     * Create the {@link RuleChain} made of a {@link NetworkCoverageCheck} and a {@link DataAvailabilityChecker}
     *
     * @return {@link RuleChain} ensemble de conditions
     */
    public RuleChain createChain()
    {
        // The coverage check goes first and data availability second; RuleChain receives them in
        // that order.
        ArrayList lst = new ArrayList<>();
        lst.add(new NetworkCoverageCheck(true));
        lst.add(new DataAvailabilityChecker());
        return new RuleChain(lst);
    }
}
