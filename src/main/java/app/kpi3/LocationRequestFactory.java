package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

public abstract class LocationRequestFactory {


    /**
     * Returns status 2 when there is no server configuration or the chosen Gps is disabled, 3 when
     * consent is not ready, and 1 with search parameters otherwise.
     */
    public static GpsConfiguration buildLocationRequest(ConsentManager connectivityHelper, ServerConfiguration configurationManager, Gps locationConfiguration) {

        GpsConfiguration locationRequest;
        // Check possibility to start a task; the first argument is the request status

        // Check if configuration is present
        if(configurationManager == null){
            // Invalid configuration => Do nothing
            locationRequest = new GpsConfiguration(2, -1L, -1, -1, -1, false);
        }
        // Check for GPS consent
        else if(!connectivityHelper.isReady()){
            // Consent not given => Do nothing
            locationRequest = new GpsConfiguration(3, -1L, -1, -1, -1, false);
        }
        else {

            // Retrieve gps configuration for the current scenario level
            Gps configGps = configurationManager.getConfiguration().getGps();

            Gps gps = configGps;

            if(locationConfiguration != null) {
                // A supplied Gps overrides search time, accuracy, mode and type, but the activity
                // flag is always read from the server Gps.
                gps = locationConfiguration;
            }


            if (!gps.isEnable()) {

                locationRequest = new GpsConfiguration(2, -1L, -1, -1, -1, false);

            } else {

                locationRequest = new GpsConfiguration(1,
                        gps.getSearchtime(),
                        gps.getAccuracy(),
                        gps.getMode(),
                        gps.getLocationtype(),
                        configGps.getLocationActivityType() != null && configGps.getLocationActivityType().isEnable());
            }
        }

        return locationRequest;
    }


}
