package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import activity.ActivityInformation;
import location2.LocationClient;
import location2.LocationRequest2;

/**
 * The voice KPI collector :
 * 
 * get a location request to the last available location and
 * get a activity request and add location and activity information in the KPI sent. 
 * 
 */
public class VoiceKpiCollector
{
    //----------------------------------------------------------------------
    // ATTRIBUTES
    //----------------------------------------------------------------------
    /**
     * A specific kpi filler that will map the location fields to the kpi
     */
    private static final GpsKpiFiller gpsMapper = new GpsKpiFiller();

    /**
     * A specific kpi filler that will map the activity fields to the kpi
     */
    private static final ActivityKpiMapper activityMapper = new ActivityKpiMapper();

    /**
     * The current settings context
     */
    private final Context context;

    /**
     * MetaData use for the location request.
     */
    private final GpsConfiguration listener;

    /**
     * The session provider.
     */
    private final KpiProviderHost2 sessionProvider;

    /**
     * The location client used for the requests.
     */
    private final LocationClient scheduler;

    /**
     * The recorder used to send the KPI.
     */
    private final VoiceKpiSender recorder;

    /**
     * The current worker thread looper.
     */
    private final Looper looper;


    /**
     * Constructor:
     */
    public VoiceKpiCollector(Context context, GpsConfiguration listener, KpiProviderHost2 sessionProvider, VoiceKpiSender recorder, Looper looper)
    {
        //Used for requests
        this.context = context;
        this.listener = listener;
        this.sessionProvider = sessionProvider;
        // The location client is read once here and reused for every request.
        this.scheduler = sessionProvider.getProviderState().getLocationClient();

        //Used to send the KPI.
        this.recorder = recorder;

        //Used to handle the location and activity request.
        this.looper = looper;
    }

    /**
     * Initiate the GPS and Activity collect on this VoiceKpi
     */
    public synchronized void collectVoiceKpi(final EQVoiceKpi kpi)
    {
        // Synchronized, so concurrent calls build and add their requests one at a time. Each
        // request's callbacks write into the kpi captured for that call, and are handled on the
        // given looper.
        LocationRequest2 request = TaskUtils.requestLocation(scheduler, listener, looper, new LocationRequest2.Callback2()
        {
            @Override
            public void onActivityChanged(final ActivityInformation activityInformation) {
                // Keeps the base callback behaviour before filling the KPI.
                super.onActivityChanged(activityInformation);
                EQActivityKpiPart activityKpiPart = kpi.getActivity();
                // Only fills an activity part the KPI already has; a null part stays null.
                if (activityKpiPart != null)  kpi.setActivity(activityMapper.fillActivityPart(activityKpiPart,  activityInformation));
            }

            @Override
            public void onLocationChanged(LocationInformation location, LocationInformation lastLocation) {
                // Get gps part of the KPI
                EQGpsKpiPart gpsKpiPart = kpi.getGpsInfos();

                // The part is filled from lastLocation, not location. A KPI without a GPS part is
                // left unchanged.
                if (gpsKpiPart != null) kpi.setGpsInfos(gpsMapper.fillGpsKpi(gpsKpiPart, lastLocation));
            }

            @Override
            public void onRequestFinished2(LocationRequest2 request, LocationInformation location, ActivityInformation connectionInformation) {
                // The flag is set before the KPI is handed on, so the sent KPI carries it.
                kpi.setExtraGpsCollected(true);
                // Settings are read when the request finishes, not when collection started.
                recorder.sendWhenComplete(kpi, sessionProvider.getSettings());
            }
        });

        // The request is fully built with its callbacks before it is added to the client.
        scheduler.addRequest(request);
    }
}
