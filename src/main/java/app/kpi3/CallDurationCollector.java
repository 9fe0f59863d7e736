package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;

import app.event.SimIndexEvent;

/**
 * Records the network states of one voice call: each event with its Wi-Fi part, the call's
 * bearer type and the user's call settings at that time. The subscription of the call is the
 * last one that a call-state event named.
 */
public class CallDurationCollector {

    private final CallTypeResolver callTypeResolver;
    private final CallSettingsReader callSettings;
    private final ArrayList<VoiceCallEventWrapper> mRadioHistory = new ArrayList<>();
    private OptionalValue mSubscriptionInfo = new OptionalValue();

    public CallDurationCollector(CallTypeResolver callTypeResolver, CallSettingsReader callSettings) {
        this.callTypeResolver = callTypeResolver;
        this.callSettings = callSettings;
    }

    /**
     * Idle, the IMS registration gives the bearer; during a call, the call's IMS detection and the
     * radio technology give it.
     */
    public BearerType resolveBearerType(CallState state, EQNetworkType technology) {
        if (state == CallState.IDLE) {
            return callTypeResolver.resolveCallType();
        }
        return callTypeResolver.resolveCallTypeForNetwork(technology);
    }

    public synchronized void collect(long timestamp, EQKpiEventInterface event, EQWiFiKpiPart wifiPart, BearerType bearerType) {
        if (event instanceof SimIndexEvent && ((SimIndexEvent) event).getSimIdentifier() != null) {
            mSubscriptionInfo = new OptionalValue(((SimIndexEvent) event).getSimIdentifier().getSubscriptionId());
        }
        mRadioHistory.add(new VoiceCallEventWrapper(timestamp, event, wifiPart, bearerType,
                new ProviderConfig(callSettings.getWifiCallPreference(), callSettings.getWifiCallMode(), callSettings.getVoiceCallType())));
    }

    public void recordEventKpi(long timestamp, EQKpiEventInterface event, EQWiFiKpiPart wifiPart, CallState state, EQNetworkType technology) {
        collect(timestamp, event, wifiPart, resolveBearerType(state, technology));
    }

    public void recordWifiKpi(long timestamp, EQWiFiKpiPart wifiPart, CallState state, EQNetworkType technology) {
        collect(timestamp, null, wifiPart, resolveBearerType(state, technology));
    }

    public ArrayList getNetworkList() {
        return mRadioHistory;
    }

    /** The subscription id of the call, absent until a call-state event names one. */
    public OptionalValue getSubscriptionInfo() {
        return mSubscriptionInfo;
    }

    public ArrayList<VoiceCallEventWrapper> getRadioHistory() {
        return mRadioHistory;
    }

}
