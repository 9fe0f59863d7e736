package com.v3d.equalcore.internal.kpi;

import android.os.Bundle;

import java.io.Serializable;

/**
 * A KPI or a KPI part: a database row that can be formatted and handed to another process in a
 * Bundle.
 */
public interface EQKpiInterface extends Serializable {

    int getId();

    String formatKpi();

    Bundle generateBundle();
}
