/*
 * Reports screen on/off transitions to a Callback. start seeds the current state from the
 * EQScreenKpiPart returned by dispatcher.fillKpi, then passes this object to dispatchEvent.
 * deliverSnapshot forwards a SCREEN_STATE_CHANGED value only when it differs from the stored one,
 * so the initial state itself is never reported.
 */
package triggers;

import app.event.ToggleEvent;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.kpi3.KpiProvider;
import app.kpi3.Lifecycle;
import app.kpi3.KpiProviderHost2;

public class ScreenStateTrigger implements Lifecycle, KpiProvider {
    private final Callback callback;
    private final KpiProviderHost2 dispatcher;
    private final AtomicBoolean screenOn = new AtomicBoolean(false);

    public interface Callback {
        void onScreenStateChanged(boolean screenOn);
    }

    public ScreenStateTrigger(KpiProviderHost2 host, Callback callback) {
        this.callback = callback;
        this.dispatcher = host;
    }

    @Override
    public String getKpiName() {
        // Returns the same string as ScreenPollingTrigger.
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public HashSet getKpiTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.SCREEN_STATE_CHANGED);
            }
        };
    }

    @Override
    public void start() {
        // Seeding before registering means an event that repeats the state read here is ignored.
        // Without it, a first "off" event would be dropped against the false default, and a first
        // "on" event would be reported even if the screen was already on.
        this.screenOn.set(((EQScreenKpiPart) this.dispatcher.fillKpi(new EQScreenKpiPart())).isScreenOn());
        this.dispatcher.dispatchEvent(this);
    }

    @Override
    public void stop() {
        this.dispatcher.dispatchStopEvent(this);
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type, long date, boolean inSequence, EQKpiEventInterface originalEvent, EQSnapshotKpi snapshot) {
        if (type == EQKpiEvents.SCREEN_STATE_CHANGED) {
            boolean newState = ((ToggleEvent) originalEvent).getEnabled();
            if (this.screenOn.compareAndSet(!newState, newState)) {
                this.callback.onScreenStateChanged(newState);
            }
        }
    }
}
