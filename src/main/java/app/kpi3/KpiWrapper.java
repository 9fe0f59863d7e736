/*
 * Wraps a KPI interface, with or without a bundle, by passing both straight to the BundledObject
 * constructors.
 */
package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;

public class KpiWrapper extends BundledObject {
    public KpiWrapper(EQKpiInterface eQKpiInterface) {
        super(eQKpiInterface);
    }

    public KpiWrapper(EQKpiInterface eQKpiInterface, Bundle bundle) {
        super(eQKpiInterface, bundle);
    }
}
