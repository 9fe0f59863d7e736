/*
 * Corrects a voice KPI's start and end technology from the radio network type recorded at each
 * end, except for a call end that ran over VoWiFi.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;

import java.util.ArrayList;

public class VoiceKpiProcessor {

    public EQVoiceKpi fixTechnologies(EQVoiceKpi kpi, ArrayList<VoiceCallEventWrapper> sortedEvents) {
        // Needs at least two events: the first is the call start and the last is the call end.
        // With zero or one event, the KPI comes back unchanged.
        if (!sortedEvents.isEmpty() && sortedEvents.size() > 1) {
            VoiceCallEventWrapper callStartWrapper = sortedEvents.get(0);
            VoiceCallEventWrapper callEndWrapper = sortedEvents.get(sortedEvents.size() - 1);

            if (!callStartWrapper.getVoiceOverDataType().equals(BearerType.VOWIFI)) {
                kpi.getTechnologyStart().setTechnologyBearer(
                        EnumMappers.NetworkTypeMapper.toEqNetworkType(kpi.getRadioInfoStart().getNetworkTechnology()));
            }
            if (!callEndWrapper.getVoiceOverDataType().equals(BearerType.VOWIFI)) {
                kpi.getTechnologyEnd().setTechnologyBearer(
                        EnumMappers.NetworkTypeMapper.toEqNetworkType(kpi.getRadioInfoEnd().getNetworkTechnology()));
            }
        }
        return kpi;
    }
}
