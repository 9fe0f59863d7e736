/*
 * Builds one voice event from the current call type, a WiFi KPI part filled by the repository and
 * the user's WiFi calling and voice preferences. It hands the event to the listener and logs the
 * values.
 */
package app.kpi3;

import util.log.Log2;

import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

class VoiceSlmEventTask implements Runnable {
    private final EventListener3 eventSink;
    private final CallSettingsReader preferences;
    private final KpiProviderHost2 kpiRepository;
    private final CallTypeResolver voiceTypeProvider;

    VoiceSlmEventTask(CallTypeResolver voiceTypeProvider, KpiProviderHost2 kpiRepository, CallSettingsReader preferences, EventListener3 eventSink) {
        this.eventSink = eventSink;
        this.preferences = preferences;
        this.kpiRepository = kpiRepository;
        this.voiceTypeProvider = voiceTypeProvider;
    }

    @Override // java.lang.Runnable
    public void run() {
        BearerType bearerType = this.voiceTypeProvider.resolveCallType();
        EQWiFiKpiPart wifiKpiPart = new EQWiFiKpiPart();
        // Timestamped with the current time in milliseconds, with null as the second argument; the
        // KPI part is the object fillKpi returns, cast back to EQWiFiKpiPart.
        this.eventSink.onEvent(new VoiceCallEventWrapper(System.currentTimeMillis(), null, (EQWiFiKpiPart) this.kpiRepository.fillKpi(wifiKpiPart), bearerType, new ProviderConfig(this.preferences.getWifiCallPreference(), this.preferences.getWifiCallMode(), this.preferences.getVoiceCallType())));
        // The preferences are read again here rather than reused, and the status comes from the
        // part created above.
        Log2.info("SDK-EQ-VOICE-SLM", "Add extra event, voice type : " + bearerType + ", wfc user enabled: " + this.preferences.getWifiCallMode() + ", wfc prefs : " + this.preferences.getWifiCallPreference() + ", volte user pref : " + this.preferences.getVoiceCallType() + ",  wifi status : " + wifiKpiPart.getStatus());
    }
}
