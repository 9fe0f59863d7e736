/*
 * A Runnable that asks the GeocodingProcessor to resolve the KPI's GPS part and reports the
 * outcome through a callback. On a result, it writes the new GPS part into the KPI and calls
 * onKpiReady. Otherwise it only calls onCompleted.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import util.log.Log2;

public class GeocodingTask implements Runnable
{
    private KpiCallback2 callback = null;

    private EQKpiBase kpi;

    private final GeocodingProcessor resolver;


    /**
     * Constructor
     */
    public GeocodingTask(GeocodingProcessor geocoder, EQKpiBase eqKpi, KpiCallback2 callback)
    {
        this.kpi = eqKpi;
        this.resolver = geocoder;
        setCallback(callback);
    }

    /**
     * Configure the callback
     */
    public void setCallback(KpiCallback2 callback)
    {
        // Rejecting null here means run always has a callback to report to.
        if (callback == null)
            throw new IllegalArgumentException("You must pass a valid GeocodingCallback");
        this.callback = callback;
    }


    @Override
    public void run()
    {
        Log2.info("V3D-EQ-GEOCODING-TASK", "run");

        // A null result counts as failure and leaves the KPI's GPS part unchanged.
        EQGpsKpiPart gpsInfo = resolver.geocode(this.kpi.getGpsInfos(), 1);

        // Geocoding success
        if (gpsInfo != null) {
            Log2.info("V3D-EQ-GEOCODING-TASK", "onGeocodingSucceeded");
            kpi.setGpsInfos(gpsInfo);
            // Notify the callback
            if (this.callback != null) {
                this.callback.onKpiReady(kpi);
            }

            // Geocoding failed
        } else {
            Log2.warning("V3D-EQ-GEOCODING-TASK", "onGeocodingFailed");
            if (this.callback != null) {
                this.callback.onCompleted();
            }
        }
    }
}
