/*
 * Fills in address data for a stored KPI's GPS fix after the measurement is done. getCallable
 * reads the GPS part from the tracker file and turns it into an EQGpsKpiPart. It hands that part,
 * with a default-locale Geocoder, to a GeocodingCallableTask. The task geocodes it, converts the
 * result back to a protobuf Gps and passes it to the inherited update. internalUpdate then builds
 * the tracker to return, swapping in the new Gps only when it carries both latitude and longitude.
 */
package com.v3d.equalcore.internal.kpi.postprocessing.reversegeocoding;

import mscore.config.PostProcessingTracker;

import android.content.Context;
import android.location.Geocoder;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;

import util.log.Log2;

import fr.v3d.model.proto.Gps;
import fr.v3d.model.proto.Kpi;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.kpi3.GeocodingProcessor;

public class ReverseGeocodingPostProcessor extends KpiPostProcessor<ReverseGeocodingPostProcessorConfiguration, Gps> {
    private String TAG = "V3D-KPI-POSTPROCESSING";

    /**
     * Used only to build the Geocoder in getCallable.
     */
    private final Context mContext;

    public ReverseGeocodingPostProcessor(final Context context, final KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, final ReverseGeocodingPostProcessorConfiguration configuration, final KpiPostProcessorCallback callback) {
        super(kpiPostProcessingTrackerFile, configuration, callback);
        mContext = context;
    }

    @Override
    protected Callable<KpiPostProcessorResult> getCallable() {
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // Assumes the tracker holds a kpi, because kpi.gps is read directly.
        final EQGpsKpiPart eQGpsKpiPart = new GpsPojoAdapter().generateKpiFromProtocolBuffer(postProcessingTracker.kpi.gps);
        // A new Geocoder is made for each callable, using the device's default locale for the
        // address text it returns.
        final Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        final GeocodingProcessor geocodingProcessor = new GeocodingProcessor(geocoder);
        return new GeocodingCallableTask(geocodingProcessor, eQGpsKpiPart);
    }

    /**
     * A Gps counts as usable only when both gps_lat and gps_lon are set; no other field is looked
     * at.
     */
    private boolean isNotEmpty(Gps gps) {
        return gps.gps_lat != null && gps.gps_lon != null;
    }

    @Override
    protected PostProcessingTracker internalUpdate(final Gps gpsKpi) {
        Log2.verbose(TAG, "updateInternal() with Gps infos : " + gpsKpi);
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // Starts from an unchanged copy of the stored tracker, so a Gps without coordinates leaves
        // the saved kpi's gps part as it was.
        PostProcessingTracker returnedTracker = postProcessingTracker.newBuilder().build();

        if (isNotEmpty(gpsKpi)) {
            // Replaces only the gps part of the stored kpi; every other kpi part is kept.
            final Kpi kpi = postProcessingTracker.kpi.newBuilder().gps(gpsKpi).build();
            returnedTracker = postProcessingTracker.newBuilder().setKpi(kpi).build();
        }
        Log2.verbose(TAG, "Will return post processing tracker :" + returnedTracker);
        return returnedTracker;
    }

    public class GeocodingCallableTask implements Callable<KpiPostProcessorResult> {
        /**
         * Passed as the address count to GeocodingProcessor.geocode.
         */
        private static final int MAX_ADDRESSES = 1;
        private static final String TAG = "V3D-KPI-POSTPROCESSING";

        GeocodingCallableTask(final GeocodingProcessor reverseGeocoder, final EQGpsKpiPart gpsKpiPart) {
            mReverseGeocoder = reverseGeocoder;
            mGpsKpiPart = gpsKpiPart;
        }

        private final GeocodingProcessor mReverseGeocoder;

        private final EQGpsKpiPart mGpsKpiPart;

        @Override
        public KpiPostProcessorResult call() throws Exception {
            // Appending the thread id keeps concurrent post-processor threads apart in logs.
            Thread.currentThread().setName("reversegeocoding_post_processor_thread_" + Thread.currentThread().getId());
            Log2.verbose(TAG, "ReverseGeocoding post process task will execute, try to reverse geocode Gps info : " + mGpsKpiPart);
            // Without a GPS part the geocoder is not called, and an empty EQGpsKpiPart is
            // converted and handed to update instead.
            EQGpsKpiPart geocodedKpiPart = new EQGpsKpiPart();
            if(null != mGpsKpiPart) {
                geocodedKpiPart = mReverseGeocoder.geocode(mGpsKpiPart, MAX_ADDRESSES);
            }
            final GpsPojoAdapter pojoAdapter = new GpsPojoAdapter();
            final Gps gps = pojoAdapter.generateProtocolBufferFromKpi(geocodedKpiPart);

            update(gps);
            Log2.verbose(TAG, "Updated kpi : " + mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi);

            return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile, ReverseGeocodingPostProcessor.this, mConfiguration);
        }
    }
}
