/*
 * Copies a location fix into a GPS KPI part in place and returns that same part, so callers may
 * ignore the return value.
 */
package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

public class GpsKpiFiller {
  public EQGpsKpiPart fillGpsKpi(EQGpsKpiPart gpsPart, LocationInformation location) {
    // With no location, or with a source that maps to NOT_AVAILABLE, the part comes back untouched
    // and keeps whatever values it already held.
    if (location != null) {
      NetworkStateEnums.LocationMode targetMode = LocationModeMapper.toLocationMode(location.getSource());
      if (targetMode != NetworkStateEnums.LocationMode.NOT_AVAILABLE) {
        gpsPart.setStatus(targetMode);
        gpsPart.setAccuracy(location.getAccuracy());
        gpsPart.setAltitude(location.getAltitude());
        gpsPart.setAltitudeAccuracy(location.getBearing());
        gpsPart.setLatitude(location.getLatitude());
        gpsPart.setLongitude(location.getLongitude());
        gpsPart.setProvider(location.getProvider());
        gpsPart.setSpeed(location.getSpeed());
        gpsPart.setTime(location.getTime());
      }
    }
    return gpsPart;
  }
}
