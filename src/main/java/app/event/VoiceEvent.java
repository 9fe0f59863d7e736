package app.event;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

/**
 * The voice KPI and the sim identifier have no getters. Only getDate is usable, because the id and
 * the label throw.
 */
public class VoiceEvent implements EQKpiEventInterface {

    private EQVoiceKpi voiceKpi;
    private SubscriptionInfo2 simIdentifier;
    private long timestamp;

    public VoiceEvent(EQVoiceKpi voiceKpi, SubscriptionInfo2 simIdentifier) {
        this.voiceKpi = voiceKpi;
        this.simIdentifier = simIdentifier;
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

    @Override
    public long getDate() {
        return timestamp;
    }
}
