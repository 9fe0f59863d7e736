package com.v3d.equalcore.internal.kpi;

import android.os.Bundle;

/**
 * One raw sample (a line of raw data) of a KPI. The steps hand the samples to their listeners like
 * KPIs (KpiCallback3.onKpi), in a Bundle under "DATA"; a sample is no database row, so its id is 0.
 */
public abstract class EQRawDataBase implements EQKpiInterface {

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", this);
        return bundle;
    }
}
