package com.v3d.equalcore.internal.kpi;

import android.os.Bundle;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * A KPI or a KPI part: a database row that can be formatted and handed to another process in a
 * Bundle, and to the application as a step's result data.
 */
public interface EQKpiInterface extends EQCommonData {

    int getId();

    String formatKpi();

    Bundle generateBundle();
}
