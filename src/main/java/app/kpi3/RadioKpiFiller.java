/*
 * Copies cell measurements from a RadioInformation snapshot into a radio KPI part and returns that
 * same part.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.RadioInformation;
import com.v3d.android.library.radio.radio.model.CellInformation;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;

public class RadioKpiFiller {

   public EQRadioKpiPartExtended fillRadioKpi(EQRadioKpiPartExtended radioKpi, RadioInformation snapshot) {
      // A null snapshot or null cell information leaves the part untouched.
      if (snapshot != null) {
         CellInformation c = snapshot.getCellInformation();
         if (c != null) {
            // These six values are copied as the getters return them; the three below are copied
            // only when present.
            radioKpi.setPsc(c.getPsc());
            radioKpi.setRnc(c.getRnc());
            radioKpi.setCqi(c.getCqi());
            radioKpi.setPci(c.getPci());
            radioKpi.setEnodeB(c.getENodeB());
            radioKpi.setCI(c.getCid4G());

            // Signal, quality and SNR are nullable Integers converted to float, so -95 becomes
            // -95.0f. A null keeps the part's existing value.
            Integer servedSignal = c.getServedSignal();
            if (servedSignal != null) {
               radioKpi.setServedSignal((float) servedSignal);
            }

            Integer servedQuality = c.getServedQuality();
            if (servedQuality != null) {
               radioKpi.setServedQuality((float) servedQuality);
            }

            Integer signalToNoiseRatio = c.getSnr();
            if (signalToNoiseRatio != null) {
               radioKpi.setSnr((float) signalToNoiseRatio);
            }
         }
      }
      return radioKpi;
   }
}
