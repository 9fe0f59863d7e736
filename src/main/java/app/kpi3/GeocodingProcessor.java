/*
 * Reverse-geocodes the coordinates of a GPS KPI part and returns a copy with address fields added,
 * or null when the lookup gives nothing.
 */
package app.kpi3;

import util.log.Log2;

import android.location.Address;
import android.location.Geocoder;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.io.IOException;
import java.util.List;

public class GeocodingProcessor {
    private final Geocoder geocoder;

    public GeocodingProcessor(Geocoder paramGeocoder) {
        this.geocoder = paramGeocoder;
    }

    /**
     * Returns a copy of the part filled from the first geocoder match, asking for at most maxResults
     * results. Fields are set on the copy only. Returns null when there is no match or an
     * IOException occurs.
     */
    public EQGpsKpiPart geocode(EQGpsKpiPart paramEQGpsKpiPart, int maxResults) {
        EQGpsKpiPart result = null;
        try {
            // Latitude and longitude come from the input part; maxResults is passed through, but
            // only the first address is used.
            List localList = this.geocoder.getFromLocation(paramEQGpsKpiPart.getLatitude(),
                    paramEQGpsKpiPart.getLongitude(), maxResults);
            if (localList != null && !localList.isEmpty()) {
                Log2.info("CORE-KPI-POSTPROCESSING", "onGeocodingSucceeded");
                // The copy is made only on success, so the caller's part is never changed.
                result = new EQGpsKpiPart(paramEQGpsKpiPart);
                Address localAddress = (Address) localList.get(0);
                Log2.verbose("CORE-KPI-POSTPROCESSING", localAddress.toString());
                // An address with no lines (max index -1) stores an empty string instead of null.
                Object localObject = "";
                if (localAddress.getMaxAddressLineIndex() >= 0) {
                    localObject = localAddress.getAddressLine(0);
                }
                result.setAddress((String) localObject);
                // Postal code, locality and country code are stored as the geocoder gives them,
                // null included.
                result.setZipCode(localAddress.getPostalCode());
                result.setCity(localAddress.getLocality());
                result.setCountryCode(localAddress.getCountryCode());
            } else {
                Log2.warning("CORE-KPI-POSTPROCESSING", "onGeocodingFailed");
            }
        } catch (IOException localIOException) {
            Log2
                    .debug("CORE-KPI-POSTPROCESSING", "Geocoding failed: " + localIOException.getLocalizedMessage());
        }
        // Logs the outcome, null included, before returning it.
        Log2.info("CORE-KPI-POSTPROCESSING", "return kpiPart : " + result);
        return result;
    }
}
