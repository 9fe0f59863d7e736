/*
 * Routes KPI envelopes by runtime type. A CopiedBaseConfig is spooled, unless its params disable
 * that, and then its GPS part is recorded. A KpiWrapper is re-wrapped as a CopiedBaseConfig and
 * goes through the same spooling. When flagged as a result, it is also saved through the results
 * manager, and a save failure is only logged. Anything else is just logged.
 */
package app.kpi3;

import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

public abstract class KpiEnvelopeDispatcher {

    static void handleBootKpi(CopiedBaseConfig envelop) {
        if (envelop.getObject() instanceof EQBootKpi) {
            ((EQBootKpi) envelop.getObject()).getEvent();
            AgreementEvent event = AgreementEvent.UNKNOWN;
        }
    }

    private static void spoolEnvelope(CopiedBaseConfig envelope, ManagerRegistry customerInfo) {
        // The flag defaults to true, so envelopes whose params lack it are spooled.
        if (envelope.getParams().getBoolean("isSpoolerEnabled", true)) {
            customerInfo.getSpoolerManager().spool(((EQKpiInterface) envelope.getObject()));
        } else {
            Log2.debug("ACME-EQ-KPI", "Envelop shouldn't be spooled : " + envelope.getObject());
        }
        // GPS recording and the boot check run whether or not the envelope was spooled.
        recordGpsInfo(envelope);
        handleBootKpi(envelope);
    }

    private static void finalizeTask(KpiWrapper wrapper, ManagerRegistry customerInfo) {
        Log2.verbose("ACME-EQ-KPI", "finalizeTask()");
        spoolEnvelope(new CopiedBaseConfig(wrapper), customerInfo);
        // Only wrappers flagged isResult are saved; the spooling above has already happened either
        // way.
        if (wrapper.getParams().getBoolean("isResult")) {
            try {
                // When spooling was skipped for this wrapper, the KPI is marked as sent before it
                // is saved.
                if (!wrapper.getParams().getBoolean("isSpoolerEnabled", true)) {
                    ((EQKpiBase) wrapper.getObject()).setSent(true);
                }
                customerInfo.getResultsManager().saveKpiResult((EQKpiInterface) wrapper.getObject());
            } catch (Exception e) {
                Log2.error("ACME-EQ-KPI", "Failed to save result (" + e + ")");
            }
        }
    }

    public static void postEnvelope(BundledObject bundledObject, ManagerRegistry customerInfo) {
        Log2.verbose("ACME-EQ-KPI", "Post envelop " + bundledObject.toString() + " Class type : " + bundledObject.getClass());
        if (bundledObject instanceof CopiedBaseConfig) {
            spoolEnvelope(((CopiedBaseConfig) bundledObject), customerInfo);
        } else if (bundledObject instanceof KpiWrapper) {
            finalizeTask((KpiWrapper) bundledObject, customerInfo);
        }
    }

    /**
     * Only a non-null GPS part replaces the holder's value, so the last known position stays when
     * a KPI carries none.
     */
    static void recordGpsInfo(CopiedBaseConfig envelope) {
        if (envelope.getObject() != null && (envelope.getObject() instanceof EQKpiBase)) {
            EQGpsKpiPart gpsKpi = ((EQKpiBase) envelope.getObject()).getGpsInfos();
            if (gpsKpi != null) {
                GpsKpiHolder.getInstance().setGpsKpi(gpsKpi);
            }
        }
    }
}
