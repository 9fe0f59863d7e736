package app.maps2;

import com.google.android.gms.maps.model.LatLng;

/** Projects coordinates onto a square world of the given size with the spherical Mercator projection. */
public class MercatorProjection {
  final double worldSize;

  public MercatorProjection(final double worldSize) {
    this.worldSize = worldSize;
  }

  public EventFilter project(final LatLng gelocation) {
    final double longitude = gelocation.longitude;
    // Longitude -180..180 maps to 0..1; 90° gives 0.75.
    final double x = longitude / 360.0 + .5;

    final double latitude = gelocation.latitude;
    final double sin = Math.sin(Math.toRadians(latitude));
    // Spherical Mercator y in [0,1], increasing southward: latitude 0 gives 0.5. At ±90° the log
    // diverges.
    final double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + .5;

    final double location_x = x * worldSize;
    final double location_y = y * worldSize;

    return new EventFilter(location_x, location_y);
  }
}
