/*
 * Singleton that, when Google Play services is available, connects a GoogleApiClient and requests
 * balanced-power fused location updates every GPSInterval milliseconds (30 minutes when left at
 * 0), passing each fix to TCState; getInstance creates it only when fine location permission is
 * granted, otherwise logs an error and returns the current INSTANCE, which can be null.
 */
package com.zentatix.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zentatix.lib.core.TCLogger;
import com.zentatix.lib.core.TCPermissions;

public class TCLocation implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    private Context appContext;
    public static int GPSInterval = 0;
    @SuppressLint("StaticFieldLeak")
    private static volatile TCLocation INSTANCE;

    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    private TCLocation(Context appContext) {
        this.appContext = appContext.getApplicationContext();

        int playServiceStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.appContext);
        if (playServiceStatus == ConnectionResult.SUCCESS) {
            GoogleApiClient.Builder googleAPIBuilder = new GoogleApiClient.Builder(this.appContext);
            googleAPIBuilder.addConnectionCallbacks(this);
            googleAPIBuilder.addOnConnectionFailedListener(this);
            googleAPIBuilder.addApi(LocationServices.API);
            googleApiClient = googleAPIBuilder.build();

            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            if (GPSInterval == 0) {
                GPSInterval = 1800000; //30 minutes
            }
            locationRequest.setInterval(GPSInterval);

            googleApiClient.connect();
        }

    }

    public static TCLocation getInstance(Context appContext) {
        if (TCPermissions.checkForPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if(INSTANCE == null){
                synchronized (TCLocation.class){
                    if(INSTANCE == null){
                        INSTANCE = new TCLocation(appContext);
                    }
                }
            }
        } else {
            TCLogger.getInstance().logMessage("Please ask permission to use LOCATION before instantiating TCLocation", Log.ERROR);
        }

        return INSTANCE;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        if (TCPermissions.checkForPermission(this.appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);

            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (mLastLocation != null) {
                TCState.getInstance().setLongitudeLatitude(mLastLocation.getLongitude(),
                        mLastLocation.getLatitude());
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        TCLogger.getInstance().logMessage("Location error: " + connectionResult.getErrorCode(), Log.ERROR);
    }

    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
        TCState.getInstance().locationUnavailable();
    }

    @Override
    public void onLocationChanged(Location location) {
        TCState.getInstance().setLongitudeLatitude(location.getLongitude(),
                location.getLatitude());
    }

    @SuppressLint("MissingPermission")
    public void startListeningToLocation() {
        if (TCPermissions.checkForPermission(this.appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    public void stopListeningToLocation() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            TCState.getInstance().locationUnavailable();
        }
    }

}
