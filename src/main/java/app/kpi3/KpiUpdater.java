/*
 * Builds a boot KPI through the KPI manager singleton and, only for the exact code SIM006, cleans
 * up its MSISDN.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

public class KpiUpdater {
    public EQBootKpi getKpi(AgreementEvent event, KpiProviderHost2 providerManager) {
        return KpiManager.getInstance().createBootKpi(event, providerManager);
    }

    public EQBootKpi fixMsisdn(EQBootKpi kpi, String forCode) {
        switch(forCode) {
            case "SIM006":
                String msisdn = kpi.getSimInfos().getMsisdn();
                // A null MSISDN or the literal backslash-N text is replaced by an empty string,
                // and the same KPI object is returned.
                if ((msisdn == null) || (msisdn.equals("\\N"))) {
                    kpi.getSimInfos().setMsisdn("");
                }
                break;
        }
        return kpi;
    }
}
