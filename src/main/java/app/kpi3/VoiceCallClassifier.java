/*
 * Classifies a voice call into codes 1, 2 or 3 from its direction, connected time, session time
 * and radio coverage; classifyByCoverageEnd picks among them and may defer to
 * classifyByCafQualifyTime.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQVoiceKpiPart;

import util.log.Log2;

public class VoiceCallClassifier {


    /**
     * Gives 2 for an outgoing call with zero connected time that started out of coverage and
     * lasted no longer than the limit, and 1 otherwise; a null limit skips the length check. With
     * a limit of 10, 8 s gives 2 and 12 s gives 1.
     */
    int classifyOutgoingCall(EQVoiceKpi voiceKpi, Integer badCallMaxDurationS) {
        if (voiceKpi.getVoiceKpiPart().getDirection() == EQDirection.OUTGOING.getKey()
                && !voiceKpi.getRadioInfoStart().isUnderCoverage()
                && voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() == 0
                && (badCallMaxDurationS == null || voiceKpi.getSessionTime() <= badCallMaxDurationS)) {
            return 2;
        }
        return 1;
    }
    /**
     * Gives 2 only for an outgoing call with config present, zero connected time and a session no
     * longer than CAF_MAX_QUALIFY_TIME; a missing setting or null config gives 3.
     */
    int classifyByCafQualifyTime(EQVoiceKpi voiceKpi, VoiceCoverageEvaluator coverageConfig) {
        if (voiceKpi.getVoiceKpiPart().getDirection() == EQDirection.OUTGOING.getKey()
                && coverageConfig != null) {

            Log2.info("ACME-EQ-VOICE-SLM", "CAF_MAX_QUALIFY_TIME = " + coverageConfig.getConfigInt("CAF_MAX_QUALIFY_TIME"));
            Integer cafQualifyTimeS = coverageConfig.getConfigInt("CAF_MAX_QUALIFY_TIME");
            if (voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() == 0 && cafQualifyTimeS != null && voiceKpi.getSessionTime() <= cafQualifyTimeS) {
                return 2;
            }
        }
        return 3;
    }

    private boolean isRadioAfterHangupOutOfCoverage(EQVoiceKpiPart voiceKpi) {
        return voiceKpi != null && voiceKpi.getFirstRadioAfterHangup() != null && !voiceKpi.getFirstRadioAfterHangup().isUnderCoverage();
    }

    /**
     * Gives 1 when the call ended under coverage and the first radio after hangup is absent or
     * under coverage; otherwise it gives 3 when outgoingCall is false, or else the result of the
     * CAF check.
     */
    int classifyByCoverageEnd(EQVoiceKpi voiceKpi, VoiceCoverageEvaluator coverageConfig, boolean outgoingCall) {
        if (voiceKpi.getRadioInfoEnd().isUnderCoverage() && !isRadioAfterHangupOutOfCoverage(voiceKpi.getVoiceKpiPart())) {
            return 1;
        } else if (!outgoingCall) {
            return 3;
        } else {
            return classifyByCafQualifyTime(voiceKpi, coverageConfig);
        }
    }
}
