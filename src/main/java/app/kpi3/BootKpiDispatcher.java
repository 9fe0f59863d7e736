/*
 * Emits a boot KPI only on the first boot, when the boot count is zero.
 */
package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQBootKpi;

public class BootKpiDispatcher {

    public void sendBootKpi(int bootCount,
                                   ManagerRegistry holder) {
        // Any nonzero count returns without building or posting anything.
        if (bootCount == 0) {
            Bundle bundle = new Bundle();
            // The bundle marks the posted envelope as not a result.
            bundle.putSerializable("isResult", false);

            final EQBootKpi bootKpi = KpiManager.getInstance()
                    .createBootKpi(
                            AgreementEvent.BEST_USER_TECHNO,
                            holder.getProviderManager());
            KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(bootKpi, bundle), holder);
        }
    }

}
