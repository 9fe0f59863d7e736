/*
 * Base for events that refuse the KPI interface's accessors: the id, label and date methods each
 * throw UnsupportedOperationException, so a subclass must override any of them that callers will
 * reach.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public abstract class AbstractKpiEvent implements EQKpiEventInterface {

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }

    @Override
    public long getDate() {
        throw new UnsupportedOperationException("Private event, don't use it from public API");
    }
}
