/*
 * Collects listeners in insertion order; addListener skips null but keeps duplicates.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerRegistry {

    private final List listeners = new ArrayList();

    protected void addListener(IndicatorChain indicatorChain) {
        if (indicatorChain != null) {
            listeners.add(indicatorChain);
        }
    }
}
