/*
 * Bundles a KPI event with its timestamp, WiFi KPI part, voice-over-data bearer type and voice
 * user settings. The holder's references never change after construction and are read through
 * getters. toString prints every field in a fixed order under m-prefixed names.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class VoiceCallEventWrapper {
    private final EQKpiEventInterface kpiEvent;
    private final ProviderConfig voiceUserSettings;
    private final BearerType voiceOverDataType;
    private final EQWiFiKpiPart wifiKpiPart;
    private final long timestamp;

    /**
     * The argument order differs from the field order, with the bearer type after the WiFi part
     * and the settings last; no argument is checked for null.
     */
    public VoiceCallEventWrapper(long timestamp, EQKpiEventInterface kpiEvent, EQWiFiKpiPart wifiKpiPart, BearerType voiceOverDataType, ProviderConfig voiceUserSettings) {
        this.timestamp = timestamp;
        this.kpiEvent = kpiEvent;
        this.wifiKpiPart = wifiKpiPart;
        this.voiceOverDataType = voiceOverDataType;
        this.voiceUserSettings = voiceUserSettings;
    }

    public EQKpiEventInterface getKpiEventInterface() {
        return kpiEvent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BearerType getVoiceOverDataType() {
        return voiceOverDataType;
    }

    public ProviderConfig getVoiceUserSettings() {
        return voiceUserSettings;
    }

    public EQWiFiKpiPart getWiFiKpiPart() {
        return wifiKpiPart;
    }

    /**
     * Prints timestamp, bearer type, event, WiFi part, then settings; a null field appears as the
     * text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VoiceCallEventWrapper{");
        sb.append("mTimestamp=").append(timestamp);
        sb.append(", mVoiceOverDataType=").append(voiceOverDataType);
        sb.append(", mKpiEventInterface=").append(kpiEvent);
        sb.append(", mWiFiKpiPart=").append(wifiKpiPart);
        sb.append(", mVoiceUserSettings=").append(voiceUserSettings);
        sb.append('}');
        return sb.toString();
    }
}
