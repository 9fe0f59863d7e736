/*
 * Decides which configuration transition applies on the device. The environment factory builds a
 * snapshot of current device state from the held GPS data. Each batch in the given list is then
 * tested in order, and the first whose filters all pass is returned with the snapshot as a
 * MetricValue. Within a batch, each filter is checked against snapshot fields according to its
 * type (date, location, duration, OS, manufacturer and others), and each type has its own detector
 * method.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pool.MetricValue;
import util.log.Log2;

public class TransitionChecker {

    private final DeviceInfoFactory mEnvironmentFactory;

    private final GpsKpiHolder mTransitionHolder;

    public TransitionChecker(DeviceInfoFactory environmentFactory, GpsKpiHolder transitionHolder){
        this.mEnvironmentFactory = environmentFactory;
        this.mTransitionHolder = transitionHolder;
    }

    /**
     * The snapshot is built with a null configuration timestamp and paired with index -1 instead
     * of a batch index.
     */
    public MetricValue getTransitionIdOnAppCare2() {
        Log2.debug("V3D-EQ-CONFIG", "getTransitionIdOnAppCare()");
        GpsKpiSnapshot snapshot = mEnvironmentFactory.create(mTransitionHolder, null);
        return new MetricValue(-1, snapshot);
    }

    /**
     * Batches are tested in list order and the first match wins. Null is returned when the list is
     * empty or no batch matches. Each element must be a Batch, or the cast throws
     * ClassCastException.
     */
    public MetricValue getTransitionId2(List batches, Long lastConfigurationTimestamp) {
        Log2.debug("V3D-EQ-CONFIG", "getTransitionId(" + batches + " lastConfigurationTimestamp : " + lastConfigurationTimestamp + ")");
        GpsKpiSnapshot snapshot = mEnvironmentFactory.create(mTransitionHolder, lastConfigurationTimestamp);

        for (Object batchObj : batches) {
            Batch b = (Batch) batchObj;
            // The snapshot fields are passed by position, so their order must follow the parameter
            // list of mustTriggerTransition.
            if (mustTriggerTransition(b, snapshot.getGpsKpiPart(), snapshot.getTimestamp(),
                    snapshot.getOperator(), snapshot.getNetwork(), snapshot.getTechnology(),
                    snapshot.isIndoor(), snapshot.getProvider(), snapshot.getCellId(),
                    snapshot.getNeighbours(), snapshot.isRoaming())) {

                Log2.debug("V3D-EQ-CONFIG", "Transition is required, identifier : " + b.getIndex());

                return new MetricValue(b.getIndex(), snapshot);
            }
        }
        return null;
    }

    /**
     * Example: last=1000, filterDuration=5 and now=7000 give 6000 > 5000, so the result is true. A
     * duration of zero or less, a last timestamp of zero or less, or a now at or before the last
     * timestamp all give false.
     */
    boolean isDurationFilterDetected(long lastConfigurationTimestamp, int filterDuration, long now){

        Log2.debug("V3D-EQ-CONFIG", "isDurationTransitionFilterDetected(" + lastConfigurationTimestamp + ", " + filterDuration + ")");

        boolean outdated = false;

        if(filterDuration > 0 && lastConfigurationTimestamp > 0) {

            // Multiplying by 1000L makes the seconds-to-milliseconds product a long, so large
            // durations do not overflow int.
            if (now > lastConfigurationTimestamp) {

                // filterDuration is in seconds
                if ((now - lastConfigurationTimestamp) > (filterDuration * 1000L)) {

                    // Duration has passed ; filter matches !
                    outdated = true;

                }
            }

        }

        return outdated;
    }

    boolean isLocationFilterDetected(android.location.Location location, String polygon, String operator){

        Log2.debug("V3D-EQ-CONFIG", "isLocationTransitionFilterDetected : " + polygon + ", Operator : " + operator);
        Log2.debug("V3D-EQ-CONFIG","Found last known location : " + location);

        // A latitude or longitude of exactly 0.0 counts as no position, so a Location left at its
        // defaults yields false.
        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0 && polygon != null) {

            boolean inPolygon = false;
            org.locationtech.jts.geom.Geometry polygonArea;

            try {

                // The polygon is read as WKT; a parse failure gives false whatever the operator.
                polygonArea = new org.locationtech.jts.io.WKTReader().read(polygon);

                Log2.debug("V3D-EQ-CONFIG","Polygon : " + polygonArea);
                Log2.debug("V3D-EQ-CONFIG","GeoMetryFactory : " + new org.locationtech.jts.geom.GeometryFactory().createPoint(new org.locationtech.jts.geom.Coordinate(location.getLongitude(), location.getLatitude())));
                // JTS coordinates are x then y, so longitude comes first and latitude second, and
                // the polygon text must use the same order.
                inPolygon = polygonArea.contains(new org.locationtech.jts.geom.GeometryFactory().createPoint(new org.locationtech.jts.geom.Coordinate(location.getLongitude(), location.getLatitude())));
                Log2.debug("V3D-EQ-CONFIG","is last location in zone : " + inPolygon);

            } catch (org.locationtech.jts.io.ParseException e) {
                Log2.warning("V3D-EQ-CONFIG","Failed converting coordinates to Polygon");
                return false;
            }

            // Only "IN" and "NOT IN" can give true; any other operator falls through to false. A
            // null operator makes the string switch throw NullPointerException.
            switch (operator){

                case "IN":
                    if (inPolygon == true){ return true;}
                    break;
                case "NOT IN":
                    if (inPolygon == false){return true;}
                    break;
                default:
                    break;
            }

        } else {
            Log2.debug("V3D-EQ-CONFIG","Last known position Not Found or not valid");
            return false;
        }
        return false;
    }

    @SuppressWarnings("all")
    boolean isDateFilterDetected (String dateSerialized, long now){

        Log2.debug("V3D-EQ-CONFIG", "isDateTransitionFilterDetected : " + dateSerialized + " ?");

        Date currentTime;
        // The pattern has no zone, so the date is read in the device's default time zone. Parsing
        // stops after the seconds field, and any trailing text is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {

            Date outdatedTime = formatter.parse(dateSerialized);
            currentTime = new Date(now);

            Log2.debug("V3D-EQ-CONFIG", "Transition date : " + outdatedTime);
            Log2.debug("V3D-EQ-CONFIG", "Current date : " + currentTime);

            // True only when now is strictly later than the parsed date; equal times and parse
            // errors give false.
            if (currentTime.after(outdatedTime)) {
                Log2.debug("V3D-EQ-CONFIG", "Transition date is outdated");
                return true;
            }

        } catch (ParseException e) {
            Log2.warning("V3D-EQ-CONFIG", "" + e);
        }

        return false;
    }

    /**
     * Do filters detect that a transition should be triggered ?
     * @return True if it should, else false
     */
    public boolean mustTriggerTransition(Batch batch, EQGpsKpiPart lastRecordedLocation,
                                          long lastConfigurationTimestamp, String operatorName, String physicalOperatorName, String currentTech, boolean isRoaming,
                                          String providerName, String usageTag, List simUsageTagPairs, boolean isBlocked) {

        Log2.debug("V3D-EQ-CONFIG", "mustTriggerTransition(" + batch + ", " + lastRecordedLocation +
                ", " + lastRecordedLocation);

        boolean filterDetected;

        // An empty batch returns true. Each item must be a SessionData.
        for (Object filterObj : batch.getItems()) {
            SessionData filter = (SessionData) filterObj;
            String type = filter.name();

            switch (type) {
                case "date":
                    // Date and duration filters compare against the current clock, which is read
                    // at each check.
                    filterDetected = isDateFilterDetected(filter.firstItem(), System.currentTimeMillis());
                    break;
                case "location":
                    // Without a recorded location the Location keeps latitude and longitude at
                    // 0.0, which the location check treats as no position, so the filter is not
                    // detected.
                    android.location.Location lastLoc = new android.location.Location("");

                    if(lastRecordedLocation != null) {
                        lastLoc.setLatitude(lastRecordedLocation.getLatitude());
                        lastLoc.setLongitude(lastRecordedLocation.getLongitude());
                    }

                    filterDetected = isLocationFilterDetected(lastLoc, filter.firstItem(), filter.label());
                    break;
                case "duration":
                    // The duration arrives as text in seconds; a non-numeric value throws
                    // NumberFormatException out of this method.
                    filterDetected = isDurationFilterDetected(lastConfigurationTimestamp, Integer.parseInt(filter.firstItem()), System.currentTimeMillis());
                    break;
                case "os":
                    filterDetected = isOsFilterDetected(filter);
                    break;
                case "manufacturer":
                    filterDetected = isManufacturerFilterDetected(filter, operatorName);
                    break;
                case "agent_version":
                    filterDetected = isAgentVersionFilterDetected(filter, providerName, usageTag);
                    break;
                case "sim_operator":
                    // With no SIM pairs the filter counts as not detected; if the detector ran on
                    // an empty pair list, every item would match vacuously.
                    if (!simUsageTagPairs.isEmpty()) {
                        filterDetected = isSimOperatorFilterDetected(filter, simUsageTagPairs);
                    } else {
                        filterDetected = false;
                    }
                    break;
                case "roaming":
                    filterDetected = isRoamingFilterDetected(filter, isRoaming);
                    break;
                case "license_revocation":
                    filterDetected = isLicenseRevoked(isBlocked);
                    break;
                case "model":
                    filterDetected = isModelFilterDetected(filter, physicalOperatorName);
                    break;
                case "os_version":
                    filterDetected = isOsVersionFilterDetected(filter, currentTech);
                    break;
                default:
                    filterDetected = false;
                    break;
            }


            // The batch fails as soon as a filter's detection result equals its isEnabled flag. It
            // moves on only when the two differ, for example when the filter is detected and
            // isEnabled() is false, or not detected and isEnabled() is true.
            if (!filterDetected){
                if(!filter.isEnabled()) {
                    return false;
                }
            } else if (filterDetected){
                if(filter.isEnabled()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The device OS is fixed as "android", so the filter matches when any item equals that
     * ignoring case; an empty item list gives false.
     */
    boolean isOsFilterDetected(SessionData filter) {
        String currentOS = "android";

        Log2.debug("V3D-EQ-CONFIG","isOsFilterDetected : current os : " + currentOS);

        for (String item : filter.items()) {
            if ("android".equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    boolean isManufacturerFilterDetected(SessionData filter, String manufacturer){
        Log2.debug("V3D-EQ-CONFIG","isManufacturerFilterDetected : current manufacturer : " + manufacturer);

        for (String item : filter.items()) {
            // manufacturer must be non-null whenever the filter has items, because it is the
            // receiver of equalsIgnoreCase.
            if (manufacturer.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }


    boolean isAgentVersionFilterDetected(SessionData sessionDatafilter, String agentVersion, String buildVersion) {
        Log2.debug("V3D-EQ-CONFIG","isAgentVersionFilterDetected : current agent version : " + agentVersion);

        if (agentVersion != null) {
            // Example: agentVersion "1.2" and buildVersion "34" give "Android:1.2-34", which must
            // equal an item ignoring case. A null agentVersion gives false.
            String agent = "Android:" + agentVersion + "-" + buildVersion;

            for (String item : sessionDatafilter.items()) {
                if (agent.equalsIgnoreCase(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isSimOperatorFilterDetected(SessionData sessionDatafilter, List simUsageTagPairs){
        // An item matches only if every SIM pair, written as "first:second", equals it ignoring
        // case, and the first such item gives true. An empty item list gives false.
        for (Object operator : sessionDatafilter.items()) {
            // Every current sim operator has to match this item
            boolean matches = true;

            for (Object obj : simUsageTagPairs) {
                String current = ((MetricValue) obj).first + ":" + ((MetricValue) obj).second;
                Log2.debug("V3D-EQ-CONFIG", "isSimOperatorFilterDetected : current sim operator : " + current);
                if (!current.equalsIgnoreCase((String) operator)) {
                    matches = false;
                }
            }

            if (matches) {
                return true;
            }
        }
        return false;
    }

    boolean isRoamingFilterDetected(SessionData sessionData, boolean isRoaming) {

        Log2.debug("V3D-EQ-CONFIG","isRoamingFilterDetected : " + sessionData.firstItem() + " current Networkstatus : " + isRoaming);

        if (sessionData.firstItem() != null) {
            if (isRoaming) {
                // "1" is expected while roaming and "0" otherwise; a null first item or any other
                // value gives false.
                return sessionData.firstItem().equalsIgnoreCase("1");
            } else {
                return sessionData.firstItem().equalsIgnoreCase("0");
            }
        }
        return false;
    }

    boolean isLicenseRevoked(boolean licenseStatus) {
        // Detection is the inverse of the flag passed in, so false gives true.
        return !licenseStatus;
    }


    public GpsKpiHolder getConfiguration(){
        return mTransitionHolder;
    }

    boolean isModelFilterDetected(SessionData sessionData, String model) {

        Log2.debug("V3D-EQ-CONFIG", "isModelFilterDetected : current model : " + model);

        for (String item : sessionData.items()) {
            if (model.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    boolean isOsVersionFilterDetected(SessionData sessionData, String osVersion){
        Log2.debug("V3D-EQ-CONFIG", "isOsVersionFilterDetected : current OS Version : " + osVersion);

        // Example: osVersion "13" gives "Android:13", which is compared with each item ignoring
        // case.
        String currentOsVersion = "Android:" + osVersion;
        for (String item : sessionData.items()) {
            if (currentOsVersion.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

}
