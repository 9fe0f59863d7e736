package app.kpi3;

import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

/**
 * Static entry point that spools KPI envelopes. For KpiWrapper inputs it also saves the result.
 */
public abstract class KpiEnvelopeDispatcher {

    static void handleBootKpi(CopiedBaseConfig envelop) {
        if (envelop.getKpi() instanceof EQBootKpi) {
            ((EQBootKpi) envelop.getKpi()).getEvent();
            AgreementEvent event = AgreementEvent.UNKNOWN;
        }
    }

    private static void spoolEnvelope(CopiedBaseConfig envelope, ManagerRegistry customerInfo) {
        // Spooling defaults to on when the bundle has no "isSpoolerEnabled" flag.
        if (envelope.getBundle().getBoolean("isSpoolerEnabled", true)) {
            customerInfo.getSpoolerManager().spool(((EQKpiInterface) envelope.getKpi()));
        } else {
            Log2.debug("ACME-EQ-KPI", "Envelop shouldn't be spooled : " + envelope.getKpi());
        }
        // GPS recording and boot handling run whether or not the envelope was spooled.
        recordGpsInfo(envelope);
        handleBootKpi(envelope);
    }

    private static void finalizeTask2(KpiWrapper wrapper, ManagerRegistry customerInfo) {
        Log2.verbose("ACME-EQ-KPI", "finalizeTask()");
        // The wrapper is copied into a CopiedBaseConfig and takes the same spooling path before
        // its result is saved.
        spoolEnvelope(new CopiedBaseConfig(wrapper), customerInfo);
        if (wrapper.getBundle().getBoolean("isResult")) {
            try {
                // With spooling off, the result is marked sent before it is saved.
                if (!wrapper.getBundle().getBoolean("isSpoolerEnabled", true)) {
                    ((EQKpiBase) wrapper.getKpi()).setSent(true);
                }
                customerInfo.getResultsManager().saveResult((EQKpiInterface) wrapper.getKpi());
            } catch (Exception e) {
                Log2.error("ACME-EQ-KPI", "Failed to save result (" + e + ")");
            }
        }
    }

    public static void postEnvelope(BundledObject bundledObject, ManagerRegistry customerInfo) {
        Log2.verbose("ACME-EQ-KPI", "Post envelop " + bundledObject.toString() + " Class type : " + bundledObject.getClass());
        // Any other BundledObject type is logged and then ignored.
        if (bundledObject instanceof CopiedBaseConfig) {
            spoolEnvelope(((CopiedBaseConfig) bundledObject), customerInfo);
        } else if (bundledObject instanceof KpiWrapper) {
            finalizeTask2((KpiWrapper) bundledObject, customerInfo);
        }
    }

    static void recordGpsInfo(CopiedBaseConfig envelope) {
        if (envelope.getKpi() != null && (envelope.getKpi() instanceof EQKpiBase)) {
            EQGpsKpiPart gpsKpi = ((EQKpiBase) envelope.getKpi()).getGpsInfos();
            // A KPI without a GPS part leaves the previously stored GPS KPI unchanged.
            if (gpsKpi != null) {
                GpsKpiHolder.getInstance().setGpsKpi(gpsKpi);
            }
        }
    }
}
