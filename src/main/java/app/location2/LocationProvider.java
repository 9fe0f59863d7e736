/*
 * Base for location sources that deliver Location updates to a callback. Subclasses receive a
 * Context and a default callback at construction, and must implement starting, stopping and
 * reconfiguring updates.
 */
package app.location2;

import android.content.Context;
import android.location.Location;

public abstract class LocationProvider {
    protected final Context context;

    protected final LocationProvider.LocationCallback2 callback;

    protected LocationProvider(Context context, LocationProvider.LocationCallback2 locationCallback) {
        this.context = context;
        this.callback = locationCallback;
    }

    /**
     * Takes its own callback, separate from the one stored at construction.
     */
    public abstract void startUpdates(LocationProvider.LocationCallback2 locationCallback);

    public abstract void stopUpdates();

    public abstract void updateRequest(LocationRequest2 request);

    /**
     * Receives each new Location from a provider.
     */
    public interface LocationCallback2 {
        void onLocationChanged(Location location);
    }
}
