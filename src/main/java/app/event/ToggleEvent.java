/*
 * Records an enabled or disabled flag with its construction time, read through getEnabled and
 * getDate; the id and label accessors throw UnsupportedOperationException.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class ToggleEvent implements EQKpiEventInterface {

    /**
     * A primitive boolean, so there is no third state: false is the only way to mean disabled.
     */
    private boolean enabled;
    private long timestamp;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public long getDate() {
        return timestamp;
    }
}
