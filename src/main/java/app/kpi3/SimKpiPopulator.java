/*
 * Copies SIM details into a SIM KPI part in place and returns that same part. The MSISDN can be
 * overridden through the settings. MCC and MNC are set only when they parse as digits.
 */
package app.kpi3;

import com.v3d.android.library.radio.sim.SimInformationExtended;
import android.text.TextUtils;

import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

public class SimKpiPopulator {
       private final OverloadSettings settings;

       public SimKpiPopulator(OverloadSettings settings) {
              this.settings = settings;
       }

       /**
        * Allow to tune KPI's SIM data
        *
        * @param simKpi Input KPI to update
        * @param simInfo SIM information
        * @return same KPI instance
        */
       public EQSimKpiPart populate(EQSimKpiPart simKpi, SimInformationExtended simInfo) {
              // With null SIM information, simKpi is returned untouched and is never dereferenced.
              // Otherwise simKpi must not be null.
              if (simInfo != null) {
                     simKpi.setStatus(SimStateMapper.toSimState(simInfo.getSimStatus()));
                     simKpi.setSubscriptionId(simInfo.getSubscriptionIdentifier());
                     simKpi.setSlotNumber(simInfo.getSlotIndex());
                     simKpi.setOperatorLabel(simInfo.getOperatorLabel());
                     simKpi.setImsi(simInfo.getImsi());

                     // A non-null value stored under key SIM006 replaces the MSISDN read from the
                     // SIM. A null value falls back to the SIM's own value.
                     String simValue = settings.getKpiValue("SIM006");
                     simKpi.setMsisdn(simValue != null ? simValue : simInfo.getMsisdn());

                     // Each boolean preference is stored as 1 for true and 0 for false.
                     simKpi.setUserPreferenceData(simInfo.isDataEnabled() ? 1 : 0);
                     simKpi.setUserPreferenceVoice(simInfo.isVoiceEnabled() ? 1 : 0);
                     simKpi.setUserPreferenceMessage(simInfo.isMessageEnabled() ? 1 : 0);

                     // An empty or non-digit MCC or MNC skips the setter and keeps any earlier
                     // value. "208" becomes 208, while "01" becomes 1, losing its leading zero. A
                     // digit string beyond the int range would make Integer.valueOf throw
                     // NumberFormatException.
                     String mcc = simInfo.getMcc();
                     if (!TextUtils.isEmpty(mcc) && TextUtils.isDigitsOnly(mcc)) {
                            simKpi.setMcc(Integer.valueOf(mcc));
                     }

                     String mnc = simInfo.getMnc();
                     if (!TextUtils.isEmpty(mnc) && TextUtils.isDigitsOnly(mnc)) {
                            simKpi.setMnc(Integer.valueOf(mnc));
                     }
              }
              return simKpi;
       }
}
