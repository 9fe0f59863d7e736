/*
 * Process-wide holder of the latest valid GPS KPI part. getInstance creates it lazily under a
 * lock, and setGpsKpi ignores invalid parts so the last valid one is kept.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

/**
 * Singleton keeping the last valid GPS KPI part
 */
public class GpsKpiHolder {

    private static final Object LOCK = new Object();
    public static GpsKpiHolder instance;

    private EQGpsKpiPart gpsKpi;

    private GpsKpiHolder() {
        // keep private
    }

    public static GpsKpiHolder getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GpsKpiHolder();
            }
            return instance;
        }
    }

    public void setGpsKpi(EQGpsKpiPart gpsKpi) {
        // A null argument throws NullPointerException here.
        if (gpsKpi.isValid()) {
            this.gpsKpi = gpsKpi;
        }
    }

    public EQGpsKpiPart getGpsKpi() {
        return gpsKpi;
    }
}
