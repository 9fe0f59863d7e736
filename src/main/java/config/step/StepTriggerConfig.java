/*
 * Serializable pairing of a KPI event with a wait timeout and its unit, all fixed at construction.
 */
package config.step;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class StepTriggerConfig implements Serializable {
    private final com.v3d.equalcore.internal.provider.EQKpiEvents event;
    private final long timeout;
    private final TimeUnit timeUnit;

    public StepTriggerConfig(com.v3d.equalcore.internal.provider.EQKpiEvents event) {
        // Defaults the timeout to 30 seconds when only the event is given.
        this(event, 30, TimeUnit.SECONDS);
    }

    public StepTriggerConfig(
            com.v3d.equalcore.internal.provider.EQKpiEvents event,
            long timeout,
            TimeUnit timeUnit
    ) {
        this.event = event;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public com.v3d.equalcore.internal.provider.EQKpiEvents getEvent() {
        return event;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Prints only the event; timeout and unit are left out of the text.
        return "StepTriggerConfig{" +
                "mEvent=" + event +
                '}';
    }
}
