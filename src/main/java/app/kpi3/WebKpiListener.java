/*
 * Callback interface for receiving web KPI parts and raw web data passed with an integer.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQWebKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQWebRawData;

public interface WebKpiListener {
    void onKpiPart(EQWebKpiPart eQWebKpiPart);

    void onRawData(int i, EQWebRawData eQWebRawData);
}
