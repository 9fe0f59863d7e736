package app.kpi3;

/**
 * Conversion of geographic coordinates to Lambert conformal conic projected coordinates
 *
 */
abstract class GeodeticConverter {

    /**
     * Semi-major axis
     */
    private static double semiMajorAxis,
    
            /**
     * Semi-minor axis
     */
    semiMinorAxis,
    
            /**
     * Semi-major axis of the projection ellipsoid
     */
    equatorialRadius,
    
            /**
     * Semi-minor axis of the projection ellipsoid
     */
    polarRadius,
    
            /**
     * First reference latitude of the projection
     */
    latitudeOne,
    
            /**
     * Second reference latitude of the projection
     */
    latitudeTwo,
    
            /**
     * False easting of the projection
     */
    falseEasting,
    
            /**
     * False northing of the projection
     */
    falseNorthing,
    
            /**
     * Latitude at which the projection is done (i.e latitude of origin)
     */
    latitudeOrigin,
    
            /**
     * Longitude at which the projection is done (i.e. longitude of origin)
     */
    longitudeOrigin,
    
            /**
     * Translation parameter of the datum transformation
     */
    shiftX,
    
            /**
     * Translation parameter of the datum transformation
     */
    shiftY,
    
            /**
     * Translation parameter of the datum transformation
     */
    shiftZ,
    
            /**
     * Parameter of the datum transformation
     */
    rotationX,
    
            /**
     * Parameter of the datum transformation
     */
    scaleDelta,
    
            /**
     * Intermediate phi (latitude) value used in the datum transformation
     */
    inputLatitude,
    
            /**
     * Intermediate lambda (longitude) value used in the datum transformation
     */
    inputLongitude,
    
            /**
     * Intermediate 3D height value used in the datum transformation
     */
    altitude;

    /**
     * Method to return a list of x/y/h coordinates from a given lat/lng using {@link GeodeticConverter}
     * @param lat latitude to convert
     * @param lng longitude to convert
     * @param alt altitude/ellipsoid height
     * @return a list of x/y/h coordinates
     */
    public static double[] convert(double lat, double lng, double alt) {

        // Every helper reads these static fields, so they are reset on each call. Concurrent calls
        // would overwrite each other's inputs.
        semiMajorAxis = 6378137;
        semiMinorAxis = 6356752.31414;
        equatorialRadius = 6378249.2;
        polarRadius = 6356515;
        latitudeOne = Math.toRadians(45.89892);
        latitudeTwo = Math.toRadians(47.69601);
        falseEasting = 600000;
        falseNorthing = 2200000;
        latitudeOrigin = Math.toRadians(46.8);
        longitudeOrigin = Math.toRadians(2.33723);
        shiftX = -168;
        shiftY = -60;
        shiftZ = 320;
        rotationX = -112.14;
        scaleDelta = -0.000054750714;
        // Inputs arrive in degrees and are stored as radians, which is what the helpers expect.
        inputLatitude = Math.toRadians(lat);
        inputLongitude = Math.toRadians(lng);
        altitude = alt;

        // The datum shift overwrites inputLatitude, inputLongitude and altitude, so it must run
        // before the projection reads them.
        iterateHelmert();

        // Result order is computeEasting(), then computeNorthing(), then the shifted altitude.
        return new double[]{computeEasting(), computeNorthing(), altitude};
    }

    /**
     * Compute the projected co-ordinate offset by the false northing
     * @return co-ordinate as double
     */
    private static double computeEasting() {
        return falseNorthing + computeRadiusTerm(latitudeOrigin) - computeRadiusTerm(inputLatitude) * Math.cos(computeLongitudeDelta());
    }

    /**
     * Compute the projected co-ordinate offset by the false easting
     * @return co-ordinate as double
     */
    private static double computeNorthing() {
        return falseEasting + computeRadiusTerm(inputLatitude) * Math.sin(computeLongitudeDelta());
    }

    /**
     * radiusTerm is used in both Eastings and Northings
     */
    private static double computeRadiusTerm(double inputLatitude) {
        // r = equatorialRadius · F · t^n, with F from computeScale, t the isometric term and n
        // from computeExponent. Nothing is cached; each helper recomputes the ellipsoid constants
        // on every call.
        return equatorialRadius * computeScale() * Math.pow(computeIsometricTerm(inputLatitude, computeEccentricity()), computeExponent());
    }

    /**
     * Compute the Eccentricity squared value
     * @return squared Eccentricity value as double
     */
    private static double computeEccentricitySquared() {
        // e² = 2f − f² with f = 1 / inverse flattening. With the radii set in convert, 1/f =
        // 6378249.2 / 21734.2 ≈ 293.47, so e² ≈ 0.006803.
        return 1.0 / computeInverseFlattening() * 2 - Math.pow(1.0 / computeInverseFlattening(), 2.0);
    }

    /**
     * Compute the eccentricity value
     * @return eccentricity value as a double
     */
    private static double computeEccentricity() {
        return Math.sqrt(computeEccentricitySquared());
    }

    /**
     * Compute the inverse flattening of an ellipsoid
     * @return inverse flattening as double
     */
    private static double computeInverseFlattening() {
        return equatorialRadius / (equatorialRadius - polarRadius);
    }

    /**
     * Compute the projection constant used in the radius term
     * @return projection constant as double
     */
    private static double computeScale() {
        // F = m1 / (n · t1^n), taken at the first reference latitude.
        return computeSecantTerm(latitudeOne, computeEccentricitySquared()) / (computeExponent() * Math.pow(computeIsometricTerm(latitudeOne, computeEccentricity()), computeExponent()));
    }

    /**
     * Compute secant term used in the projection constant and exponent computation
     * @param inputLatitude start as a phi latitude value
     * @return secant value as a double
     */
    private static double computeSecantTerm(double inputLatitude, double eccentricitySquared) {
        // m = cos φ / √(1 − e² sin² φ).
        return Math.cos(inputLatitude) / Math.pow(1.0 - eccentricitySquared * Math.pow(Math.sin(inputLatitude), 2.0), 0.5);
    }

    /**
     * Compute the isometric latitude
     * @param inputLatitude start as a phi latitude value
     * @return isometric latitude as a double
     */
    private static double computeIsometricTerm(double inputLatitude, double eccentricity) {
        // t = tan(π/4 − φ/2) / ((1 − e sin φ)/(1 + e sin φ))^(e/2). It shrinks as latitude rises.
        return Math.tan(Math.PI / 4 - inputLatitude * 0.5) / Math.pow((1 - Math.sin(inputLatitude) * eccentricity) / (Math.sin(inputLatitude) * eccentricity + 1), eccentricity * 0.5);
    }

    /**
     * Compute the exponent value used to define other values in the Lambert system
     * @return exponent value as a double
     */
    private static double computeExponent() {
        // n = (ln m1 − ln m2) / (ln t1 − ln t2) over the two reference latitudes. It does not
        // depend on the input point.
        return (Math.log(computeSecantTerm(latitudeOne, computeEccentricitySquared())) - Math.log(computeSecantTerm(latitudeTwo, computeEccentricitySquared()))) / (Math.log(computeIsometricTerm(latitudeOne, computeEccentricity())) - Math.log(computeIsometricTerm(latitudeTwo, computeEccentricity())));
    }

    /**
     * Compute longitude delta including used longitude origin value
     * @return delta lambda as a double
     */
    private static double computeLongitudeDelta() {
        // θ = n · (λ − λ0) in radians, with λ0 the longitude of origin.
        return computeExponent() * (inputLongitude - longitudeOrigin);
    }

    /**
     * Compute meridionalRadius to be used in iterateHelmert()
     * Radius of curvature of meridian at inputLatitude
     * @return meridionalRadius as a double
     */
    private static double computeMeridionalRadius() {
        // ρ = a(1 − e²) / (1 − e² sin² φ)^(3/2), with a taken from semiMajorAxis.
        return semiMajorAxis * (1 - computeEccentricitySquared()) / Math.sqrt(Math.pow(1 - computeEccentricitySquared() * Math.pow(Math.sin(inputLatitude), 2.0), 3.0));
    }

    /**
     * Compute primeVerticalRadius to be used in iterateHelmert()
     * Radius of curvature of prime vertical
     * @return primeVerticalRadius as a double
     */
    private static double computePrimeVerticalRadius() {
        // ν = a / √(1 − e² sin² φ), with a taken from semiMajorAxis.
        return semiMajorAxis / Math.sqrt(1 - computeEccentricitySquared() * Math.pow(Math.sin(inputLatitude), 2.0));
    }

    /**
     * Apply the datum shift to the input latitude, longitude and altitude
     */
    public static void iterateHelmert() {
        // All three deltas use the unshifted inputs. Updating inputLatitude before computing them
        // would change deltaLongitude and deltaAltitude.
        double deltaLatitude = (-1.0 * Math.sin(inputLatitude) * Math.cos(inputLongitude) * shiftX - Math.sin(inputLatitude) * Math.sin(inputLongitude) * shiftY + Math.cos(inputLatitude) * shiftZ
                + computePrimeVerticalRadius() * computeEccentricitySquared() * Math.sin(inputLatitude) * Math.cos(inputLatitude) / semiMajorAxis * rotationX
                + (computeMeridionalRadius() * (semiMajorAxis / semiMinorAxis) + computePrimeVerticalRadius() * (semiMinorAxis / semiMajorAxis)) * scaleDelta * Math.sin(inputLatitude) * Math.cos(inputLatitude)) / computeMeridionalRadius();
        double deltaLongitude = (-1.0 * Math.sin(inputLongitude) * shiftX + Math.cos(inputLongitude) * shiftY) / (computePrimeVerticalRadius() * Math.cos(inputLatitude));
        double deltaAltitude = Math.cos(inputLatitude) * Math.cos(inputLongitude) * shiftX + Math.cos(inputLatitude) * Math.sin(inputLongitude) * shiftY + Math.sin(inputLatitude) * shiftZ
                - semiMajorAxis / computePrimeVerticalRadius() * rotationX + semiMinorAxis / semiMajorAxis * scaleDelta * computePrimeVerticalRadius() * Math.pow(Math.sin(inputLatitude), 2.0);

        inputLatitude = inputLatitude - deltaLatitude;
        inputLongitude = inputLongitude - deltaLongitude;
        altitude = altitude - deltaAltitude;
    }

}
