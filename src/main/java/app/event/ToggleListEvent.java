/*
 * Flag plus raw list built on AbstractKpiEvent, so its id, label and getDate calls all throw
 * UnsupportedOperationException.
 */
package app.event;

import java.util.List;

public final class ToggleListEvent extends AbstractKpiEvent {

    private final boolean enabled;
    private final List entries;

    public ToggleListEvent(boolean enabled, List entries) {
        this.enabled = enabled;
        this.entries = entries;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
